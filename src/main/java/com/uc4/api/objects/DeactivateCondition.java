package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The condition under which an object is deactivated after it ran.
 */
public class DeactivateCondition {

	private String condition;

	/**
	 * Reads the DeactCondition child of the attributes.
	 *
	 * @param doc
	 *            XML Document containing the object.
	 * @param attributes
	 *            the attributes element
	 */
	protected DeactivateCondition(XMLDocument doc, Element attributes) {
		condition = doc.getNodeValue(attributes, "DeactCondition");
	}

	/**
	 * Gets the deactivation condition.
	 *
	 * @return the condition
	 */
	public String getCondition() {
		return condition;
	}

	/**
	 * Sets the deactivation condition.
	 *
	 * @param condition
	 *            the condition
	 */
	public void setCondition(String condition) {
		this.condition = condition;
	}

	/**
	 * Appends the DeactCondition child to the element.
	 *
	 * @param doc
	 *            the document to write to
	 * @param el
	 *            the element to append to
	 */
	protected void store(XMLDocument doc, Element el) {
		doc.appendTextChild(el, "DeactCondition", condition);
	}
}
