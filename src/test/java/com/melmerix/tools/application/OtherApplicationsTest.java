/*
 * Checks that each feature module's own Application class can serve as the process application.
 * Robolectric builds the class named in each test's Config and runs its onCreate before the test
 * body, so an exception there fails the test.
 */
package com.melmerix.tools.application;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melmerix.tools.calculator.application.app.CalcApplication;
import com.melmerix.tools.relationship.application.app.RelationshipApplication;
import com.melmerix.tools.unit.application.app.UnitApplication;
import com.selladex.assemble.global.ApplicationGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The modules' own Application classes start (Robolectric runs their onCreate). */
@RunWith(RobolectricTestRunner.class)
public class OtherApplicationsTest {

    @Test
    @Config(application = CalcApplication.class)
    public void calcApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CalcApplication);
    }

    @Test
    @Config(application = RelationshipApplication.class)
    public void relationshipApplication() {
        // Passes only if starting RelationshipApplication leaves ApplicationGlobal returning that
        // same instance.
        assertSame(RuntimeEnvironment.getApplication(), ApplicationGlobal.getApplication());
    }

    @Test
    @Config(application = UnitApplication.class)
    public void unitApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof UnitApplication);
    }
}
