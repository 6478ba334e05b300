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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Layout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.database.handlers.Constants;
import com.database.handlers.DatabaseHandler;
import com.database.handlers.FlagInformation;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArcadeModeTest {

	private static final int[] LIVES = {R.id.lifeIV1, R.id.lifeIV2, R.id.lifeIV3, R.id.lifeIV4,
			R.id.lifeIV5, R.id.lifeIV6};
	private static final int[] FACTS = {R.id.capitalTVAnswer, R.id.currencyTVAnswer,
			R.id.callingCodeTVAnswer, R.id.internetTVAnswer, R.id.populationTVAnswer};

	private ActivityController<ArcadeMode> mController;
	private ArcadeMode mGame;

	@Before
	public void setUp() {
		GameTestSupport.hostHasSounds();
		mController = GameTestSupport.startGame(ArcadeMode.class, R.id.arcadeBtn);
		mGame = mController.get();
	}

	@After
	public void tearDown() {
		mGame.signOut();
		GameTestSupport.closeAll();
	}

	@Test
	public void aQuestionShowsItsFlagAndFourDifferentNamesWithTheRightOne() {
		Set<String> names = new HashSet<>();
		for (int id : ANSWER_BUTTONS) {
			names.add(((Button) mGame.findViewById(id)).getText().toString());
		}
		String asked = rightButton(mGame).getText().toString();

		assertEquals(4, names.size());
		assertTrue(Constants.mArrayList.containsAll(names));
		assertEquals(flagOf(asked), shownFlag());
	}

	@Test
	@Config(qualifiers = "tr")
	public void aNameWithACapitalIFindsItsFlagInATurkishLocale() {
		GameTestSupport.askNext(mGame, "Iceland");

		assertEquals(R.drawable.iceland, shownFlag());
	}

	@Test
	public void anAnswerIsMarkedAndAWrongOneCostsALifeBeforeTheNextQuestion() {
		Button right = rightButton(mGame);
		right.performClick();
		ImageView mark = mGame.findViewById(markOf(right));
		assertEquals(View.VISIBLE, mark.getVisibility());
		assertEquals(R.drawable.correct, shadowOf(mark.getDrawable()).getCreatedFromResId());
		GameTestSupport.idle(700);
		assertEquals("2", questionNumber());
		assertEquals(6, livesShown());

		Button wrong = wrongButton(mGame);
		wrong.performClick();
		assertEquals(R.drawable.wrong, shadowOf(((ImageView) mGame.findViewById(markOf(wrong)))
				.getDrawable()).getCreatedFromResId());
		GameTestSupport.idle(700);
		assertEquals("3", questionNumber());
		assertEquals(5, livesShown());
		assertEquals(View.INVISIBLE, mGame.findViewById(R.id.lifeIV6).getVisibility());
	}

	@Test
	public void theTimerBarCostsALifeWhenItRunsOut() {
		ProgressBar bar = mGame.findViewById(R.id.timeProgressBar);
		assertEquals(2000, bar.getMax());

		waitFor(() -> livesShown() == 5, 40_000);

		assertEquals("2", questionNumber());
		assertTrue(bar.getProgress() < 100);
		waitFor(() -> bar.getProgress() > 20, 5_000);
	}

	@Test
	public void theSixthLostLifeEndsTheGameAndItsScoreIsSubmittedWhenSignedIn() {
		mGame.beginUserInitiatedSignIn();
		for (int lives = 5; lives >= 0; lives--) {
			answer(wrongButton(mGame));
			assertEquals(lives, livesShown());
		}

		Dialog over = ShadowDialog.getLatestDialog();
		assertTrue(over.isShowing());
		assertEquals("Game Over", text(over, R.id.gameOverTV));
		assertEquals("submitScore " + mGame.getString(R.string.leaderboard_highscore) + " 6", submitted());
		over.findViewById(R.id.viewHighScoreBtn).performClick();
		assertEquals(mGame.getString(R.string.leaderboard_highscore), shadowOf(mGame)
				.getNextStartedActivityForResult().intent.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));

		over.findViewById(R.id.yesBtn).performClick();
		GameTestSupport.idle(0);
		assertFalse(over.isShowing());
		assertNotEquals(mGame, mController.get());
		assertEquals(6, livesShownIn(mController.get()));
	}

	@Test
	public void aGameOverSignedOutSubmitsNothingAndNoLeavesTheGame() {
		for (int i = 0; i < 6; i++) {
			answer(wrongButton(mGame));
		}

		Dialog over = ShadowDialog.getLatestDialog();
		assertTrue(ShadowLog.getLogsForTag("Leaderboards").isEmpty());
		over.findViewById(R.id.viewHighScoreBtn).performClick();
		assertEquals("Please login to your Google account first", ShadowToast.getTextOfLatestToast());
		over.findViewById(R.id.noBtn).performClick();
		assertTrue(mGame.isFinishing());
	}

	@Test
	public void everyFlagIsAskedOnceAndThenTheGameIsCompleted() {
		Set<String> asked = new HashSet<>();
		for (int i = 0; i < Constants.mArrayList.size(); i++) {
			Button right = rightButton(mGame);
			assertTrue(asked.add(right.getText().toString()));
			answer(right);
		}

		Dialog done = ShadowDialog.getLatestDialog();
		assertTrue(done.isShowing());
		assertEquals("Congratulations!", text(done, R.id.gameOverTV));
		assertTimerWaits();
	}

	@Test
	public void infoShowsTheAskedCountrysFactsOnceWhileTheTimerWaits() {
		String asked = rightButton(mGame).getText().toString();
		FlagInformation facts = new DatabaseHandler(mGame).getFlagName(asked);

		mGame.findViewById(R.id.helpTV1).performClick();
		Dialog info = ShadowDialog.getLatestDialog();
		assertEquals(facts.getCapital(), text(info, R.id.capitalTVAnswer));
		assertEquals(facts.getCurrency(), text(info, R.id.currencyTVAnswer));
		assertEquals(facts.getCallingCode(), text(info, R.id.callingCodeTVAnswer));
		assertEquals(facts.getInternet(), text(info, R.id.internetTVAnswer));
		assertEquals(facts.getPopulation(), text(info, R.id.populationTVAnswer));
		int progress = assertTimerWaits();

		info.findViewById(R.id.closeBtn).performClick();
		assertFalse(info.isShowing());
		ProgressBar bar = mGame.findViewById(R.id.timeProgressBar);
		waitFor(() -> bar.getProgress() > progress, 5_000);
		assertUsedOnce(R.id.helpTV1, info);
	}

	@Test
	public void infoShowsNoneForACountryWithoutARow() {
		String asked = rightButton(mGame).getText().toString();
		new DatabaseHandler(mGame).deleteFlag(new FlagInformation(asked, null, null, null, null, null));

		mGame.findViewById(R.id.helpTV1).performClick();

		Dialog info = ShadowDialog.getLatestDialog();
		for (int id : FACTS) {
			assertEquals("none", text(info, id));
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void infoDrawsEachFactWholeInsideTheDialog() {
		mGame.findViewById(R.id.helpTV1).performClick();
		GameTestSupport.idle(0);
		View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));

		for (int id : FACTS) {
			TextView fact = decor.findViewById(id);
			Layout lines = fact.getLayout();
			int[] at = new int[2];
			fact.getLocationInWindow(at);
			assertTrue(fact.getText() + " runs off the dialog", at[0] + fact.getWidth() <= screen.getWidth());
			assertTrue(fact.getText() + " is cut off below", lines.getHeight() <= fact.getHeight());
			for (int line = 1; line < lines.getLineCount(); line++) {
				assertEquals(fact.getText() + " is broken inside a word", ' ',
						fact.getText().charAt(lines.getLineStart(line) - 1));
			}
		}
	}

	@Test
	public void replaceAsksANewFlagWithoutCostingALife() {
		Object asked = field(mGame, "mFlagString");

		mGame.findViewById(R.id.helpTV2).performClick();
		Dialog replace = ShadowDialog.getLatestDialog();
		assertEquals(mGame.getString(R.string.replace_question), text(replace, R.id.replaceQuestionTV));
		replace.findViewById(R.id.yesBtn).performClick();

		assertNotEquals(asked, field(mGame, "mFlagString"));
		assertEquals("2", questionNumber());
		assertEquals(6, livesShown());
		assertUsedOnce(R.id.helpTV2, replace);
	}

	@Test
	public void fiftyFiftyGreysTwoWrongAnswers() {
		Button right = rightButton(mGame);

		mGame.findViewById(R.id.helpTV3).performClick();
		Dialog fifty = ShadowDialog.getLatestDialog();
		fifty.findViewById(R.id.yesBtn).performClick();

		int greyed = 0;
		for (int id : ANSWER_BUTTONS) {
			Button button = mGame.findViewById(id);
			if (shadowOf(button.getBackground()).getCreatedFromResId() == R.drawable.wronganswerbutton) {
				assertNotEquals(right, button);
				assertFalse(button.isClickable());
				greyed++;
			}
		}
		assertEquals(2, greyed);
		assertUsedOnce(R.id.helpTV3, fifty);
	}

	@Test
	public void backKeyAsksToQuitNoResumesAndYesSubmitsAndLeaves() {
		mGame.beginUserInitiatedSignIn();
		ProgressBar bar = mGame.findViewById(R.id.timeProgressBar);

		pressBack(mGame);
		Dialog quit = ShadowDialog.getLatestDialog();
		assertEquals("Quit", text(quit, R.id.replaceQuestionTV));
		int progress = assertTimerWaits();
		quit.findViewById(R.id.noBtn).performClick();
		assertFalse(quit.isShowing());
		waitFor(() -> bar.getProgress() > progress, 5_000);
		assertTrue(ShadowLog.getLogsForTag("Leaderboards").isEmpty());

		pressBack(mGame);
		ShadowDialog.getLatestDialog().findViewById(R.id.yesBtn).performClick();
		assertEquals("submitScore " + mGame.getString(R.string.leaderboard_highscore) + " 1", submitted());
		assertTrue(mGame.isFinishing());
		Thread timer = (Thread) field(mGame, "mThread");
		mController.pause().stop().destroy();
		waitFor(() -> !timer.isAlive(), 2_000);
	}

	@Test
	public void helpDialogsClosedWithTheBackKeyLetTheTimerGoOnAlsoAfterAPause() {
		ProgressBar bar = mGame.findViewById(R.id.timeProgressBar);

		mGame.findViewById(R.id.helpTV1).performClick();
		pressBack(ShadowDialog.getLatestDialog());
		int progress = bar.getProgress();
		waitFor(() -> bar.getProgress() > progress + 50, 5_000);

		mGame.findViewById(R.id.helpTV2).performClick();
		pressBack(ShadowDialog.getLatestDialog());
		mController.pause().resume();
		int resumed = bar.getProgress();
		waitFor(() -> bar.getProgress() > resumed + 50, 5_000);
	}

	@Test
	public void theAdBannerSitsInItsLayoutAndFollowsPauseResumeAndDestroy() {
		LinearLayout banner = mGame.findViewById(R.id.commercialLinearLayout);
		assertTrue(banner.getChildAt(0) instanceof AdView);

		mController.pause().resume().pause().stop().destroy();

		StringBuilder calls = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdView")) {
			calls.append(item.msg.split(" ")[0]).append(' ');
		}
		assertEquals("loadAd resume pause resume pause destroy ", calls.toString());
	}

	/** The bar stands still once what the timer had posted before it paused has run. */
	private int assertTimerWaits() {
		ProgressBar bar = mGame.findViewById(R.id.timeProgressBar);
		sleep(100);
		int progress = bar.getProgress();
		sleep(300);
		assertEquals(progress, bar.getProgress());
		return progress;
	}

	private void assertUsedOnce(int icon, Dialog used) {
		View view = mGame.findViewById(icon);
		assertFalse(view.isEnabled());
		assertEquals(0.3f, view.getAlpha(), 0.001f);
		tap(view);
		assertSame(used, ShadowDialog.getLatestDialog());
	}

	private int shownFlag() {
		return shadowOf(((ImageView) mGame.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId();
	}

	private int flagOf(String country) {
		return mGame.getResources().getIdentifier(country.toLowerCase().replace(" ", ""), "drawable",
				mGame.getPackageName());
	}

	private static int markOf(Button button) {
		int index = 0;
		while (ANSWER_BUTTONS[index] != button.getId()) {
			index++;
		}
		return new int[] {R.id.correctBtn1, R.id.correctBtn2, R.id.correctBtn3, R.id.correctBtn4}[index];
	}

	private String questionNumber() {
		return ((TextView) mGame.findViewById(R.id.tvQuestionNumber)).getText().toString();
	}

	private int livesShown() {
		return livesShownIn(mGame);
	}

	private static int livesShownIn(ArcadeMode game) {
		int shown = 0;
		for (int id : LIVES) {
			shown += game.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return shown;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static String submitted() {
		return ShadowLog.getLogsForTag("Leaderboards").get(0).msg;
	}
}
