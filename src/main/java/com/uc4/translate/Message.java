package com.uc4.translate;

import java.util.Map;
import java.util.TreeMap;

/**
 * Translates message numbers to their texts and back.
 */
public class Message {

	private final TreeMap<Integer, String> texts;

	/**
	 * Creates the translator.
	 *
	 * @param texts
	 *            the text of each message number
	 */
	public Message(Map<Integer, String> texts) {
		this.texts = new TreeMap<Integer, String>(texts);
	}

	/**
	 * Finds the number of a message text within a range of numbers.
	 *
	 * @param text
	 *            the message text
	 * @param from
	 *            the lowest number to consider
	 * @param to
	 *            the highest number to consider
	 * @return the lowest number in [from, to] whose text equals
	 *         <code>text</code>, or 0 if there is none
	 */
	public int reverse(String text, int from, int to) {
		for (Map.Entry<Integer, String> entry : texts.subMap(from, true, to, true).entrySet()) {
			if (entry.getValue().equals(text)) {
				return entry.getKey();
			}
		}
		return 0;
	}
}
