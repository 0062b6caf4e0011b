/*
 * Drives the calculator screen through its real key buttons and reads the expression and result
 * text views back. press finds each key by its visible label, using a depth-first search under the
 * calculator root, so tests name keys as a user sees them. The speech test installs a recording
 * listener on the fragment's speaker before pressing. Each test gets a fresh activity from open.
 */
package com.melmerix.tools.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.melmerix.tools.R;
import com.selladex.assemble.tts.Speaker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    private CalculatorActivity activity;
    private View root;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        root = activity.findViewById(R.id.fl_calculator);
    }

    /** Presses each key, by its label. */
    private void press(String... keys) {
        for (String key : keys) {
            // A missing label fails with its name instead of a null pointer on the click.
            Button button = find((ViewGroup) root, key);
            assertTrue("no key " + key, button != null);
            button.performClick();
        }
    }

    /**
     * Searches depth-first and returns the first Button whose text equals label; it returns null
     * when nothing below group matches.
     */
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
        // × binds tighter than +, so 12+3×4 is 12+12 = 24, not 15×4 = 60.
        press("1", "2", "+", "3", "×");
        assertEquals("12+3×", shown(R.id.tv_expression));
        press("4", "=");
        assertEquals("12+3×4=", shown(R.id.tv_expression));
        assertEquals("24", shown(R.id.tv_result));
    }

    @Test
    public void clearAndBackspace() {
        // ⌫ drops the last digit, so 78 becomes 7, and the next operator continues from that
        // shortened number: 7−2 = 5. C then empties both lines.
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
        // A new number entered after the error starts a fresh expression, so 8÷4 gives 2.
        press("8", "÷", "4", "=");
        assertEquals("2", shown(R.id.tv_result));
    }

    @Test
    public void keysAndResultAreSpoken() {
        // the engine reports the length of each text it speaks
        final List<Integer> spoken = new ArrayList<>();
        // mSpeaker is read by reflection from the fragment tagged calculator, so the listener set
        // below replaces whatever listener it had.
        Speaker speaker = ReflectionHelpers.getField(
                activity.getSupportFragmentManager().findFragmentByTag("calculator"), "mSpeaker");
        speaker.setListener(new SpeechSynthesizerListener() {
            public void onSynthesizeStart(String id) {}
            public void onSynthesizeDataArrived(String id, byte[] audio, int progress) {}
            public void onSynthesizeFinish(String id) {}
            public void onSpeechStart(String id) {}
            public void onSpeechProgressChanged(String id, int progress) {
                spoken.add(progress);
            }
            public void onSpeechFinish(String id) {}
            public void onError(String id, SpeechError error) {
                spoken.add(-1);
            }
        });
        // 1 2 加 3 乘 4 等于24; then 除数不能为零
        press("1", "2", "+", "3", "×", "4", "=", "5", "÷", "0", "=");
        // Speech callbacks are posted to the main looper, and idling delivers them before the list
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // There is one entry per spoken text: six single-character keys, four for the result,
        // three more keys, then six for the error. Any onError would add -1 and break the match.
        assertEquals(Arrays.asList(1, 1, 1, 1, 1, 1, 4, 1, 1, 1, 6), spoken);
    }
}
