package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Base class of the objects that are read from and written to XML.
 */
public abstract class UC4Object {

	/**
	 * Loads this object from the document.
	 *
	 * @param doc
	 *            the document holding this object
	 * @param ca
	 *            the attributes of the connection
	 */
	public void load(XMLDocument doc, ConnectionAttributes ca) {
		loadContent(doc, ca);
	}

	/**
	 * Stores this object by appending its sections to the root element.
	 *
	 * @param doc
	 *            the document to write to
	 * @param root
	 *            the element to append to
	 * @param ca
	 *            the attributes of the connection
	 */
	public void store(XMLDocument doc, Element root, ConnectionAttributes ca) {
		storeContent(doc, root, ca);
	}

	/**
	 * Reads the content of this object from the document.
	 *
	 * @param doc
	 *            the document holding this object
	 * @param ca
	 *            the attributes of the connection
	 */
	abstract void loadContent(XMLDocument doc, ConnectionAttributes ca);

	/**
	 * Appends the content of this object to the root element.
	 *
	 * @param doc
	 *            the document to write to
	 * @param root
	 *            the element to append to
	 * @param ca
	 *            the attributes of the connection
	 */
	abstract void storeContent(XMLDocument doc, Element root, ConnectionAttributes ca);

	/**
	 * Indicates if this object can be executed.
	 *
	 * @return <code>true</code> if the object is executable
	 */
	public abstract boolean isExecutable();
}
