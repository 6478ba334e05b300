/*
 * Tests DatabaseHandler against Robolectric's application context. The first test adds two country
 * rows, then looks them up by name, lists, counts, updates and deletes them. The second shows that
 * a second row with the same name is refused. The third shows that lookups and lists close their
 * cursors.
 */
package com.database.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	/**
	 * JUnit makes a new test instance for each test method, so each test gets its own handler.
	 */
	private final DatabaseHandler mDb = new DatabaseHandler(RuntimeEnvironment.getApplication());

	@Test
	public void addsFindsListsCountsUpdatesAndDeletesACountrysFacts() {
		mDb.addFlag(new FlagInformation("Chile", "CLP", "56", "CL", "17,556,815", "Santiago"));
		mDb.addFlag(new FlagInformation("Peru", "PEN", "51", "PE", "30,475,144", "Lima"));

		FlagInformation chile = mDb.getFlagName("Chile");
		assertEquals("CLP 56 CL 17,556,815 Santiago", chile.getCurrency() + " " + chile.getCallingCode()
				+ " " + chile.getInternet() + " " + chile.getPopulation() + " " + chile.getCapital());
		assertNull(mDb.getFlagName("Atlantis"));
		assertEquals(2, mDb.getFlagsCount());
		// Index 1 holds Peru only if rows are listed in the order they were added.
		assertEquals("Lima", mDb.getAllFlags().get(1).getCapital());

		// The update matches the row by name and is expected to return the count of changed rows,
		// 1 here.
		assertEquals(1, mDb.updateFlag(new FlagInformation("Peru", "PEN", "51", "PE", "31,000,000", "Lima")));
		assertEquals("31,000,000", mDb.getFlagName("Peru").getPopulation());

		mDb.deleteFlag(chile);
		assertNull(mDb.getFlagName("Chile"));
		assertEquals(1, mDb.getFlagsCount());
	}

	@Test
	public void aSecondRowWithTheSameNameIsNotAdded() {
		mDb.addFlag(new FlagInformation("Chile", "CLP", "56", "CL", "17,556,815", "Santiago"));
		// The first Chile row's Santiago capital must survive, so the duplicate is dropped rather
		// than overwriting it.
		mDb.addFlag(new FlagInformation("Chile", "XXX", "0", "XX", "0", "Nowhere"));

		assertEquals(1, mDb.getFlagsCount());
		assertEquals("Santiago", mDb.getFlagName("Chile").getCapital());
	}

	@Test
	public void lookupsAndListsCloseTheirCursors() {
		mDb.addFlag(new FlagInformation("Chile", "CLP", "56", "CL", "17,556,815", "Santiago"));
		mDb.getFlagName("Chile");
		mDb.getAllFlags();

		// A cursor left open is reported once the collector finalizes it.
		for (int i = 0; i < 10; i++) {
			// A single pass may not finalize every unreachable cursor, so collection is repeated.
			System.gc();
			System.runFinalization();
		}
		// Any close-guard error whose message mentions Cursor fails the test, and its message
		// becomes the failure text.
		for (Throwable leak : ShadowCloseGuard.getErrors()) {
			assertFalse(leak.getMessage(), leak.getMessage().contains("Cursor"));
		}
	}
}
