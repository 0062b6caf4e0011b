package com.melmerix.tools.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melmerix.tools.R;
import com.melmerix.tools.application.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CalculatorTest {

    private View root;

    @Before
    public void open() {
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        root = activity.findViewById(R.id.fl_calculator);
    }

    /** Presses each key, by its label. */
    private void press(String... keys) {
        for (String key : keys) {
            Button button = find((ViewGroup) root, key);
            assertTrue("no key " + key, button != null);
            button.performClick();
        }
    }

    private static Button find(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && label.contentEquals(((Button) child).getText())) {
                return (Button) child;
            } else if (child instanceof ViewGroup) {
                Button found = find((ViewGroup) child, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String shown(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void multiplicationGoesFirst() {
        press("1", "2", "+", "3", "×");
        assertEquals("12+3×", shown(R.id.tv_expression));
        press("4", "=");
        assertEquals("24", shown(R.id.tv_result));
    }

    @Test
    public void clearAndBackspace() {
        press("7", "8", "⌫");
        assertEquals("7", shown(R.id.tv_expression));
        press("−", "2", "=");
        assertEquals("5", shown(R.id.tv_result));
        press("9", "C");
        assertEquals("", shown(R.id.tv_expression));
        assertEquals("", shown(R.id.tv_result));
    }

    @Test
    public void divisionByZeroShowsAnError() {
        press("5", "÷", "0", "=");
        assertEquals("错误", shown(R.id.tv_result));
        press("8", "÷", "4", "=");
        assertEquals("2", shown(R.id.tv_result));
    }
}
