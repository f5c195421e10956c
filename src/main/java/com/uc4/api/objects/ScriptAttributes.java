package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 *
 * Represents the ScriptAttributes object.
 */
public class ScriptAttributes {

	private UC4ObjectName queue;
	private UC4ObjectName startType;
	private String intAccount;
	private MaxParallel maxParallel;
	private int priority;
	private UC4TimezoneName timezone;
	private boolean generateAtRuntime;
	private boolean dirty;
	private DeactivateCondition deactivate;

	/**
	 * Creates Object from an XML Document.
	 *
	 * @param doc
	 *            XML Document containing this Object.
	 */
	protected ScriptAttributes(XMLDocument doc) {
		// Precondition: the document holds an ATTR_SCRI element, otherwise el_root is null and the
		// reads below throw.
		Element el_root = (Element) doc.getElementsByTagName("ATTR_SCRI").item(0);

		// Going through the setters runs setIntAccount's length check on loaded data and sets
		// dirty. As a result, store writes ATTR_SCRI even when nothing changes after loading.
		this.setStartType(new UC4ObjectName(doc.getNodeValue(el_root, "StartType")));
		this.setIntAccount(doc.getNodeValue(el_root, "IntAccount"));
		maxParallel = new MaxParallel(doc, el_root);
		// A non-numeric UC4Priority throws NumberFormatException. The loaded value is not
		// range-checked the way setPriority checks it.
		priority = Integer.parseInt(doc.getNodeValue(el_root, "UC4Priority"));
		generateAtRuntime = doc.getBooleanValue(el_root, "ActAtRun");
		this.setTimezone(new UC4TimezoneName(doc.getNodeValue(el_root, "TZ")));
		// Assigned directly, so setQueue's null check is not applied here.
		queue = new UC4ObjectName(doc.getNodeValue(el_root, "Queue"));
		deactivate = new DeactivateCondition(doc, el_root);
	}

	/**
	 * Get the Queue name. This queue should be used for the probe and the real
	 * job.
	 *
	 * @return Name of the queue
	 */
	public UC4ObjectName getQueue() {
		return queue;
	}

	/**
	 * Set the Queue name. This queue will be used for the probe and the real
	 * job.
	 *
	 * @param queue
	 *            Name of the queue. Must not be <code>null</code>.
	 */
	public void setQueue(UC4ObjectName queue) {
		if (queue == null) {
			throw new IllegalArgumentException("Parameter queue cannot be null");
		}
		this.queue = queue;
		dirty = true;
	}

	/**
	 * Get the Start type for the Activation.
	 *
	 * @return the Name of the start type
	 */
	public UC4ObjectName getStartType() {
		return startType;
	}

	/**
	 * Set the Start type for the Activation.
	 *
	 * @param startType
	 *            Name of the new start type
	 */
	public void setStartType(UC4ObjectName startType) {
		this.startType = startType;
		dirty = true;
	}

	/**
	 * Get the internal account used by this Job. Domain level serialization is
	 * done using this account
	 *
	 * @return the internal account name
	 */
	public String getIntAccount() {
		return intAccount;
	}

	/**
	 * Set the internal Account.
	 *
	 * @param intAccount
	 *            is the name of the new internal account
	 */
	public void setIntAccount(String intAccount) {
		// A null argument throws NullPointerException here rather than IllegalArgumentException.
		// Up to 16 characters are accepted.
		if (intAccount.length() > 16) {
			throw new IllegalArgumentException("Int. Account too long. Only 16 characters are allowed.");
		}
		this.intAccount = intAccount;
		dirty = true;
	}

	/**
	 * Get the Maximum parallel Execution settings for this Script.
	 *
	 * @return the {@link MaxParallel}
	 */
	public MaxParallel maxParallel() {
		return maxParallel;
	}

	/**
	 * Get the Internal Priority of this Job. The range of possible priorities
	 * starts with 0 and ends with 255.
	 *
	 * @return the internal priority value
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * Set the Internal Priority of this Job.
	 * @param priority is the new value for the internal priority. The range is 0 to 255
	 */
	public void setPriority(int priority) {
		if (priority < 0 || priority > 255) {
			throw new IllegalArgumentException("Priority " + priority
					+ " out of range (0 - 255)");
		}
		this.priority = priority;
		dirty = true;
	}

	/**
	 * Get the Timezone name of the Script.
	 *
	 * @return the name of the Timezone
	 */
	public UC4TimezoneName getTimezone() {
		return timezone;
	}

	/**
	 * Set the Timezone name of the Script.
	 *
	 * @param timezone
	 *            Name of the timezone. Name must be valid
	 */
	public void setTimezone(UC4TimezoneName timezone) {
		this.timezone = timezone;
		dirty = true;
	}

	/**
	 * Get the attribute to generate the Activation at runtime.
	 *
	 * @return <code>true</code> if the attribute is set
	 */
	public boolean isGenerateAtRuntime() {
		return generateAtRuntime;
	}

	/**
	 * Activate or unset the generate at runtime attribute.
	 *
	 * @param generateAtRuntime
	 *            if <code>true</code> the Activation for this Script will be
	 *            generated at runtime
	 */
	public void setGenerateAtRuntime(boolean generateAtRuntime) {
		this.generateAtRuntime = generateAtRuntime;
		dirty = true;
	}

	/**
	 * Stores the contents of this Object in a XML Document application. It
	 * creates an ATTR_SCRI Element and appends it to the supplied Element parameter.
	 *
	 * @param doc
	 *            XML Document that contains the XML-Data of this Object.
	 * @param el
	 *            Element to which this Element will append a new Element.
	 */
	protected void store(XMLDocument doc, Element el) {

		// MaxParallel tracks its own changes, so an edit made only through maxParallel() still
		// triggers a write.
		if (!dirty && !maxParallel.isDirty() ){
			return;
		}
		Element el_root = doc.createElement("ATTR_SCRI");
		el.appendChild(el_root);

		// Written in this fixed order. startType and timezone have setters that accept null, and a
		// null there makes getName() throw NullPointerException.
		doc.appendTextChild(el_root, "Queue", queue.getName());
		doc.appendTextChild(el_root, "StartType", startType.getName());
		doc.appendTextChild(el_root, "IntAccount", intAccount);
		doc.appendTextChild(el_root, "ActAtRun", generateAtRuntime);
		doc.appendTextChild(el_root, "UC4Priority", Integer.toString(priority));
		maxParallel.store(doc, el_root);
		doc.appendTextChild(el_root, "TZ", timezone.getName());
		// A change inside the DeactivateCondition alone does not pass the dirty check above.
		deactivate.store(doc, el_root);
	}

	/**
	 * Get the Deactivate Condition of this Script
	 * @return the {@link DeactivateCondition}
	 */
	public DeactivateCondition getDeactivate() {
		return deactivate;
	}

	/**
	 * Set the Deactivate Condition of this Script
	 * @param deactivate the new {@link DeactivateCondition}
	 */
	public void setDeactivate(DeactivateCondition deactivate) {
		if (deactivate == null){
			throw new IllegalArgumentException("DeactivateCondition cannot be null");
		}
		this.deactivate = deactivate;
		dirty = true;
	}

}
