package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Represents the SAP Queue Manager object.
 */
public class SAPQueueManager extends UC4Object {
	private Header header;
	private SAPQueueManagerFilter filter;

	/**
	 * Loads the header and the JOBQ_R3 section.
	 */
	@Override
	void loadContent(XMLDocument doc, ConnectionAttributes ca) {
		header = new Header(doc);
		filter = new SAPQueueManagerFilter(doc);
	}

	@Override
	public boolean isExecutable() {
		return false;
	}

	@Override
	void storeContent(XMLDocument doc, Element root, ConnectionAttributes ca) {
		header.store(doc, root);
		filter.store(doc, root);
	}

	public Header header() {
		return header;
	}

	/**
	 * Gets the job queue filters of this object.
	 *
	 * @return the job queue filters
	 */
	public SAPQueueManagerFilter filter() {
		return filter;
	}

}
