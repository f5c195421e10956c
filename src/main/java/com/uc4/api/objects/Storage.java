/*
 * Storage object whose content is only a Header: loadContent reads it from the document, and
 * storeContent writes that same header back under the given root.
 */
package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Represents the Storage object.
 */
public  class Storage extends UC4Object {
	private Header header;

	@Override
	void loadContent(XMLDocument doc, ConnectionAttributes ca) {
		header = new Header(doc);
	}

	@Override
	public boolean isExecutable() {
		return false;
	}

	@Override
	void storeContent(XMLDocument doc, Element root, ConnectionAttributes ca) {
		// Relies on loadContent having run first, since header is assigned nowhere else.
		header.store(doc, root);
	}

	public Header header() {
		return header;
	}

}
