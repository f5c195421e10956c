package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Represents one line of the step list. Instances are immutable; the step
 * name and the return code format are checked when a new line is created.
 */
public final class StepListItem {

	private final String range;
	private final String stepName;
	private final boolean ok;

	/**
	 * The Constuctor to create a new StepListItem
	 *
	 * @param stepName
	 *            the name of the step
	 * @param range
	 *            the return code ranges
	 * @param ok
	 *            <code>true</code> if the step result is ok
	 */
	public StepListItem(String stepName, String range, boolean ok) {
		// The name is stored upper-cased. It is checked before the range, so a bad name is
		// reported first.
		this.stepName = checkName(stepName);
		this.range = range;
		// Throws before the constructor completes, so an item with an invalid range is never
		// created.
		checkRetcode(range);
		this.ok = ok;
	}

	/**
	 * Create a <code>StepListItem</code> form the XML document.
	 * @param el the &lt;row&gt; XML element
	 */
	protected StepListItem(Element el) {
		// Values read from XML are taken as they are, with no checkName or checkRetcode. Result
		// "1" means ok; any other value means not ok.
		stepName = el.getAttribute("StepName");
		range = el.getAttribute("RetRange");
		ok = el.getAttribute("Result").equals("1");
	}

	private static String checkName(String name) {
		// A null name throws NullPointerException. The length limit of 8 is checked before
		// upper-casing.
		if (name.length() > 8) {
			throw new IllegalArgumentException("Step List name too long (8):"
					+ name.length());
		}
		String sname = name.toUpperCase();
		for (int i = 0; i < sname.length(); i++) {
			char c = sname.charAt(i);
			if (!isValid(c)) {
				throw new IllegalArgumentException(
						"Invalid character in Step Name (" + name + "):" + c);
			}
		}
		return sname;
	}

	private static boolean isValid(char c) {
		if ((c >= 'A') && (c <= 'Z')) {
			return true;
		}
		if ((c >= '0') && (c <= '9')) {
			return true;
		}
		// Besides A–Z and 0–9, only these five characters are allowed. Lower-case letters pass
		// because the name is upper-cased first.
		if (c == '$' || c == '#' || c == '@' || c == '*' || c == '?') {
			return true;
		}
		return false;
	}

	private static void checkRetcode(String retcode) {
		// Only digits, '-' and ',' are accepted, e.g. "0-3,5-7" or "3,7,11". Spaces are rejected,
		// and the order of the characters is not checked. A null range throws
		// NullPointerException.
		for (int i = 0; i < retcode.length(); i++) {
			char c = retcode.charAt(i);
			if ((c < '0' || c > '9') && c != '-' && c != ',') {
				throw new IllegalArgumentException(
						"Invalid character in Return Code (" + retcode + "):"
								+ c);
			}
		}
	}

	/**
	 * Get the result of this step list line
	 *
	 * @return <code>true</code> if the step result is ok
	 */
	public boolean isOk() {
		return ok;
	}

	/**
	 * Get the return code ranges. You can use ranges (0-3,5-7) or list (3,7,11)
	 *
	 * @return the return code ranges
	 */
	public String getRange() {
		return range;
	}

	/**
	 * Get the step name
	 *
	 * @return the step name
	 */
	public String getStepName() {
		return stepName;
	}

	/**
	 * Store this item as a XML row element
	 * @param doc the document to use
	 * @param parent the parent element
	 */
	protected void store(XMLDocument doc, Element parent) {
		Element el = doc.createElement("row");
		parent.appendChild(el);
		el.setAttribute("StepName", stepName);
		el.setAttribute("RetRange", range);
		el.setAttribute("Result", ok ? "1" : "0");
	}
}
