package com.cyderex.flags;

import static com.cyderex.flags.GameTestSupport.ANSWER_BUTTONS;
import static com.cyderex.flags.GameTestSupport.answer;
import static com.cyderex.flags.GameTestSupport.field;
import static com.cyderex.flags.GameTestSupport.pressBack;
import static com.cyderex.flags.GameTestSupport.rightButton;
import static com.cyderex.flags.GameTestSupport.sleep;
import static com.cyderex.flags.GameTestSupport.tap;
import static com.cyderex.flags.GameTestSupport.waitFor;
import static com.cyderex.flags.GameTestSupport.wrongButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.database.handlers.Constants;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TimeModeTest {

	private ActivityController<TimeMode> mController;
	private TimeMode mGame;

	@Before
	public void setUp() {
		GameTestSupport.hostHasSounds();
		mController = GameTestSupport.startGame(TimeMode.class, R.id.timeBtn);
		mGame = mController.get();
	}

	@After
	public void tearDown() {
		mGame.signOut();
		GameTestSupport.closeAll();
	}

	@Test
	public void theClockWarnsFromTenAndTimeUpEndsTheGameWhichTryAgainRestarts() {
		mGame.beginUserInitiatedSignIn();
		answer(rightButton(mGame));
		TextView clock = mGame.findViewById(R.id.timerTV);
		int warning = mGame.getResources().getColor(R.color.timer_color);

		waitFor(() -> text(clock).equals("11"), 50_000);
		assertNotEquals(warning, clock.getCurrentTextColor());
		waitFor(() -> text(clock).equals("10"), 2_000);
		assertEquals(warning, clock.getCurrentTextColor());
		assertTrue(((MediaPlayer) field(mGame, "mCountDownSound")).isPlaying());

		waitFor(() -> ShadowDialog.getLatestDialog() != null, 12_000);
		Dialog over = ShadowDialog.getLatestDialog();
		assertEquals("Game Over", ((TextView) over.findViewById(R.id.gameOverTV)).getText().toString());
		assertEquals("0", text(clock));
		assertEquals("submitScore " + mGame.getString(R.string.leaderboard_total_points) + " 100",
				ShadowLog.getLogsForTag("Leaderboards").get(0).msg);
		// The timer's thread left the dialog to the UI thread and is caught in no loop of its own.
		waitFor(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(thread -> thread.getKey().getName()
				.startsWith("Timer-") && Arrays.stream(thread.getValue()).anyMatch(at -> at.getMethodName().equals("loop"))), 2_000);

		over.findViewById(R.id.yesBtn).performClick();
		GameTestSupport.idle(0);
		TimeMode again = mController.get();
		assertNotEquals(mGame, again);
		assertEquals("Score: 0", text(again.findViewById(R.id.tvScore)));
		TextView newClock = again.findViewById(R.id.timerTV);
		waitFor(() -> !text(newClock).equals("50"), 2_000);
		assertTrue(Integer.parseInt(text(newClock)) >= 48);
	}

	@Test
	public void pointsFallWithMistakesAndFiveRightInARowGiveTheBonusOnce() {
		answer(wrongButton(mGame));
		answer(rightButton(mGame));
		assertEquals("Score: 75", text(R.id.tvScore));
		assertEquals("Strike: 1/5", text(R.id.pbStriketext));
		assertEquals("Success: 50%", text(R.id.tvSuccessRatio));
		for (int i = 0; i < 3; i++) {
			answer(rightButton(mGame));
		}
		assertEquals("Score: 375", text(R.id.tvScore));
		assertEquals(4, ((ProgressBar) mGame.findViewById(R.id.pbStrike)).getProgress());

		int before = nextTick();
		rightButton(mGame).performClick();
		assertNotNull(mGame.findViewById(R.id.tvScore).getAnimation());
		GameTestSupport.idle(700);
		assertEquals("Score: 1475", text(R.id.tvScore));
		assertEquals("Strike: 0/5", text(R.id.pbStriketext));
		assertEquals(0, ((ProgressBar) mGame.findViewById(R.id.pbStrike)).getProgress());
		int after = nextTick();
		assertTrue(after >= before + 8);

		answer(rightButton(mGame));
		assertTrue(nextTick() < after);
	}

	@Test
	public void aWrongAnswerGreysAndLocksItsButtonUntilARightAnswerChangesTheQuestion() {
		Object asked = field(mGame, "mFlagString");
		Button wrong = wrongButton(mGame);

		answer(wrong);
		assertEquals(R.drawable.wronganswerbutton, shadowOf(wrong.getBackground()).getCreatedFromResId());
		assertFalse(wrong.isClickable());
		tap(wrong);
		GameTestSupport.idle(700);
		assertEquals(asked, field(mGame, "mFlagString"));
		assertEquals("Success: 0%", text(R.id.tvSuccessRatio));

		answer(rightButton(mGame));
		assertNotEquals(asked, field(mGame, "mFlagString"));
		assertEquals("2", text(R.id.tvQuestionNumber));
		for (int id : ANSWER_BUTTONS) {
			Button button = mGame.findViewById(id);
			assertTrue(button.isClickable());
			assertNotEquals(R.drawable.wronganswerbutton, shadowOf(button.getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void answeringEveryFlagOpensTheCongratulationsAndNoLeaves() {
		for (int i = 0; i < Constants.mArrayList.size(); i++) {
			answer(rightButton(mGame));
		}

		Dialog done = ShadowDialog.getLatestDialog();
		assertTrue(done.isShowing());
		assertEquals("Congratulations!", ((TextView) done.findViewById(R.id.gameOverTV)).getText().toString());
		done.findViewById(R.id.noBtn).performClick();
		GameTestSupport.idle(0);
		assertTrue(mGame.isFinishing());
	}

	@Test
	@Config(qualifiers = "tr")
	public void aNameWithACapitalIFindsItsFlagInATurkishLocale() {
		GameTestSupport.askNext(mGame, "Iceland");

		assertEquals(R.drawable.iceland, shadowOf(((ImageView) mGame.findViewById(R.id.imageView1))
				.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void backKeyStopsTheClockNoRestartsItFromTheTimeLeftAndYesSubmitsAndLeaves() {
		mGame.beginUserInitiatedSignIn();
		nextTick();

		pressBack(mGame);
		Dialog quit = ShadowDialog.getLatestDialog();
		assertEquals("Quit", ((TextView) quit.findViewById(R.id.gameOverTV)).getText().toString());
		String stopped = text(R.id.timerTV);
		sleep(1500);
		assertEquals(stopped, text(R.id.timerTV));
		quit.findViewById(R.id.noBtn).performClick();
		assertEquals(Integer.parseInt(stopped) - 1, nextTick());
		assertTrue(ShadowLog.getLogsForTag("Leaderboards").isEmpty());

		pressBack(mGame);
		ShadowDialog.getLatestDialog().findViewById(R.id.yesBtn).performClick();
		GameTestSupport.idle(0);
		assertEquals("submitScore " + mGame.getString(R.string.leaderboard_total_points) + " 0",
				ShadowLog.getLogsForTag("Leaderboards").get(0).msg);
		assertTrue(mGame.isFinishing());
	}

	/** Waits for the clock's next tick and reads it. */
	private int nextTick() {
		TextView clock = mGame.findViewById(R.id.timerTV);
		String shown = text(clock);
		waitFor(() -> !text(clock).equals(shown), 2_000);
		return Integer.parseInt(text(clock));
	}

	private String text(int id) {
		return text(mGame.findViewById(id));
	}

	private static String text(android.view.View view) {
		return ((TextView) view).getText().toString();
	}
}
