package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Represents the Script object.
 */
public class Script extends UC4Object {
	private Header header;
	private ScriptAttributes attributes;

	/**
	 * Loads the header and the ATTR_SCRI section.
	 */
	@Override
	void loadContent(XMLDocument doc, ConnectionAttributes ca) {
		header = new Header(doc);
		attributes = new ScriptAttributes(doc);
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
	 * Gets the script attributes of this object.
	 *
	 * @return the script attributes
	 */
	public ScriptAttributes attributes() {
		return attributes;
	}

}
