package com.uc4.api;

/**
 * A date with a time of day, or no date at all.
 */
public class DateTime {

	private final String date;
	private final String time;

	/**
	 * Creates the date from its text form.
	 *
	 * @param text
	 *            "YYYY-MM-DD HH:MM:SS", the same with 'T' in place of the
	 *            space, or "" for no date
	 * @throws IllegalArgumentException
	 *             for any other text
	 */
	public DateTime(String text) {
		if (text.isEmpty()) {
			date = "";
			time = "";
			return;
		}
		if (!text.matches("\\d{4}-\\d{2}-\\d{2}[ T]\\d{2}:\\d{2}:\\d{2}")) {
			throw new IllegalArgumentException("Invalid date and time: " + text);
		}
		date = text.substring(0, 10);
		time = text.substring(11);
	}

	/**
	 * Gets the date.
	 *
	 * @return the date as "YYYY-MM-DD", or "" for no date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * Gets the time of day.
	 *
	 * @return the time as "HH:MM:SS", or "" for no date
	 */
	public String getTime() {
		return time;
	}
}
