package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Represents the Loca object.
 */
public class Loca extends UC4Object {
	private Header header;
	private LocaMessages messages;

	/**
	 * Loads the header and the messageList and intervalList sections.
	 */
	@Override
	void loadContent(XMLDocument doc, ConnectionAttributes ca) {
		header = new Header(doc);
		messages = new LocaMessages(doc);
	}

	@Override
	public boolean isExecutable() {
		return false;
	}

	@Override
	void storeContent(XMLDocument doc, Element root, ConnectionAttributes ca) {
		header.store(doc, root);
		messages.store(doc, root);
	}

	public Header header() {
		return header;
	}

	/**
	 * Gets the messages of this object.
	 *
	 * @return the messages
	 */
	public LocaMessages messages() {
		return messages;
	}

}
