/*
 * Builds Task objects from single XML row elements whose attributes v0, v3 and so on carry the
 * fields. It checks parsing of ids, client and user, status text, CPU time, the rollback flag and
 * start time, plus defaults for absent attributes.
 */
package com.uc4.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.translate.Message;
import com.uc4.util.XMLDocument;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class TaskTest {

	private static Task task(String attributes) {
		Map<Integer, String> texts = new HashMap<Integer, String>();
		texts.put(1900, "ENDED_OK");
		texts.put(2500, "OUT_OF_RANGE");
		ConnectionAttributes ca = new ConnectionAttributes("0100", new Message(texts));
		// The attributes string goes inside one element tag, so escaped entities in it become
		// characters in the attribute value.
		return new Task(new XMLDocument("<r " + attributes + "/>").getDocumentElement(), ca);
	}

	@Test
	public void readsTaskRow() {
		// The v5 text is split at its first slash into client and user. "1,5" uses a comma as the
		// decimal mark for 1.5. The start time uses the T separator that DateTime accepts.
		Task t = task("prnt='7' v0='JOB1' v3='42' v5='0200/ADMIN/IT' v6='2026-12-17T10:00:00' v8='ENDED_OK'"
				+ " v13='1,5' v32='1'");
		assertEquals("JOB1", t.getName());
		assertEquals(42, t.getRunID());
		assertEquals(7, t.getProcessorRunID());
		assertEquals("0200", t.getClient());
		assertEquals("ADMIN/IT", t.getUser());
		assertEquals(1900, t.getStatusCode());
		assertEquals(1.5f, t.getCpuTime(), 0f);
		assertTrue(t.isRollback());
		assertEquals("2026-12-17", t.getStartTime().getDate());
		assertEquals("10:00:00", t.getStartTime().getTime());
	}

	@Test
	public void userInfoWithoutClientKeepsConnectionClient() {
		Task t = task("v5='ADMIN/IT'");
		assertEquals("0100", t.getClient());
		assertEquals("ADMIN/IT", t.getUser());

		// The escaped value reads as "<unknown/unknown>", which yields an empty user and keeps the
		// connection's client.
		t = task("v5='&lt;unknown/unknown&gt;'");
		assertEquals("0100", t.getClient());
		assertEquals("", t.getUser());
	}

	@Test
	public void absentAttributesGiveDefaults() {
		// The status text maps to 2500 in the translator, yet the code is 0, so the lookup range
		// leaves 2500 out. Absent end time gives an empty DateTime.
		Task t = task("v8='OUT_OF_RANGE'");
		assertEquals(0, t.getRunID());
		assertEquals(0f, t.getCpuTime(), 0f);
		assertFalse(t.isRollback());
		assertEquals("", t.getEndTime().getDate());
		assertEquals("", t.getUser());
		assertEquals(0, t.getStatusCode());
	}

	@Test(expected = NumberFormatException.class)
	public void nonNumericRunIdThrows() {
		// A non-numeric run id fails while the Task is built, not later in a getter.
		task("v3='x'");
	}
}
