package com.uc4.api.objects;

import com.uc4.api.DateTime;
import com.uc4.util.XMLDocument;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Encapsulate the filter settings of the object SAP queue Manager
 * 
 * This class holds the filters for the Job Queue (JOBQ_R3) application. This
 * class does not validate if the filters make sense (start > end) It is up to the
 * application to check this
 * 
 * The filters will not be send to the application until the {@link #store(XMLDocument, Element)}
 * method is called, and only after a filter has been changed via a setter.
 * 
 * For string filters, setting the string to null will clear the filter
 */
public class SAPQueueManagerFilter {
	
	/**
	 * Status codes as they appear in row values. When storing, each code is paired with its name
	 * from nameForStatus, so RUNNING is written as "6503|running".
	 */
	public final static int SCHEDULED = 6500;
	public final static int RELEASED = 6501;
	public final static int READY = 6502;
	public final static int RUNNING = 6503;
	public final static int FINISHED = 6504;
	public final static int CANCELLED = 6505;
	/**
	 * A boolean filter counts as on when its row value starts with this code. store writes
	 * "6510|true" when set and "6511|false" (FILTER_TRUE + 1) when not.
	 */
	private final static int FILTER_TRUE = 6510;
	
	/**
	 * Message numbers carried in each filter's MsgNr attribute. The constructor dispatches on them
	 * and store writes them back.
	 */
	private final static int MSG_NR_JOBNAME = 6000;
	private final static int MSG_NR_JOBCOUNT = 6001;
	private final static int MSG_NR_USERNAME = 6002;
	private final static int MSG_NR_STATUS = 6003;
	private final static int MSG_NR_SCHEDULED_START = 6004;
	private final static int MSG_NR_WITHOUT_START_DATE = 6005;
	private final static int MSG_NR_JOBS_WITH_PREDECESSOR = 6006;
	private final static int MSG_NR_EVENT_ID = 6007;
	private final static int MSG_NR_EVENT_PARAMETER = 6008;
	private final static int MSG_NR_CLIENT = 6009;
	private final static int MSG_NR_JOBGROUP = 6010;

	private String jobName;
	private String jobCount;
	private String userName;
	private int[] status;

	private DateTime scheduledStartGreater;
	private DateTime scheduledStartLower;
	private boolean jobWithoutStartDate;
	private boolean jobWithPredecessor;
	private String eventID;
	private String eventParameter;
	private String client;
	private String jobGroup;
	
	/**
	 * Every setter sets this. store writes nothing at all unless it is true.
	 */
	private boolean dirty;

	/**
	 * create the filters from an XMLDcument
	 * @param doc the document to load 
	 */
	protected SAPQueueManagerFilter(XMLDocument doc) {
		// Precondition: the document holds a JOBQ_R3 element, otherwise root is null and the next
		// call throws NullPointerException.
		Element root = (Element) doc.getElementsByTagName("JOBQ_R3").item(0);
		NodeList nl = root.getElementsByTagName("filter");
		int nLen = nl.getLength();

		for (int x = 0; x < nLen; x++) {
			Element cl = (Element) nl.item(x);

			// A missing or non-numeric MsgNr throws NumberFormatException. Numbers neither handler
			// knows are ignored.
			int msgNr = Integer.parseInt(cl.getAttribute("MsgNr"));

			// Every filter goes to both handlers. Their cases don't overlap, so each message
			// number is handled by exactly one of them.
			handleFilter1(cl, msgNr);
			handleFilter2(cl, msgNr);
		}
		// Loading assigns fields directly, not through the setters. A filter that was only loaded
		// is therefore never written back.
		dirty = false;
	}

	private void handleFilter2(Element cl, int msgNr) {
		String value;
		switch (msgNr) {
			case MSG_NR_JOBS_WITH_PREDECESSOR:
				value = getRowValue(cl);
				// This can only switch the flag on. Any other value, or a filter without a row,
				// leaves the default false.
				if (value != null && value.startsWith(Integer.toString(FILTER_TRUE))) {
					jobWithPredecessor = true;
				}
				break;
			case MSG_NR_EVENT_ID:
				eventID = getRowValue(cl);
				break;
			case MSG_NR_EVENT_PARAMETER:
				eventParameter = getRowValue(cl);
				break;
			case MSG_NR_CLIENT:
				client = getRowValue(cl);
				break;
			case MSG_NR_JOBGROUP:
				jobGroup = getRowValue(cl);
				break;
			default:
		}
	}

	private void handleFilter1(Element cl, int msgNr) {
			switch (msgNr) {
				case MSG_NR_JOBNAME:
					jobName = getRowValue(cl);
					break;
				case MSG_NR_JOBCOUNT:
					jobCount = getRowValue(cl);
					break;
				case MSG_NR_USERNAME:
					userName = getRowValue(cl);
					break;
				case MSG_NR_STATUS:
					// A filter without rows yields an empty array, not null.
					status = getRowValues(cl);
					break;
				case MSG_NR_SCHEDULED_START:
					fillScheduledStartDate(cl);
					break;
				case MSG_NR_WITHOUT_START_DATE:
					String value = getRowValue(cl);
					// Same rule as the predecessor flag: only a value starting with 6510 turns it
					// on.
					if (value != null && value.startsWith(Integer.toString(FILTER_TRUE))) {
						jobWithoutStartDate = true;
					}
					break;
				default:
			}
	}
	
	/**
	 * Store these filters in the document
	 * @param doc the document to fill
	 * @param parent the root element
	 */
	protected void store(XMLDocument doc, Element parent) {
		//avoid storing empty filters
		if ( ! dirty) {
			return;
		}
		// From here on every filter is written, including unset ones. A null string or date
		// produces an operator element without a row, which is how a cleared filter is sent.
		Element jobQueue = doc.createElement("JOBQ_R3");
		parent.appendChild(jobQueue);
		Element parentQmFilters = doc.createElement("QmFilters");
		jobQueue.appendChild(parentQmFilters);
		parentQmFilters.setAttribute("HOSTAttrType", "R3");
		parentQmFilters.setAttribute("QTypeMsgNr", "6400");

		Element el1;

		{
			FilterDefinition def = new FilterDefinition();
			// These limits are only written out as the MaxLen attribute. No setter checks string
			// lengths against them.
			def.maxLen = 32;
			def.msgNr = MSG_NR_JOBNAME;
			def.name = "Job Name";
			
			el1 = createFilter(doc, def);
			parentQmFilters.appendChild(el1);
			addOperator(doc, el1, "E", jobName);
		}
		{
			FilterDefinition def = new FilterDefinition();
			def.maxLen = 8;
			def.msgNr = MSG_NR_JOBCOUNT;
			def.name = "Job count";
			
			el1 = createFilter(doc, def);
			parentQmFilters.appendChild(el1);
			addOperator(doc, el1, "E", jobCount);
		}
		{
			FilterDefinition def = new FilterDefinition();
			def.maxLen = 12;
			def.msgNr = MSG_NR_USERNAME;
			def.name = "User name (job initiator)";
			
			el1 = createFilter(doc, def);
			parentQmFilters.appendChild(el1);
			addOperator(doc, el1, "E", userName);
		}
		{
			FilterDefinition def = new FilterDefinition();
			def.maxLen = 1;
			def.msgNr = MSG_NR_STATUS;
			def.name = "job status";
			// Type defaults to "C". Status and the two flags use "E", and the scheduled start uses
			// "T".
			def.type = "E";
			
			el1 = createFilter(doc, def);
			parentQmFilters.appendChild(el1);
			addOperatorStatus(doc, el1);
		}
		{
			FilterDefinition def = new FilterDefinition();
			def.msgNr = MSG_NR_SCHEDULED_START;
			def.name = "scheduled start time";
			def.type = "T";
			
			el1 = createFilter(doc, def);
			parentQmFilters.appendChild(el1);
			addOperatorScheduledDates(doc, el1);
		}
		{
			FilterDefinition def = new FilterDefinition();
			def.maxLen = 1;
			def.msgNr = MSG_NR_WITHOUT_START_DATE;
			def.name = "job without start date";
			def.type = "E";
			
			el1 = createFilter(doc, def);
			parentQmFilters.appendChild(el1);
			// Example: true writes "6510|true" and false writes "6511|false". The constructor only
			// tests for the 6510 prefix, so both states survive a reload.
			addOperator(doc, el1, "E", jobWithoutStartDate ? FILTER_TRUE + "|true" : (FILTER_TRUE+1) + "|false");
		}
		{
			FilterDefinition def = new FilterDefinition();
			def.maxLen = 1;
			def.msgNr = MSG_NR_JOBS_WITH_PREDECESSOR;
			def.name = "jobs with start condition \"with predecessor\"";
			def.type = "E";
			
			el1 = createFilter(doc, def);
			parentQmFilters.appendChild(el1);
			addOperator(doc, el1, "E", jobWithPredecessor ? FILTER_TRUE + "|true" : (FILTER_TRUE+1) + "|false");
		}
		{
			FilterDefinition def = new FilterDefinition();
			def.maxLen = 32;
			def.msgNr = MSG_NR_EVENT_ID;
			def.name = "Event Identification";
			
			el1 = createFilter(doc, def);
			parentQmFilters.appendChild(el1);
			addOperator(doc, el1, "E", eventID);
		}
		{
			FilterDefinition def = new FilterDefinition();
			def.maxLen = 64;
			def.msgNr = MSG_NR_EVENT_PARAMETER;
			def.name = "Event Parameter";
			
			el1 = createFilter(doc, def);
			parentQmFilters.appendChild(el1);
			addOperator(doc, el1, "E", eventParameter);
		}
		{
			FilterDefinition def = new FilterDefinition();
			def.maxLen = 3;
			def.msgNr = MSG_NR_CLIENT;
			def.name = "Client";
			
			el1 = createFilter(doc, def);
			parentQmFilters.appendChild(el1);
			addOperator(doc, el1, "E", client);
		}
		{
			FilterDefinition def = new FilterDefinition();
			def.maxLen = 12;
			def.msgNr = MSG_NR_JOBGROUP;
			def.name = "Job group";
			
			el1 = createFilter(doc, def);
			parentQmFilters.appendChild(el1);
			addOperator(doc, el1, "E", jobGroup);
		}
	}
	
	//either smaller or greater, never equal
	private void addOperatorScheduledDates(XMLDocument doc, Element parent) {
		// Always writes two operators, G then L. Each gets a row only when its bound is set, with
		// value date + "T" + time. Nothing checks the order of the two bounds.
		Element ele = doc.createElement("operator");
		ele.setAttribute("Op", "G");
		parent.appendChild(ele);
		if (scheduledStartGreater != null) {
			Element row = doc.createElement("row");
			row.setAttribute("Value", scheduledStartGreater.getDate() + "T" + scheduledStartGreater.getTime());
			ele.appendChild(row);
		}

		ele = doc.createElement("operator");
		ele.setAttribute("Op", "L");
		parent.appendChild(ele);
		if (scheduledStartLower != null) {
			Element row = doc.createElement("row");
			row.setAttribute("Value", scheduledStartLower.getDate() + "T" + scheduledStartLower.getTime());
			ele.appendChild(row);
		}
	}
	
	private void addOperatorStatus(XMLDocument doc, Element parent) {
		Element ele = doc.createElement("operator");
		ele.setAttribute("Op", "E");
		parent.appendChild(ele);
		// A null status writes the E operator with no rows, which clears the filter. An empty
		// array does the same.
		if (status != null) {
			for (int i = 0; i < status.length; i++) {
				Element row = doc.createElement("row");
				row.setAttribute("Value", Integer.toString(status[i]) + "|" + nameForStatus(status[i]));
				ele.appendChild(row);
			}
		}
	}
	
	private static String nameForStatus(int status) {
		// Codes other than the six public constants map to null, and the concatenation in
		// addOperatorStatus then writes the value as "code|null".
		Map<Integer, String> map = new HashMap<Integer, String>();
		map.put(CANCELLED, "canceled");
		map.put(FINISHED, "finished");
		map.put(READY, "ready");
		map.put(RELEASED, "released");
		map.put(RUNNING, "running");
		map.put(SCHEDULED, "scheduled");
		return map.get(status); 
	}

	private static void addOperator(XMLDocument doc, Element parent, String operator, String value) {
		Element ele = doc.createElement("operator");
		ele.setAttribute("Op", operator);
		parent.appendChild(ele);
		// A null value means cleared: the operator element is still written, only the row is left
		// out.
		if (value != null) {
			Element row = doc.createElement("row");
			row.setAttribute("Value", value);
			ele.appendChild(row);
		}
	}

	/**
	 * Collects the attributes for createFilter. maxValue, minValue and or are never assigned in
	 * this class, so they go out as 0, 0 and false.
	 */
	private static class FilterDefinition {
		int maxLen;
		int maxValue;
		int minValue;
		int msgNr;
		String name;
		String type = "C";
		boolean or;
		
		FilterDefinition() {
		}
	}

	private static Element createFilter(XMLDocument doc, FilterDefinition fd) {
		Element ele = doc.createElement("filter");
		ele.setAttribute("MaxLen", Integer.toString(fd.maxLen));
		ele.setAttribute("MaxValue", Integer.toString(fd.maxValue));
		ele.setAttribute("MinValue", Integer.toString(fd.minValue));
		ele.setAttribute("MsgNr", Integer.toString(fd.msgNr));
		ele.setAttribute("Name", fd.name);
		ele.setAttribute("OR", doc.setIfInitial(fd.or, "1", "0"));
		ele.setAttribute("Type", fd.type);
		return ele;
	}

	private void fillScheduledStartDate(Element element) {
		NodeList operators = element.getElementsByTagName("operator");
		int len = operators.getLength();
		for (int i = 0; i < len; i++) {
			Element oper = (Element) operators.item(i);
			// Any operator other than "G" is taken as the lower bound. If several operators of one
			// kind have rows, the last one wins.
			if (oper.getAttribute("Op").equals("G")) {
				String value = getRowValue(oper);
				if (value != null) {
					scheduledStartGreater = new DateTime(value);
				}
			} else {
				String value = getRowValue(oper);				
				if (value != null) {
					scheduledStartLower = new DateTime(value);
				}
			}
		}
	}
	
	private static int[] getRowValues(Element filter) {
		NodeList rows = filter.getElementsByTagName("row");
		int len = rows.getLength();
		int[] ret = new int[len];
		for (int i = 0; i < len; i++) {
			Element row = (Element) rows.item(i);
			String value = row.getAttribute("Value");
			// Keeps only the code before '|', e.g. "6503|running" gives 6503. A value without '|'
			// makes substring throw StringIndexOutOfBoundsException, and a non-numeric code throws
			// NumberFormatException.
			ret[i] = Integer.parseInt(value.substring(0, value.indexOf('|')));
		}
		return ret;		
	}
	
	
	private static String getRowValue(Element oper) {
		// Only the first row counts. getElementsByTagName searches all descendants, not just
		// direct children.
		Element row = (Element) oper.getElementsByTagName("row").item(0);
		if (row == null) {
			return null;
		}
		return row.getAttribute("Value");
	}

	/**
	 * Get the user name filter
	 * @return the user name filter
	 */
	public String getUserName() {
		return userName;
	}


	/**
	 * Set the user name filter
	 * @param userName the user name filter
	 */
	public void setUserName(String userName) {
		this.userName = userName;
		dirty = true;
	}

	/**
	 * Get the greater value of the scheduled start time
	 * @return the date, may be <code>null</code>
	 */
	public DateTime getScheduledStartGreater() {
		return scheduledStartGreater;
	}

	/**
	 * Get the lower value of the scheduled start time
	 * @return the date, may be <code>null</code>
	 */
	public DateTime getScheduledStartLower() {
		return scheduledStartLower;
	}

	/**
	 * Set the greater value of the scheduled start time
	 * @param scheduledStartGreater the date
	 */
	public void setScheduledStartGreater(DateTime scheduledStartGreater) {
		this.scheduledStartGreater = scheduledStartGreater;
		dirty = true;
	}

	/**
	 * Set the lower value of the scheduled start time
	 * @param scheduledStartLower the date
	 */
	public void setScheduledStartLower(DateTime scheduledStartLower) {
		this.scheduledStartLower = scheduledStartLower;
		dirty = true;
	}

	/**
	 * Get the job name filter
	 * @return the job name filter
	 */
	public String getJobName() {
		return jobName;
	}

	/**
	 * Set the job name filter
	 * @param jobName the job name filter
	 */
	public void setJobName(String jobName) {
		this.jobName = jobName;
		dirty = true;
	}

	/**
	 * Get the job count filter
	 * @return the job count filter
	 */
	public String getJobCount() {
		return jobCount;
	}

	/**
	 * Set the job count filter
	 * @param jobCount the job count filter
	 */
	public void setJobCount(String jobCount) {
		this.jobCount = jobCount;
		dirty = true;
	}

	/**
	 * Get the list of filtered states
	 * The returned value will be a copy of the current states
	 * @return the list of filtered states. For {@link #SCHEDULED},  {@link #RELEASED}, {@link #READY}, {@link #RUNNING}, {@link #FINISHED}, {@link #CANCELLED} or <code>null</code>
	 */
	public int[] getStatus() {
		if (status == null) {
			return null;
		}
		// Copied on the way out, as setStatus copies on the way in, so callers never share the
		// internal array.
		return Arrays.copyOf(status, status.length);
	}

	/**
	 * Set the list of filtered states
	 * @param status the list of filtered states (the values will be copied) or <code>null</code> to unset
	 */
	public void setStatus(int[] status) {
		if (status == null) {
			this.status = null;
		} else {
			this.status = Arrays.copyOf(status, status.length);
		}
		dirty = true;
	}

	/**
	 * Are filters for Jobs without start date enabled?
	 * @return <code>true</code> if jobs without start date are filtered
	 */
	public boolean isJobWithoutStartDate() {
		return jobWithoutStartDate;
	}

	/**
	 * Enable filter for Jobs without start date
	 * @param jobWithoutStartDate <code>true</code> to filter jobs without start date
	 */
	public void setJobWithoutStartDate(boolean jobWithoutStartDate) {
		this.jobWithoutStartDate = jobWithoutStartDate;
		dirty = true;
	}

	/**
	 * Are filters for Jobs with predecessor enabled?
	 * @return <code>true</code> jobs with predecessor are filtered
	 */
	public boolean isJobWithPredecessor() {
		return jobWithPredecessor;
	}

	/**
	 * Enable filter for Jobs with predecessor
	 * @param jobWithPredecessor <code>true</code> to filter jobs with predecessor
	 */
	public void setJobWithPredecessor(boolean jobWithPredecessor) {
		this.jobWithPredecessor = jobWithPredecessor;
		dirty = true;
	}

	/**
	 * The event identifier publisher filter
	 * @return the event identifier publisher name 
	 */
	public String getEventID() {
		return eventID;
	}

	/**
	 * The event identifier publisher filter
	 * @param eventID the event identifier publisher name 
	 */
	public void setEventID(String eventID) {
		this.eventID = eventID;
		dirty = true;
	}

	/**
	 * The event parameter filter
	 * @return the event parameter filter
	 */
	public String getEventParameter() {
		return eventParameter;
	}

	/**
	 * The event parameter filter
	 * @param eventParameter the event parameter filter
	 */
	public void setEventParameter(String eventParameter) {
		this.eventParameter = eventParameter;
		dirty = true;
	}

	/**
	 * The client filter
	 * @return the client filter
	 */
	public String getClient() {
		return client;
	}

	/**
	 * The client filter
	 * @param client the client filter
	 */
	public void setClient(String client) {
		this.client = client;
		dirty = true;
	}

	/**
	 * The job group filter
	 * @return the job group filter
	 */
	public String getJobGroup() {
		return jobGroup;
	}

	/**
	 * The job group filter
	 * @param jobGroup the job group filter
	 */
	public void setJobGroup(String jobGroup) {
		this.jobGroup = jobGroup;
		dirty = true;
	}
}
