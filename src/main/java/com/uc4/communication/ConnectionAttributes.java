package com.uc4.communication;

import com.uc4.translate.Message;

/**
 * Attributes of a connection that the objects read from it: the client and
 * the message translator.
 */
public class ConnectionAttributes {

	private final String client;
	private final Message translator;

	/**
	 * Creates the attributes.
	 *
	 * @param client
	 *            the client number
	 * @param translator
	 *            the message translator
	 */
	public ConnectionAttributes(String client, Message translator) {
		this.client = client;
		this.translator = translator;
	}

	/**
	 * Gets the client number.
	 *
	 * @return the client number
	 */
	public String getClient() {
		return client;
	}

	/**
	 * Gets the message translator.
	 *
	 * @return the message translator
	 */
	public Message getTranslator() {
		return translator;
	}
}
