/*
 * Pins down the FuncionsVaris helpers with exact values: strict parsing and formatting of
 * dd/MM/yyyy dates and HH:mm times, day-level comparison and interval overlap, working-hour totals
 * with their numbered error cases, rounding and page counts, and small string and array
 * conversions. One test also parses from two threads at once, so that shared formatting state
 * would show up as a wrong result.
 */
package es.dalvetro.comu.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.junit.Test;

public class FuncionsVarisTest {

	/**
	 * Parses date and time in the dd/MM/yyyy HH:mm form used by the inputs below.
	 */
	private static Date data(String text) {
		return FuncionsVaris.strDateHour2Date(text);
	}

	private static Date hora(String text) {
		return FuncionsVaris.strHour2Date(text);
	}

	@Test
	public void lesConversionsDeDatesSonEstrictes() {
		assertEquals("15/01/2020", FuncionsVaris.date2String(FuncionsVaris.strXml2Date("2020-01-15")));
		assertEquals("15/01/2020 08:30", FuncionsVaris.datetime2String(data("15/01/2020 08:30")));
		assertEquals("08:30", FuncionsVaris.time2String(hora("08:30")));
		// Day 32, month 13 and hour 25 each give null instead of rolling over, which is what
		// strict means here.
		assertNull(FuncionsVaris.str2Date("32/01/2020"));
		assertNull(FuncionsVaris.strXml2Date("2020-13-01"));
		assertNull(FuncionsVaris.strHour2Date("25:00"));
		assertNull(FuncionsVaris.str2Date(""));
		assertEquals("", FuncionsVaris.date2String(null));
		// nextDia returns text: 28/02/2020 plus 2 days crosses the leap day and gives 01/03/2020.
		assertEquals("01/03/2020", FuncionsVaris.nextDia(FuncionsVaris.str2Date("28/02/2020"), 2));
		// One month after 31 January is clamped to the last day of February, the 29th in 2020.
		assertEquals("29/02/2020", FuncionsVaris.date2String(FuncionsVaris.nextMesDate(FuncionsVaris.str2Date("31/01/2020"), 1)));
		// 15 January 2020 fell on a Wednesday.
		assertEquals(Calendar.WEDNESDAY, FuncionsVaris.diaCalendar(FuncionsVaris.str2Date("15/01/2020")));
	}

	@Test
	public void lesConversionsDeDatesAguantenDosFils() throws Exception {
		// A single slot shared by both threads; the first mismatch is written here, which also
		// stops both loops.
		final String[] errors = new String[1];
		Thread[] fils = new Thread[2];
		for (int f = 0; f < fils.length; f++) {
			// Each thread gets its own input, 10/01/2010 and 11/02/2011, so a value leaking from
			// one thread to the other appears as a mismatch.
			final String text = (10 + f) + "/0" + (1 + f) + "/20" + (10 + f);
			fils[f] = new Thread() {
				public void run() {
					// 20000 round trips per thread give the threads room to interleave; the loop
					// ends early once either has recorded an error.
					for (int i = 0; i < 20000 && errors[0] == null; i++) {
						String llegit = FuncionsVaris.date2String(FuncionsVaris.str2Date(text));
						if (!text.equals(llegit)) {
							errors[0] = text + " -> " + llegit;
						}
					}
				}
			};
			fils[f].start();
		}
		for (int f = 0; f < fils.length; f++) {
			fils[f].join();
		}
		assertNull(errors[0]);
	}

	@Test
	public void comparaDatesIIntervalsPerDia() {
		// The time of day is ignored: the same day gives 0 even twelve hours apart, an earlier day
		// -1 and a later day 1.
		assertEquals(0, FuncionsVaris.comparaDates(data("15/01/2020 08:00"), data("15/01/2020 20:00")));
		assertEquals(-1, FuncionsVaris.comparaDates(data("14/01/2020 20:00"), data("15/01/2020 08:00")));
		assertEquals(1, FuncionsVaris.comparaDates(data("16/01/2020 08:00"), data("15/01/2020 20:00")));

		Date inici = data("10/01/2020 12:00");
		Date fi = data("20/01/2020 12:00");
		// The first range ends at midnight on 10/01 and the interval starts at noon that day, yet
		// they count as overlapping, so the check works by day.
		assertTrue(FuncionsVaris.datesEnInterval(data("05/01/2020 00:00"), data("10/01/2020 00:00"), inici, fi));
		assertFalse(FuncionsVaris.datesEnInterval(data("21/01/2020 00:00"), data("25/01/2020 00:00"), inici, fi));
		// A null end leaves the interval open, so a range after the start overlaps it.
		assertTrue(FuncionsVaris.datesEnInterval(data("21/01/2020 00:00"), data("25/01/2020 00:00"), inici, null));
		// A range whose start comes after its end is rejected even against an open interval.
		assertFalse(FuncionsVaris.datesEnInterval(data("15/01/2020 00:00"), data("12/01/2020 00:00"), inici, null));
	}

	@Test
	public void donaHoresAcceptaElsTramsDeMatiITarda() throws Exception {
		// 08:00 to 13:00 is 5 h and 15:00 to 18:30 is 3.5 h, 8.5 in total.
		assertEquals(8.5f, FuncionsVaris.donaHores(hora("08:00"), hora("13:00"), hora("15:00"), hora("18:30")), 0.001f);
		assertEquals(5f, FuncionsVaris.donaHores(hora("08:00"), hora("13:00"), null, null), 0.001f);
		assertEquals(3.5f, FuncionsVaris.donaHores(null, null, hora("15:00"), hora("18:30")), 0.001f);
		// With only the morning start and the afternoon end, the day is taken as one span: 08:00
		// to 18:00 is 10 h.
		assertEquals(10f, FuncionsVaris.donaHores(hora("08:00"), null, null, hora("18:00")), 0.001f);

		Date h = hora("10:00");
		// Each row is an invalid combination of the four times; numeros gives the case number its
		// error message must end with, e.g. all null is case 1 and only the afternoon end is case
		// 7.
		Date[][] errors = { { null, null, null, null }, { h, h, h, null }, { h, h, null, h },
				{ h, null, h, h }, { null, h, null, null }, { null, null, null, h } };
		int[] numeros = { 1, 2, 3, 4, 5, 7 };
		for (int i = 0; i < errors.length; i++) {
			try {
				FuncionsVaris.donaHores(errors[i][0], errors[i][1], errors[i][2], errors[i][3]);
				fail("cas " + numeros[i]);
			} catch (Exception e) {
				assertTrue(e.getMessage(), e.getMessage().endsWith("(" + numeros[i] + ")"));
			}
		}
	}

	@Test
	public void numerosIPagines() {
		// 0.125 gives 0.12, not 0.13.
		assertEquals(0.12f, FuncionsVaris.float2Dec(0.125f), 0f);
		assertEquals("3.50", FuncionsVaris.float2DecStr(3.5f));
		assertEquals(1.5f, FuncionsVaris.minutsToHores(90), 0f);
		// 100 minutes is 1.666... hours, kept as 1.67.
		assertEquals(1.67f, FuncionsVaris.minutsToHores(100), 0f);
		// 25 rows at 10 per page need 3 pages; 20 rows need exactly 2, with no empty extra page.
		assertEquals(3, FuncionsVaris.getPaginesSize(25, 10));
		assertEquals(2, FuncionsVaris.getPaginesSize(20, 10));
		assertEquals(0, FuncionsVaris.getPagines(0));
	}

	@Test
	public void llistesIArrays() {
		Vector vector = new Vector(Arrays.asList(new String[] { "a", "b" }));
		assertArrayEquals(new String[] { "a", "b" }, FuncionsVaris.vectorToString(vector));
		// An empty Vector gives null, not an empty array.
		assertNull(FuncionsVaris.vectorToString(new Vector()));
		assertArrayEquals(new String[] { "a", "b" }, FuncionsVaris.toArrayOfString(vector));
		assertEquals("a,b", FuncionsVaris.toRolsString(new String[] { "a", "b" }));
		assertEquals("a,null", FuncionsVaris.arrayStringToString(new String[] { "a", null }));
		// The text "a,b" comes back as a single element.
		assertEquals(1, FuncionsVaris.getListFromString("a,b").size());
		// Replacement scans left to right without overlapping matches: "aaa" with "aa" replaced by
		// "b" gives "ba".
		assertEquals("ba", FuncionsVaris.replace("aaa", "aa", "b"));
		// A null source gives the empty string.
		assertEquals("", FuncionsVaris.replace(null, "a", "b"));
		boolean[] valors = { true, true };
		FuncionsVaris.resetBooleanArray(valors);
		assertFalse(valors[0] || valors[1]);
	}
}
