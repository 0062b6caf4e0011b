/*
 * Runs the app's start once under Robolectric and prints, rather than asserts, what each screen
 * shows. It serves the given config and static directory on the stub server, builds the splash,
 * and steps its main looper until the splash starts a screen or shows an ad, waiting five more
 * seconds in the ad case. It then builds the home screen with that class name in its intent,
 * prints its texts, and prints the screen the home screen started in turn.
 */
package com.melmerix.tools.application;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmerix.tools.home.HomeActivity;
import com.melmerix.tools.home.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import devserver.StubServer;

/**
 * README's start: runs the app under Robolectric from its launcher, SplashActivity, against the
 * stand-in server (stubs/devserver/cms-config.json) to the home screen, and prints what it shows.
 * bash build/test.sh -Dtest=AppStartMain
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartMain {

    @Test
    public void start() throws Exception {
        StubServer server = AppStartTest.startServer(new File("stubs/devserver/cms-config.json"),
                new File("stubs/devserver/www"));
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            String next = AppStartTest.awaitSplash(splash);
            print(splash);
            if (next == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                next = AppStartTest.started(splash);
            }
            System.out.println("reached: " + next);
            Intent intent = new Intent().setClassName(splash, next);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
            print(home);
            System.out.println("opened on top: " + AppStartTest.started(home));
        } finally {
            // Stopped in finally, so port 80 is free for the next run even when a step throws.
            server.stop();
        }
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println(activity.getClass().getSimpleName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Hidden and gone views are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped, and newlines become spaces so each screen prints on one
        // line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText().toString().replace('\n', ' ')).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
