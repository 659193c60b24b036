package com.fensatra.tradeinfo.util;

import java.util.regex.Pattern;

/**
 * Input checks of the forms; null and empty input never pass.
 */
public class ValidateUtils {

	/** Mainland mobile number: 11 digits, "1" then 3-9. */
	private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

	/**
	 * Needs a dot after the @, so "a@b" fails.
	 */
	private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

	public static boolean isPhone(String phone) {
		// matches(), not find(): the whole text must be the number, so "+86" in front fails.
		return phone != null && PHONE.matcher(phone).matches();
	}

	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
