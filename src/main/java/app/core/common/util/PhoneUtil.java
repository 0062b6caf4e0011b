/*
 * matches() must cover the whole string, so spaces, dashes or a country prefix make a number
 * invalid; null is invalid too.
 */
package app.core.common.util;

import java.util.regex.Pattern;

public class PhoneUtil {

	/** A mainland mobile number: 11 digits starting 13 to 19. */
	private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

	public static boolean isValidPhone(String phone) {
		return phone != null && MOBILE.matcher(phone).matches();
	}
}
