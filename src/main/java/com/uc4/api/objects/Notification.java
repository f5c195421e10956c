package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Represents the Notification object.
 */
public class Notification extends UC4Object {
	private Header header;
	private NotificationAttributes attributes;

	/**
	 * Loads the header and the ATTR_CALL section.
	 */
	@Override
	void loadContent(XMLDocument doc, ConnectionAttributes ca) {
		header = new Header(doc);
		attributes = new NotificationAttributes(doc);
	}

	@Override
	public boolean isExecutable() {
		return true;
	}

	@Override
	void storeContent(XMLDocument doc, Element root, ConnectionAttributes ca) {
		header.store(doc, root);
		attributes.store(doc, root);
	}

	public Header header() {
		return header;
	}

	/**
	 * Gets the notification attributes of this object.
	 *
	 * @return the notification attributes
	 */
	public NotificationAttributes attributes() {
		return attributes;
	}

}
