/*
 * Loads objects from small XML fixtures, edits them and stores them into a fresh <o/> root, then
 * compares the serialized text. Notification, Script, UserGroup and SAPQueueManager are covered,
 * and for Loca also the numbering and validation of new messages. Unchanged objects are expected
 * to store only their HEADER.
 */
package com.uc4.api.objects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.uc4.api.DateTime;
import com.uc4.api.UC4UserName;
import com.uc4.api.objects.LocaMessageItem.Language;
import com.uc4.api.objects.LocaMessageItem.LocaMessageType;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.translate.Message;
import com.uc4.util.XMLDocument;

import java.util.Collections;

import org.junit.Test;

public class ObjectsTest {

	private static final ConnectionAttributes CA = new ConnectionAttributes("0100",
			new Message(Collections.<Integer, String>emptyMap()));

	private static final String HEADER = "<HEADER><Title>T</Title></HEADER>";

	/**
	 * These attribute fields are shared by the ATTR_CALL and ATTR_SCRI fixtures. The stored output
	 * writes them in its own order, not this one.
	 */
	private static final String ATTRIBUTES = "<Queue>Q</Queue><StartType/><IntAccount>ACC</IntAccount>"
			+ "<MaxParallel>0</MaxParallel><UC4Priority>5</UC4Priority><ActAtRun>1</ActAtRun><TZ>TZ.CET</TZ>"
			+ "<DeactCondition>ANY_OK</DeactCondition>";

	private static final String CALL = "<o>" + HEADER + "<ATTR_CALL>" + ATTRIBUTES + "<Priority>3</Priority>"
			+ "<Type>1</Type><Object>OP</Object><EscTime>10</EscTime><AutoDeact>0</AutoDeact>"
			+ "<External1>1</External1><External2>0</External2></ATTR_CALL></o>";

	private static final String USRG = "<o>" + HEADER + "<USRG><Members><row id='1' v0='ANN' v1='U'/></Members>"
			+ "<NoMembers><row id='2' v0='BOB' v1='U'/></NoMembers></USRG></o>";

	private static <T extends UC4Object> T load(T object, String xml) {
		object.load(new XMLDocument(xml), CA);
		return object;
	}

	private static String store(UC4Object object) {
		// The output root matches the fixtures' <o> root, and getXML omits the XML declaration, so
		// whole documents compare as plain strings.
		XMLDocument out = new XMLDocument("<o/>");
		object.store(out, out.getDocumentElement(), CA);
		return out.getXML();
	}

	@Test
	public void storageKeepsItsHeader() {
		assertEquals("<o>" + HEADER + "</o>", store(load(new Storage(), "<o>" + HEADER + "</o>")));
	}

	@Test
	public void notificationStoresEdits() {
		Notification n = load(new Notification(), CALL);
		assertTrue(n.isExecutable());
		assertTrue(n.attributes().isCallPriorityLow());
		n.attributes().setCallPriorityHigh();
		String xml = store(n);
		// Priority goes from 3 to 1. The stored elements follow the writer's order, for example
		// EscTime before Object, and DeactCondition is last.
		assertTrue(xml, xml.startsWith("<o>" + HEADER + "<ATTR_CALL><Queue>Q</Queue>"));
		assertTrue(xml, xml.contains("<Priority>1</Priority><Type>1</Type><ActAtRun>1</ActAtRun>"));
		assertTrue(xml, xml.contains("<EscTime>10</EscTime><Object>OP</Object>"));
		assertTrue(xml, xml.endsWith("<DeactCondition>ANY_OK</DeactCondition></ATTR_CALL></o>"));
	}

	@Test
	public void notificationStoresOnlyWhenChanged() {
		Notification n = load(new Notification(), CALL);
		assertEquals("<o>" + HEADER + "</o>", store(n));
		// Only the nested MaxParallel was changed here, and it records that change itself. That
		// alone is enough to write the section.
		n.attributes().maxParallel().setMaxParallel(4);
		assertTrue(store(n).contains("<MaxParallel>4</MaxParallel>"));
	}

	@Test
	public void scriptStoresEdits() {
		Script s = load(new Script(), "<o>" + HEADER + "<ATTR_SCRI>" + ATTRIBUTES + "</ATTR_SCRI></o>");
		s.attributes().setPriority(200);
		String xml = store(s);
		// Priority 200 replaces the loaded 5, and the fields come out as IntAccount, ActAtRun,
		// UC4Priority, MaxParallel, TZ.
		assertTrue(xml, xml.contains("<IntAccount>ACC</IntAccount><ActAtRun>1</ActAtRun>"
				+ "<UC4Priority>200</UC4Priority><MaxParallel>0</MaxParallel><TZ>TZ.CET</TZ>"));
	}

	@Test
	public void userGroupMovesUsers() {
		UserGroup g = load(new UserGroup(), USRG);
		assertFalse(g.isExecutable());
		assertEquals("<o>" + HEADER + "</o>", store(g));
		// ANN is already a member, so adding her returns false. BOB moves from NoMembers to
		// Members, and removing ANN moves her the other way. Rows keep their id and v1.
		assertFalse(g.userAssignment().addUser(new UC4UserName("ANN")));
		assertTrue(g.userAssignment().addUser(new UC4UserName("BOB")));
		assertTrue(g.userAssignment().removeUser(new UC4UserName("ANN")));
		assertEquals("<o>" + HEADER + "<USRG><Members><row id=\"2\" v0=\"BOB\" v1=\"U\"/></Members>"
				+ "<NoMembers><row id=\"1\" v0=\"ANN\" v1=\"U\"/></NoMembers></USRG></o>", store(g));
	}

	@Test
	public void sapFiltersSurviveStoreAndReload() {
		SAPQueueManager q = load(new SAPQueueManager(), "<o>" + HEADER + "<JOBQ_R3><QmFilters>"
				+ "<filter MsgNr='6000'><operator Op='E'><row Value='JOB*'/></operator></filter>"
				+ "<filter MsgNr='6005'><operator Op='E'><row Value='6510|true'/></operator></filter>"
				+ "</QmFilters></JOBQ_R3></o>");
		SAPQueueManagerFilter f = q.filter();
		assertEquals("JOB*", f.getJobName());
		// The row text "6510|true" from the 6005 filter turns this flag on.
		assertTrue(f.isJobWithoutStartDate());
		assertEquals("<o>" + HEADER + "</o>", store(q));

		f.setJobName(null);
		f.setStatus(new int[] {SAPQueueManagerFilter.RUNNING, SAPQueueManagerFilter.CANCELLED});
		f.setJobWithoutStartDate(false);
		f.setJobWithPredecessor(true);
		f.setScheduledStartGreater(new DateTime("2026-12-17 08:30:00"));
		f.setClient("100");
		String xml = store(q);
		// Each status constant is written as its number, a bar, and a word.
		assertTrue(xml, xml.contains("<row Value=\"6503|running\"/><row Value=\"6505|canceled\"/>"));

		// Reloading the stored text shows the edits survive. The cleared job name and the
		// never-set lower bound both read back as null.
		f = load(new SAPQueueManager(), xml).filter();
		assertNull(f.getJobName());
		assertArrayEquals(new int[] {6503, 6505}, f.getStatus());
		assertFalse(f.isJobWithoutStartDate());
		assertTrue(f.isJobWithPredecessor());
		assertEquals("08:30:00", f.getScheduledStartGreater().getTime());
		assertNull(f.getScheduledStartLower());
		assertEquals("100", f.getClient());
	}

	/**
	 * Message 10 has a second row in language D, so only two messages exist. The valid id
	 * intervals, 20 to 29 and 10 to 11, are listed out of order.
	 */
	private static final String LOCA = "<o>" + HEADER + "<messageList>"
			+ "<row id='3' tId='T3' txtChk='' txtSpkID='' typ='I' lng='E' txt='Old' txtL=''/>"
			+ "<row id='10' tId='T10' txtChk='C' txtSpkID='' typ='W' lng='E' txt='Hello' txtL=''/>"
			+ "<row id='10' lng='D' txt='Hallo' txtL='Lang'/></messageList>"
			+ "<intervalList><row from='20' to='29'/><row from='10' to='11'/></intervalList></o>";

	@Test
	public void locaAddsAndStoresMessages() {
		Loca loca = load(new Loca(), LOCA);
		LocaMessages m = loca.messages();
		assertEquals(2, m.getMessageCount());
		assertEquals("T10", m.getLocaMessage("10").getTicktNr());
		assertEquals("Hallo", m.getLocaMessage("10").getMsgTxt(Language.D));
		m.removeLocaMessage("3");
		// With 10 in use, the new message takes 11. The stored form wraps the lists in a LOCA
		// element, and each text row refers to its message through mId.
		m.addLocaMessageItem(new LocaMessageItem(Language.E, "New", "", LocaMessageType.E));
		String xml = store(loca);
		assertTrue(xml, xml.startsWith("<o>" + HEADER + "<LOCA state=\"2\"><messageList><header><messageList>"));
		assertTrue(xml, xml.contains("<row id=\"11\" mId=\"11\" tId=\"\" txtChk=\"\" txtSpkID=\"\" typ=\"E\"/>"));
		assertTrue(xml, xml.contains("<row lng=\"D\" mId=\"10\" txt=\"Hallo\" txtL=\"Lang\"/>"));
		assertTrue(xml, xml.contains("<row lng=\"E\" mId=\"11\" txt=\"New\" txtL=\"\"/>"));
	}

	@Test
	public void locaNumbersNewMessagesAcrossIntervals() {
		LocaMessages m = load(new Loca(), LOCA).messages();
		// 10 is taken, so 11 comes first. After 11 the 10 to 11 interval is used up, so numbering
		// continues at 20 and 21.
		for (String expected : new String[] {"11", "20", "21"}) {
			LocaMessageItem item = new LocaMessageItem(Language.E, "Text", "", LocaMessageType.I);
			m.addLocaMessageItem(item);
			assertEquals(expected, item.getMessageId());
		}
		// Overlapping intervals: 11 is used when the walk reaches the second interval.
		m = load(new Loca(), LOCA.replace("to='29'", "to='29'/><row from='11' to='21'")).messages();
		for (String expected : new String[] {"11", "12"}) {
			LocaMessageItem item = new LocaMessageItem(Language.E, "Text", "", LocaMessageType.I);
			m.addLocaMessageItem(item);
			assertEquals(expected, item.getMessageId());
		}
	}

	@Test
	public void locaRejectsInvalidMessages() {
		LocaMessages m = load(new Loca(), LOCA).messages();
		// Each add fails for one reason: id 10 in use, 12 outside both intervals, no type, or
		// empty text. The message count stays 2, so a rejected add changes nothing.
		assertRejected(m, "10", "Text", LocaMessageType.I, "already in use");
		assertRejected(m, "12", "Text", LocaMessageType.I, "outside of the valid area");
		assertRejected(m, "11", "Text", null, "Type");
		assertRejected(m, "11", "", LocaMessageType.I, "message text");
		assertEquals(2, m.getMessageCount());
	}

	/**
	 * Sets an explicit id and expects addLocaMessageItem to throw IllegalArgumentException whose
	 * message contains the reason text. The test fails if the item is accepted.
	 */
	private static void assertRejected(LocaMessages m, String id, String text, LocaMessageType type, String reason) {
		LocaMessageItem item = new LocaMessageItem(Language.F, text, "long", type);
		item.setMessageId(Integer.parseInt(id));
		try {
			m.addLocaMessageItem(item);
			fail("accepted " + id);
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(reason));
		}
	}
}
