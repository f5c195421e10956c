package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The maximum number of parallel executions of an object. It records its own
 * changes, so that an edit made only through it is still stored.
 */
public class MaxParallel {

	private int maxParallel;
	private boolean dirty;

	/**
	 * Reads the MaxParallel child of the attributes.
	 *
	 * @param doc
	 *            XML Document containing the object.
	 * @param attributes
	 *            the attributes element
	 */
	protected MaxParallel(XMLDocument doc, Element attributes) {
		maxParallel = doc.getNodeValueInt(attributes, "MaxParallel");
	}

	/**
	 * Gets the maximum number of parallel executions.
	 *
	 * @return the maximum number of parallel executions
	 */
	public int getMaxParallel() {
		return maxParallel;
	}

	/**
	 * Sets the maximum number of parallel executions.
	 *
	 * @param maxParallel
	 *            the maximum number of parallel executions
	 */
	public void setMaxParallel(int maxParallel) {
		this.maxParallel = maxParallel;
		dirty = true;
	}

	/**
	 * Indicates if this value was changed after it was read.
	 *
	 * @return <code>true</code> if it was changed
	 */
	public boolean isDirty() {
		return dirty;
	}

	/**
	 * Appends the MaxParallel child to the element.
	 *
	 * @param doc
	 *            the document to write to
	 * @param el
	 *            the element to append to
	 */
	protected void store(XMLDocument doc, Element el) {
		doc.appendTextChild(el, "MaxParallel", maxParallel);
	}
}
