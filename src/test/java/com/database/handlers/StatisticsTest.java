/*
 * Tests the scoring rules of Statistics: points per right answer by mistake count, the
 * five-in-a-row bonus with extra time, a mistake resetting the strike, and the success ratio.
 */
package com.database.handlers;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class StatisticsTest {

	@Before
	public void setUp() {
		// Statistics keeps its state statically, so it is reset before each test.
		Statistics.initialize();
	}

	@Test
	public void aRightAnswerGivesFewerPointsForEachMistakeOnItsQuestion() {
		// A right answer scores 100 minus 25 per earlier mistake on that question, and a wrong
		// answer leaves the score unchanged.
		int[] expected = {100, 75, 50, 25};
		for (int mistakes = 0; mistakes < expected.length; mistakes++) {
			int before = Statistics.getScore();
			for (int i = 0; i < mistakes; i++) {
				assertEquals(before, Statistics.calculateScore(false));
			}
			assertEquals(before + expected[mistakes], Statistics.calculateScore(true));
		}
		// Six wrong and four right calls leave it at 5, so only right answers advance it.
		assertEquals(5, Statistics.getQnumber());
	}

	@Test
	public void fiveRightInARowGiveTheBonusAndExtraTimeAndStartTheStrikeAgain() {
		for (int i = 1; i <= 4; i++) {
			Statistics.calculateScore(true);
			assertEquals(i, Statistics.getStrike());
		}
		assertEquals(400, Statistics.getScore());
		assertEquals(0, Statistics.getExtraTime());

		// The fifth right answer adds 100 plus a 1000 bonus to 400, giving 1500.
		assertEquals(1500, Statistics.calculateScore(true));
		assertEquals(0, Statistics.getStrike());
		assertEquals(10000, Statistics.getExtraTime());
	}

	@Test
	public void aMistakeBreaksTheStrikeAndTakesTheExtraTimeAway() {
		for (int i = 0; i < 9; i++) {
			Statistics.calculateScore(true);
		}
		assertEquals(10000, Statistics.getExtraTime());
		Statistics.calculateScore(false);
		assertEquals(0, Statistics.getStrike());
		assertEquals(0, Statistics.getExtraTime());

		// Nine right answers give 1900, and the wrong answer adds nothing. One mistake makes the
		// next right answer worth 75.
		assertEquals(1500 + 400 + 75, Statistics.calculateScore(true));
		assertEquals(1, Statistics.getStrike());
	}

	@Test
	public void theSuccessRatioIsRightAnswersOverAllAnswers() {
		Statistics.calculateScore(true);
		Statistics.calculateScore(false);
		Statistics.calculateScore(true);
		Statistics.calculateScore(true);

		// Three right out of four answers gives 0.75.
		assertEquals(0.75, Statistics.getSuccessRatio(), 1e-9);
	}
}
