/*
 * Tests that StepListItem uppercases step names and keeps range and flag, and that bad names or
 * ranges raise IllegalArgumentException with a matching message.
 */
package com.uc4.api.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class StepListItemTest {

	@Test
	public void createsCheckedLine() {
		StepListItem item = new StepListItem("step1$#", "0-3,5", true);
		// The lowercase input comes back uppercased, with "$" and "#" kept.
		assertEquals("STEP1$#", item.getStepName());
		assertEquals("0-3,5", item.getRange());
		assertTrue(item.isOk());
	}

	@Test
	public void rejectsBadNamesAndRanges() {
		assertRejected("STEPNAME9", "0", "too long");
		assertRejected("STEP-1", "0", "Step Name");
		// With both inputs bad, the message still names the step, so the name is checked before
		// the range.
		assertRejected("STEP-1", "0 - 3", "Step Name");
		assertRejected("STEP1", "0 - 3", "Return Code");
	}

	private static void assertRejected(String name, String range, String reason) {
		try {
			new StepListItem(name, range, false);
			fail("accepted " + name + " " + range);
		} catch (IllegalArgumentException e) {
			// The message is passed as the assertion text, so a failure shows the actual reason.
			assertTrue(e.getMessage(), e.getMessage().contains(reason));
		}
	}
}
