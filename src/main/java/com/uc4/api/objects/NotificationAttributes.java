/*
 * Reads the call settings of the first ATTR_CALL element into fields, lets callers change them
 * through setters that validate their input, and writes them back as a new ATTR_CALL element.
 * Every setter marks the object dirty, and store writes nothing unless that flag or the nested
 * MaxParallel reports a change. Call priority and call type are held as small integer codes, which
 * the named setters and is-methods set and test.
 */
package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class NotificationAttributes {

	/**
	 * Codes stored in notificationPriority and written as Priority; a lower number means a higher
	 * priority.
	 */
	private static final int NOTIFICATION_PRIORITY_LOW=3;
	private static final int NOTIFICATION_PRIORITY_MEDIUM=2;
	private static final int NOTIFICATION_PRIORITY_HIGH=1;
	
	/**
	 * Codes stored in notificationType and written as Type; each setType method replaces the
	 * previous code.
	 */
	private static final int CALL_TYPE_REQUEST=0;
	private static final int CALL_TYPE_MESSAGE=1;
	private static final int CALL_TYPE_ALARM=2;
	private static final int CALL_TYPE_EMAIL=3;

	private UC4ObjectName queue;
	private UC4ObjectName startType;
	private String intAccount;
	private MaxParallel maxParallel;
	private int priority;
	private int notificationPriority;
	private int notificationType;
	private boolean generateAtRuntime;
	private UC4TimezoneName timezone;
	private int escalationMinutes;
	private UC4ObjectName escalationCallOperator;
	private boolean autoDeactivation;

	private DeactivateCondition deactivate;

	private boolean snmp;
	private boolean sendEmail;

	/**
	 * Set by every setter; store writes nothing when this and maxParallel's own flag are both
	 * clear.
	 */
	private boolean dirty;

	protected NotificationAttributes(XMLDocument parsedXML) {
		Element attr_call = (Element) parsedXML.getElementsByTagName("ATTR_CALL").item(0);

		this.queue = new UC4ObjectName(parsedXML.getNodeValue(attr_call, "Queue"));
		// Going through setters applies their checks here too, so an IntAccount over 16 characters
		// or an EscTime outside 0 to 9999 in the XML makes construction fail.
		this.setStartType(new UC4ObjectName(parsedXML.getNodeValue(attr_call, "StartType")));
		this.setIntAccount(parsedXML.getNodeValue(attr_call, "IntAccount"));
		this.maxParallel = new MaxParallel(parsedXML, attr_call);
		this.priority=Integer.parseInt(parsedXML.getNodeValue(attr_call, "UC4Priority"));
		// Only the first character of Priority and Type is parsed, so an empty value throws; store
		// later writes back just that single code.
		this.notificationPriority=Integer.parseInt(parsedXML.getNodeValue(attr_call, "Priority").substring(0,1));
		this.notificationType=Integer.parseInt(parsedXML.getNodeValue(attr_call, "Type").substring(0,1));
		
		this.generateAtRuntime = parsedXML.getBooleanValue(attr_call, "ActAtRun");
		this.setTimezone(new UC4TimezoneName(parsedXML.getNodeValue(attr_call,"TZ")));

		this.deactivate = new DeactivateCondition(parsedXML,attr_call);

		this.escalationCallOperator= new UC4ObjectName( parsedXML.getNodeValue(attr_call, "Object"));
		this.setEscalationMinutes(parsedXML.getNodeValueInt(attr_call, "EscTime"));

		this.autoDeactivation = parsedXML.getBooleanValue(attr_call, "AutoDeact");
		this.snmp=parsedXML.getBooleanValue(attr_call, "External1");
		this.sendEmail=parsedXML.getBooleanValue(attr_call, "External2");

		// Must come last: the setters called above set dirty, and without this reset an unchanged
		// object would be written back by store.
		this.dirty=false;
	}

	protected void store(XMLDocument xmldoc, Element objectRows) {
		// When either flag is set, every field is written, not only the changed ones.
		if (!this.dirty && !this.maxParallel.isDirty()) return;

		Element attr_call = xmldoc.createElement("ATTR_CALL");
		objectRows.appendChild(attr_call);

		xmldoc.appendTextChild(attr_call,"Queue",this.queue.getName());
		xmldoc.appendTextChild(attr_call,"StartType",this.startType.getName());
		xmldoc.appendTextChild(attr_call,"IntAccount",this.intAccount);

		// Called between IntAccount and UC4Priority, so whatever it appends to attr_call lands at
		// that position.
		this.maxParallel.store(xmldoc, attr_call);

		xmldoc.appendTextChild(attr_call,"UC4Priority",Integer.toString(this.priority));
		xmldoc.appendTextChild(attr_call,"Priority",Integer.toString(this.notificationPriority));
		xmldoc.appendTextChild(attr_call,"Type",Integer.toString(this.notificationType));
		xmldoc.appendTextChild(attr_call,"ActAtRun", this.generateAtRuntime);

		xmldoc.appendTextChild(attr_call, "TZ", this.timezone.getName());
		xmldoc.appendTextChild(attr_call, "EscTime", this.escalationMinutes);

		xmldoc.appendTextChild(attr_call, "Object", this.escalationCallOperator.getName());
		xmldoc.appendTextChild(attr_call, "AutoDeact", this.autoDeactivation);

		xmldoc.appendTextChild(attr_call, "External1", this.snmp);
		xmldoc.appendTextChild(attr_call, "External2", this.sendEmail);

		// The deactivation condition is written last within the element.
		this.deactivate.store(xmldoc, attr_call);
	}

	public UC4ObjectName getQueue() {
		return queue;
	}

	public void setQueue(UC4ObjectName queue) {
		// Null is rejected because store calls getName on the queue.
		if (queue==null) throw new IllegalArgumentException("Parameter queue cannot be null");
		this.queue = queue;
		this.dirty=true;
	}


	public int getEscalationMinutes() {
		return escalationMinutes;
	}

	public void setEscalationMinutes(int minutes) {
		// Both ends are allowed: 0 and 9999 pass, 10000 throws, and on failure the field keeps its
		// old value.
		if (minutes<0 || minutes>9999) throw new IllegalArgumentException("Minutes out of range (0 - 9999):" + minutes);
		this.escalationMinutes = minutes;
		this.dirty=true;
	}

	public UC4ObjectName getEscalationCallOperator() {
		return escalationCallOperator;
	}


	public void setEscalationCallOperator(UC4ObjectName escalationCallOperator) {
		// Dereferences the argument, so null fails with NullPointerException before the field or
		// the dirty flag changes.
		escalationCallOperator.isEmpty();
		this.escalationCallOperator = escalationCallOperator;
		this.dirty=true;
	}


	public boolean isAutoDeactivation() {
		return autoDeactivation;
	}


	public void setAutoDeactivation(boolean autoDeactivate) {
		this.autoDeactivation = autoDeactivate;
		this.dirty=true;
	}


	

	public boolean isSendEmail() {
		return sendEmail;
	}


	public void setSendEmail(boolean sendEmail) {
		this.sendEmail = sendEmail;
		this.dirty=true;
	}


	public boolean isSnmp() {
		return snmp;
	}


	public void setSnmp(boolean snmp) {
		this.snmp = snmp;
		this.dirty=true;
	}


	public UC4ObjectName getStartType() {
		return startType;
	}


	public void setStartType(UC4ObjectName startType) {
		this.startType = startType;
		this.dirty=true;
	}


	public String getIntAccount() {
		return this.intAccount;
	}


	public void setIntAccount(String intAccount) {
		// Length counts chars, so 16 passes and 17 throws; a null account fails with
		// NullPointerException.
		if(intAccount.length()>16) throw new IllegalArgumentException("Int. Account too long. Only 16 characters are allowed.");
		this.intAccount = intAccount;
		this.dirty=true;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		// The range 0 to 255 is inclusive, and store writes the value as plain decimal.
		if (priority<0 || priority>255) throw new IllegalArgumentException("Priority " + priority + " out of range (0 - 255)");
		this.priority = priority;
		this.dirty=true;
	}

	/**
	 * Stores code 3; setCallPriorityMedium stores 2 and setCallPriorityHigh stores 1.
	 */
	public void setCallPriorityLow() {
		this.notificationPriority=NOTIFICATION_PRIORITY_LOW;
		this.dirty=true;
	}
	
	public void setCallPriorityMedium() {
		this.notificationPriority=NOTIFICATION_PRIORITY_MEDIUM;	
		this.dirty=true;
	}
	
	public void setCallPriorityHigh() {
		this.notificationPriority=NOTIFICATION_PRIORITY_HIGH;		
		this.dirty=true;
	}
	
	/**
	 * A code read from XML outside 1 to 3 makes all three of these checks false.
	 */
	public boolean isCallPriorityLow() {
		return this.notificationPriority==NOTIFICATION_PRIORITY_LOW;
	}
	
	public boolean isCallPriorityMedium() {
		return this.notificationPriority==NOTIFICATION_PRIORITY_MEDIUM;
	}
	
	public boolean isCallPriorityHigh() {
		return this.notificationPriority==NOTIFICATION_PRIORITY_HIGH;
	}
	
	public void setTypeRequest() {
		this.notificationType=CALL_TYPE_REQUEST;		
		this.dirty=true;
	}
	
	public void setTypeAlarm() {
		this.notificationType=CALL_TYPE_ALARM;		
		this.dirty=true;
	}
	
	public void setTypeEmail() {
		this.notificationType=CALL_TYPE_EMAIL;		
		this.dirty=true;
	}
	
	public void setTypeMessage() {
		this.notificationType=CALL_TYPE_MESSAGE;	
		this.dirty=true;
	}
	
	public boolean isTypeRequest() {
		return this.notificationType==CALL_TYPE_REQUEST;
	}
	
	public boolean isTypeAlarm() {
		return this.notificationType==CALL_TYPE_ALARM;
	}
	
	public boolean isTypeEmail() {
		return this.notificationType==CALL_TYPE_EMAIL;
	}
	
	public boolean isTypeMessage() {
		return this.notificationType==CALL_TYPE_MESSAGE;
	}

	public boolean isGenerateAtRuntime() {
		return generateAtRuntime;
	}

	public void setGenerateAtRuntime(boolean generateAtRuntime) {
		this.generateAtRuntime = generateAtRuntime;
		this.dirty=true;
	}

	public UC4TimezoneName getTimezone() {
		return timezone;
	}

	public void setTimezone(UC4TimezoneName timeZone) {
		this.timezone = timeZone;
		this.dirty=true;
	}

	/**
	 * Returns the live object; store checks its isDirty separately because changes made on it do
	 * not set this class's dirty flag.
	 */
	public MaxParallel maxParallel() {
		return maxParallel;
	}

	public DeactivateCondition getDeactivate() {
		return deactivate;
	}

	/**
	 * Null is rejected because store calls deactivate.store whenever it writes.
	 */
	public void setDeactivate(DeactivateCondition deactivate) {
		if (deactivate==null) throw new IllegalArgumentException("DeactivateCondition cannot be null");
		this.deactivate = deactivate;
		this.dirty=true;
	}

}
