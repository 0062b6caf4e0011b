/*
 * Static screen helpers; handleBack simply finishes the activity passed to it.
 */
package lib.feature.app.util;

import android.app.Activity;

/**
 * Screen helpers shared by the tools.
 */
public class AppUtils {

    /** Back on a tool's screen closes it. */
    public static void handleBack(Activity activity) {
        activity.finish();
    }
}
