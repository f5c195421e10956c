package com.uc4.util;

import java.util.NoSuchElementException;

/**
 * Splits a text into tokens at any of the given delimiter characters. Unlike
 * java.util.StringTokenizer it can hand out the unread remainder of the text.
 */
public class StringTokenizer {

	private final String text;
	private final String delimiters;
	private int pos;

	/**
	 * Creates a tokenizer for the text.
	 *
	 * @param text
	 *            the text to split
	 * @param delimiters
	 *            each character of this string separates tokens
	 */
	public StringTokenizer(String text, String delimiters) {
		this.text = text;
		this.delimiters = delimiters;
	}

	/**
	 * Counts the tokens that have not been read yet.
	 *
	 * @return the number of unread tokens
	 */
	public int countTokens() {
		int count = 0;
		for (int i = skipDelimiters(pos); i < text.length(); i = skipDelimiters(skipToken(i))) {
			count++;
		}
		return count;
	}

	/**
	 * Reads the next token.
	 *
	 * @return the next token
	 * @throws NoSuchElementException
	 *             if there are no more tokens
	 */
	public String nextToken() {
		int start = skipDelimiters(pos);
		if (start >= text.length()) {
			throw new NoSuchElementException();
		}
		pos = skipToken(start);
		return text.substring(start, pos);
	}

	/**
	 * Gets the unread remainder of the text without its leading delimiters.
	 *
	 * @return the remainder, e.g. "USER/DEPT" after the first token of
	 *         "0100/USER/DEPT" was read
	 */
	public String rest() {
		return text.substring(skipDelimiters(pos));
	}

	private int skipDelimiters(int i) {
		while (i < text.length() && delimiters.indexOf(text.charAt(i)) >= 0) {
			i++;
		}
		return i;
	}

	private int skipToken(int i) {
		while (i < text.length() && delimiters.indexOf(text.charAt(i)) < 0) {
			i++;
		}
		return i;
	}
}
