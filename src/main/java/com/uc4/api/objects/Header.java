package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The HEADER section of an object. It is kept as it was read and written back
 * unchanged.
 */
public class Header {

	private final Element header;

	/**
	 * Keeps the HEADER element of the document.
	 *
	 * @param doc
	 *            XML Document containing the object.
	 */
	protected Header(XMLDocument doc) {
		header = (Element) doc.getElementsByTagName("HEADER").item(0);
	}

	/**
	 * Appends a copy of the HEADER element to the root.
	 *
	 * @param doc
	 *            the document to write to
	 * @param root
	 *            the element to append to
	 */
	protected void store(XMLDocument doc, Element root) {
		root.appendChild(root.getOwnerDocument().importNode(header, true));
	}
}
