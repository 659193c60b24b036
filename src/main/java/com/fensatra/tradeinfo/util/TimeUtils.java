package com.fensatra.tradeinfo.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times in the server's one zero-padded form, "yyyy-MM-dd HH:mm:ss", so that they compare as
 * strings in time order.
 */
public class TimeUtils {

	/**
	 * The current time, as sent in the paging cursors and stored as task start times.
	 */
	public static String now() {
		// A new formatter each call, as SimpleDateFormat is not thread-safe; Locale.US keeps ASCII
		// digits, and the device's time zone applies.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	/**
	 * Reads an end time of the serve authority: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" or epoch
	 * milliseconds. Never null: text that is none of these gives the epoch, a time long past.
	 */
	public static Date parseDate(String text) {
		if (text == null) {
			return new Date(0);
		}
		text = text.trim();
		// Ten or more digits are epoch milliseconds; shorter digit strings fall through to the
		// patterns and, matching neither, give the epoch.
		if (text.matches("\\d{10,}")) {
			return new Date(Long.parseLong(text));
		}
		String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
		for (String pattern : patterns) {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
			// Strict: "2025-13-40" is refused instead of rolling over into a later date.
			format.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			Date date = format.parse(text, position);
			if (date != null && position.getIndex() == text.length()) { // the whole text, not a readable start
				return date;
			}
		}
		return new Date(0);
	}
}
