/*
 * Debounces clicks with one static timestamp shared by every caller, so a click less than 500 ms
 * after the last accepted one is rejected wherever it came from.
 */
package app.core.common.util;

import android.os.SystemClock;

public class ClickUtil {

	private static final long MIN_INTERVAL = 500;
	private static long lastClickTime;

	/**
	 * True for a click less than MIN_INTERVAL ms after the last one that went through.
	 */
	public static boolean isFastClick() {
		long now = SystemClock.elapsedRealtime();
		if (lastClickTime > 0 && now >= lastClickTime && now - lastClickTime < MIN_INTERVAL) {
			return true;
		}
		lastClickTime = now;
		return false;
	}
}
