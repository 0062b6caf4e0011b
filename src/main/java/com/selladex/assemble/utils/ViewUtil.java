/*
 * Converts dp to pixels with rounding: 4 dp at density 1.5 gives 4 × 1.5 + 0.5 = 6.5, truncated to
 * 6.
 */
package com.selladex.assemble.utils;

import android.content.Context;

public class ViewUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
