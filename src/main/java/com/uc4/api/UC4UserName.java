package com.uc4.api;

/**
 * The name of a user.
 */
public class UC4UserName extends UC4ObjectName {

	/**
	 * Creates the name.
	 *
	 * @param name
	 *            the user name
	 */
	public UC4UserName(String name) {
		super(name);
	}
}
