package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Represents the User Group object.
 */
public class UserGroup extends UC4Object {
	private Header header;
	private UserAssignment userAssignment;

	/**
	 * Loads the header and the USRG section.
	 */
	@Override
	void loadContent(XMLDocument doc, ConnectionAttributes ca) {
		header = new Header(doc);
		userAssignment = new UserAssignment(doc);
	}

	@Override
	public boolean isExecutable() {
		return false;
	}

	@Override
	void storeContent(XMLDocument doc, Element root, ConnectionAttributes ca) {
		header.store(doc, root);
		userAssignment.store(doc, root);
	}

	public Header header() {
		return header;
	}

	/**
	 * Gets the user assignment of this object.
	 *
	 * @return the user assignment
	 */
	public UserAssignment userAssignment() {
		return userAssignment;
	}

}
