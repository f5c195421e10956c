package com.uc4.api;

/**
 * The name of an object.
 */
public class UC4ObjectName {

	private final String name;

	/**
	 * Creates the name.
	 *
	 * @param name
	 *            the name
	 */
	public UC4ObjectName(String name) {
		this.name = name;
	}

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Indicates if the name is empty.
	 *
	 * @return <code>true</code> if the name has no characters
	 */
	public boolean isEmpty() {
		return name.isEmpty();
	}

	@Override
	public String toString() {
		return name;
	}
}
