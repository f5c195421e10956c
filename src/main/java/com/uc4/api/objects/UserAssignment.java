package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4UserName;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A UserAssignment container to get the user assignment list.
 */
public class UserAssignment {

	private boolean dirty;

	/**
	 * Each user is in exactly one of the two sets. addUser and removeUser move entries between
	 * them and never create or drop any.
	 */
	private Set<UserInfo> membersSet;

	private Set<UserInfo> noMembersSet;

	/**
	 * Creates Object from an XML Document.
	 *
	 * @param doc
	 *            XML Document containing this Object.
	 */
	protected UserAssignment(XMLDocument doc) {
		// Precondition: USRG with both Members and NoMembers children. If either is missing, the
		// element is null and xmlToSet throws NullPointerException.
		Element el_root = (Element) doc.getElementsByTagName("USRG").item(0);
		Element el_members = (Element) el_root.getElementsByTagName("Members").item(0);
		Element el_noMembers = (Element) el_root.getElementsByTagName("NoMembers").item(0);

		membersSet = xmlToSet(el_members);
		noMembersSet = xmlToSet(el_noMembers);
	}

	/**
	 * Get a read only iterator the member's list.
	 *
	 * @return a read only iterator
	 */
	public Iterator<UC4UserName> memberListIterator() {
		return noRemoveObjIterator(membersSet);
	}

	/**
	 * Get a read only iterator of the non-member's list.
	 *
	 * @return a read only iterator
	 */
	public Iterator<UC4UserName> noMemberListIterator() {
		return noRemoveObjIterator(noMembersSet);
	}

	/**
	 * Get size of members list.
	 *
	 * @return the size of members list
	 */
	public int getMemberListSize() {
		return membersSet.size();
	}

	/**
	 * Get size of non-members list.
	 *
	 * @return the size non-members list
	 */
	public int getNoMemberListSize() {
		return noMembersSet.size();
	}

	/**
	 * Adds an item to the member's list.
	 *
	 * @param name
	 *            the UserName to move from the non-member's list to the member's list
	 * @return <code>true</code> if successful; <code>false</code> if the given User
	 *         name was not found in the non-member's list.
	 */
	public boolean addUser(UC4UserName name) {
		if (name == null) {
			return false;
		}
		// Looks up by name, not by id. If several entries share a name, the one moved is the first
		// found in HashSet order, which is unspecified.
		UserInfo info = findName(noMembersSet, name);
		if (info == null) {
			return false;
		}
		noMembersSet.remove(info);
		membersSet.add(info);
		dirty = true;
		return true;
	}

	private static UserInfo findName(Set<UserInfo> aSet, UC4ObjectName name) {
		for (UserInfo info : aSet) {
			if (info.getName().equals(name.getName())) {
				return info;
			}
		}
		return null;
	}

	/**
	 * Removes an item from the member's list.
	 *
	 * @param name
	 *            the UserName to remove from the list
	 * @return return <code>true</code> if removal was successful; return <code>false</code> if
	 *         the given name was not found in the member's list.
	 */
	public boolean removeUser(UC4UserName name) {
		if (name == null) {
			return false;
		}
		UserInfo info = findName(membersSet, name);
		if (info == null) {
			return false; // not found
		}
		membersSet.remove(info);
		noMembersSet.add(info);
		dirty = true;
		return true;
	}

	private static Iterator<UC4UserName> noRemoveObjIterator(Set<UserInfo> set) {
		List<UC4UserName> list = new ArrayList<UC4UserName>(set.size());
		for (UserInfo info : set) {
			// Builds fresh names into a new list, so later addUser or removeUser calls don't
			// change an iterator already handed out.
			list.add(new UC4UserName(info.getName()));
		}
		return new NoRemoveIterator<UC4UserName>(list.iterator());
	}

	private static Set<UserInfo> xmlToSet(Element el_cl) {
		NodeList nl = el_cl.getElementsByTagName("row");
		int nLen = nl.getLength();
		// Rows with the same id collapse into one entry, because UserInfo equality uses only the
		// id.
		Set<UserInfo> aSet = new HashSet<UserInfo>(nLen);
		for (int i = 0; i < nLen; i++) {
			Element el = (Element) nl.item(i);
			aSet.add(new UserInfo(el));
		}
		return aSet;
	}

	/**
	 * Stores the configuration of the user assignment in a XML Document application. It
	 * creates a USRG Element and appends it to the supplied Element parameter.
	 *
	 * @param doc
	 *            XML Document that contains the XML-Data of this Object.
	 * @param root
	 *            Element to which this Element will append a new Element.
	 */
	protected void store(XMLDocument doc, Element root) {
		// Writes only after a successful addUser or removeUser. Rows come out in HashSet order,
		// not load order.
		if (!dirty) {
			return;
		}
		Element el = doc.createElement("USRG");
		root.appendChild(el);

		Element el_members = doc.createElement("Members");
		el.appendChild(el_members);
		setToXML(doc, el_members, membersSet);

		Element el_noMembers = doc.createElement("NoMembers");
		el.appendChild(el_noMembers);
		setToXML(doc, el_noMembers, noMembersSet);
	}

	private static void setToXML(XMLDocument doc, Element root, Set<UserInfo> aSet) {
		for (UserInfo info : aSet) {
			Element el = doc.createElement("row");
			root.appendChild(el);
			info.save(el);
		}
	}

	private static class UserInfo {
		private final String id;
		private final String name;
		private final String type;

		UserInfo(Element el) {
			id = el.getAttribute("id");
			name = el.getAttribute("v0");
			type = el.getAttribute("v1");
		}

		void save(Element el) {
			el.setAttribute("id", id);
			el.setAttribute("v0", name);
			el.setAttribute("v1", type);
		}

		String getName() {
			return name;
		}

		@Override
		public int hashCode() {
			// hashCode and equals both use only the id. Name and type play no part in set
			// membership.
			final int prime = 31;
			int result = 1;
			result = prime * result + id.hashCode();
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == null) {
				return false;
			}
			if (this == obj) {
				return true;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			UserInfo other = (UserInfo) obj;
			return other.id.equals(id);
		}
	}

}
