package com.uc4.api;

/**
 * The name of a time zone object.
 */
public class UC4TimezoneName extends UC4ObjectName {

	/**
	 * Creates the name.
	 *
	 * @param name
	 *            the time zone name
	 */
	public UC4TimezoneName(String name) {
		super(name);
	}
}
