package com.fensatra.tradeinfo.util;

import android.util.Base64;

import java.nio.charset.Charset;

public class StringUtils {

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/** Digits only, such as "50". */
	public static boolean isInteger(String text) {
		// No sign or spaces: "-5", " 5" and "" fail.
		return text != null && text.matches("\\d+");
	}

	/** Digits, a point and digits, such as "50.5". */
	public static boolean isDecimal(String text) {
		// Needs digits on both sides of the point: "5." and ".5" fail.
		return text != null && text.matches("\\d+\\.\\d+");
	}

	/**
	 * The certificate QR code carries its text in Base64 (UTF-8). Text that is not Base64 gives
	 * "", which no certificate check accepts.
	 */
	public static String decode(String text) {
		if (isEmpty(text)) {
			return "";
		}
		try {
			return new String(Base64.decode(text, Base64.DEFAULT), Charset.forName("UTF-8"));
		} catch (IllegalArgumentException e) {
			return "";
		}
	}
}
