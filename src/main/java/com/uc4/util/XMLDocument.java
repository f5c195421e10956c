package com.uc4.util;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Wraps a DOM document and offers the helpers the objects use to read and
 * write their XML.
 */
public class XMLDocument {

	private final Document doc;

	/**
	 * Creates the document by parsing XML text.
	 *
	 * @param xml
	 *            the XML text
	 * @throws IllegalArgumentException
	 *             if the text is not well-formed XML
	 */
	public XMLDocument(String xml) {
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (ParserConfigurationException | SAXException | IOException e) {
			throw new IllegalArgumentException("Invalid XML: " + e.getMessage(), e);
		}
	}

	/**
	 * Gets the root element of the document.
	 *
	 * @return the root element
	 */
	public Element getDocumentElement() {
		return doc.getDocumentElement();
	}

	/**
	 * Gets all elements of the given name in document order.
	 *
	 * @param name
	 *            the tag name
	 * @return the matching elements
	 */
	public NodeList getElementsByTagName(String name) {
		return doc.getElementsByTagName(name);
	}

	/**
	 * Creates a new element of this document.
	 *
	 * @param name
	 *            the tag name
	 * @return the new element, not yet appended anywhere
	 */
	public Element createElement(String name) {
		return doc.createElement(name);
	}

	/**
	 * Appends &lt;name&gt;value&lt;/name&gt; to the parent.
	 *
	 * @param parent
	 *            the parent element
	 * @param name
	 *            the tag name of the new child
	 * @param value
	 *            the text of the new child; <code>null</code> appends an empty child
	 */
	public void appendTextChild(Element parent, String name, String value) {
		Element el = doc.createElement(name);
		if (value != null) {
			el.appendChild(doc.createTextNode(value));
		}
		parent.appendChild(el);
	}

	/**
	 * Appends a flag as "1" or "0".
	 *
	 * @see #appendTextChild(Element, String, String)
	 */
	public void appendTextChild(Element parent, String name, boolean value) {
		appendTextChild(parent, name, value ? "1" : "0");
	}

	/**
	 * Appends a number in decimal.
	 *
	 * @see #appendTextChild(Element, String, String)
	 */
	public void appendTextChild(Element parent, String name, int value) {
		appendTextChild(parent, name, Integer.toString(value));
	}

	/**
	 * Gets the text of the first direct child of the given name.
	 *
	 * @param parent
	 *            the parent element
	 * @param name
	 *            the tag name of the child
	 * @return the text, or <code>null</code> if there is no such child
	 */
	public String getNodeValue(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name)) {
				return n.getTextContent();
			}
		}
		return null;
	}

	/**
	 * Gets the text of the first direct child of the given name as a number.
	 *
	 * @see #getNodeValue(Element, String)
	 * @throws NumberFormatException
	 *             if the child is missing or not a number
	 */
	public int getNodeValueInt(Element parent, String name) {
		return Integer.parseInt(getNodeValue(parent, name));
	}

	/**
	 * Gets a flag: only the text "1" is <code>true</code>.
	 *
	 * @see #getNodeValue(Element, String)
	 */
	public boolean getBooleanValue(Element parent, String name) {
		return "1".equals(getNodeValue(parent, name));
	}

	/**
	 * Chooses one of two values by a flag.
	 *
	 * @return <code>ifSet</code> if the flag is set, else <code>ifNotSet</code>
	 */
	public String setIfInitial(boolean flag, String ifSet, String ifNotSet) {
		return flag ? ifSet : ifNotSet;
	}

	/**
	 * Gets the document as XML text, without the XML declaration.
	 *
	 * @return the XML text
	 */
	public String getXML() {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter out = new StringWriter();
			t.transform(new DOMSource(doc), new StreamResult(out));
			return out.toString();
		} catch (TransformerException e) {
			throw new IllegalStateException(e);
		}
	}
}
