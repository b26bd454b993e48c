/*
 * Checks DateHelper.parseDate on a single instant written as RFC 822-style and ISO 8601 strings in
 * several zones, and checks that it returns null for unparseable, date-only or null input.
 */
package com.mivorio.dev184849.app300255;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateHelperTest {
	private static void assertTime(long expected, String date) {
		assertEquals(date, expected, DateHelper.parseDate(date).getTime());
	}

	@Test
	public void readsRssAndAtomDatesAndRejectsJunk() {
		long t = 1700000000000L;
		assertTime(t, "Tue, 14 Nov 2023 22:13:20 +0000");
		assertTime(t, "Tue, 14 Nov 2023 22:13:20 GMT");
		assertTime(t, "14 Nov 2023 23:13:20 +0100");
		// EST is five hours behind UTC and this form has no seconds, so it parses to 20 s before
		// t.
		assertTime(t - 20000, "Tue, 14 Nov 2023 17:13 EST");
		assertTime(t, "2023-11-14T22:13:20Z");
		assertTime(t, "2023-11-15T00:13:20+02:00");
		assertTime(t + 500, " 2023-11-14T22:13:20.500Z");
		assertNull(DateHelper.parseDate("yesterday"));
		assertNull(DateHelper.parseDate("2023-11-14"));
		assertNull(DateHelper.parseDate(null));
	}
}
