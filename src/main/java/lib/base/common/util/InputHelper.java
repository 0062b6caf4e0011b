/*
 * Two stateless static helpers for the soft keyboard and for typed input.
 */
package lib.base.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft-keyboard helpers.
 */
public class InputHelper {

    /**
     * Hides the soft keyboard that the view's window shows.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard however it was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Whether the typed text reads as a number. Empty text does not, nor does a lone "." that a
     * decimal field lets the user type.
     */
    public static boolean isNumber(CharSequence text) {
        try {
            // Float.parseFloat also takes surrounding spaces, exponents like "1e3", "NaN" and
            // "Infinity", so those count as numbers; null text throws instead of returning false.
            Float.parseFloat(text.toString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
