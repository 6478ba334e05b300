package com.cyderex.flags;

import static com.cyderex.flags.GameTestSupport.answer;
import static com.cyderex.flags.GameTestSupport.field;
import static com.cyderex.flags.GameTestSupport.pressBack;
import static com.cyderex.flags.GameTestSupport.rightButton;
import static com.cyderex.flags.GameTestSupport.start;
import static com.cyderex.flags.GameTestSupport.startGame;
import static com.cyderex.flags.GameTestSupport.startHome;
import static com.cyderex.flags.GameTestSupport.wrongButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyderex.dialogs.CreditsDialog;
import com.database.handlers.DatabaseHandler;
import com.database.handlers.FlagInformation;
import com.google.android.gms.games.Games;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	private static final int[] FIRST_SCREEN = {R.id.newGameBtn, R.id.arcadeHighScoreBtn,
			R.id.timePlayHighScoreBtn, R.id.creditsBtn};
	private static final int[] SECOND_SCREEN = {R.id.arcadeBtn, R.id.timeBtn, R.id.backBtn};

	private HomePage mHome;

	@Before
	public void setUp() {
		GameTestSupport.hostHasSounds();
	}

	@After
	public void tearDown() {
		if (mHome != null) {
			mHome.signOut();
		}
		GameTestSupport.closeAll();
	}

	@Test
	public void startsAsTheLauncherWithItsMenuInTheAppFontAndMusic() {
		ActivityController<HomePage> controller = startHome();
		mHome = controller.get();

		TextView title = mHome.findViewById(R.id.home_page_title);
		assertEquals("Flags", title.getText().toString());
		assertEquals("fonts/HoboStd.otf",
				shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
		for (int id : concat(FIRST_SCREEN, SECOND_SCREEN)) {
			assertSame(title.getTypeface(), ((TextView) mHome.findViewById(id)).getTypeface());
		}
		assertShown(true, FIRST_SCREEN);
		assertEquals(View.INVISIBLE, mHome.findViewById(R.id.arcadeBtn).getVisibility());
		assertEquals(View.VISIBLE, mHome.findViewById(R.id.sign_in_button).getVisibility());
		assertEquals(View.GONE, mHome.findViewById(R.id.sign_out_button).getVisibility());
		MediaPlayer music = (MediaPlayer) field(mHome, "mBackgroundSound");
		assertTrue(music.isPlaying());

		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
	}

	@Test
	public void theMenuAndBothGamesRunSilentWhenNoSoundPlayerCanBeMade() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> null);

		for (Class<? extends Activity> type : Arrays.asList(ArcadeMode.class, TimeMode.class)) {
			Activity game = startGame(type, type == ArcadeMode.class ? R.id.arcadeBtn : R.id.timeBtn).get();
			answer(wrongButton(game));
			answer(rightButton(game));
		}
		GameTestSupport.closeAll();
	}

	@Test
	public void musicStaysOffWhenPrefSoundIsFalse() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("prefSound", false).commit();

		mHome = startHome().get();

		assertFalse(((MediaPlayer) field(mHome, "mBackgroundSound")).isPlaying());
	}

	@Test
	public void firstStartLoadsTheCountriesAndASecondStartDoesNotLoadThemAgain() throws Exception {
		mHome = startHome().get();
		DatabaseHandler db = new DatabaseHandler(mHome);
		// startHome waits for the start to be marked done, which comes only after the whole load.
		assertEquals(193, db.getFlagsCount());
		assertEquals("Kabul", db.getFlagName("Afghanistan").getCapital());
		assertEquals("227 221", db.getFlagName("Niger").getCallingCode() + " " + db.getFlagName("Senegal").getCallingCode());
		db.deleteFlag(new FlagInformation("Afghanistan", null, null, null, null, null));

		start(HomePage.class, new Intent(mHome, HomePage.class));
		Thread.sleep(1000);

		assertEquals(192, db.getFlagsCount());
		assertEquals(1, ShadowLog.getLogsForTag("Ori").size());
	}

	@Test
	public void newGameShowsTheGameButtonsAndBackBringsTheMenuBack() {
		mHome = startHome().get();

		mHome.findViewById(R.id.newGameBtn).performClick();
		assertShown(false, FIRST_SCREEN);
		assertShown(true, SECOND_SCREEN);

		mHome.findViewById(R.id.backBtn).performClick();
		assertShown(true, FIRST_SCREEN);
		assertShown(false, SECOND_SCREEN);

		mHome.findViewById(R.id.newGameBtn).performClick();
		pressBack(mHome);
		assertShown(true, FIRST_SCREEN);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void backKeyOnTheMenuAsksToQuit() {
		mHome = startHome().get();

		pressBack(mHome);
		Dialog quit = ShadowDialog.getLatestDialog();
		assertEquals("Quit", ((TextView) quit.findViewById(R.id.replaceQuestionTV)).getText().toString());
		quit.findViewById(R.id.noBtn).performClick();
		assertFalse(quit.isShowing());
		assertFalse(mHome.isFinishing());

		pressBack(mHome);
		ShadowDialog.getLatestDialog().findViewById(R.id.yesBtn).performClick();
		assertTrue(mHome.isFinishing());
	}

	@Test
	public void creditsOpensTheFullScreenCreditsDialog() {
		mHome = startHome().get();

		mHome.findViewById(R.id.creditsBtn).performClick();

		Dialog credits = ShadowDialog.getLatestDialog();
		assertTrue(credits instanceof CreditsDialog);
		assertTrue(credits.isShowing());
		assertEquals(WindowManager.LayoutParams.MATCH_PARENT, credits.getWindow().getAttributes().width);
		assertEquals("Credits", ((TextView) credits.findViewById(R.id.creditsTV)).getText().toString());
	}

	@Test
	public void signInAndOutSwapTheirButtonsAndTheStateHoldsOnTheNextStart() {
		mHome = startHome().get();

		mHome.findViewById(R.id.sign_in_button).performClick();
		assertSignedInButtons(mHome, true);
		HomePage next = start(HomePage.class, new Intent(mHome, HomePage.class)).get();
		assertSignedInButtons(next, true);

		next.findViewById(R.id.sign_out_button).performClick();
		assertSignedInButtons(next, false);
		assertSignedInButtons(start(HomePage.class, new Intent(mHome, HomePage.class)).get(), false);
	}

	@Test
	public void leaderboardButtonsToastWhenSignedOutAndOpenTheirBoardsWhenSignedIn() {
		mHome = startHome().get();

		mHome.findViewById(R.id.arcadeHighScoreBtn).performClick();
		assertEquals("Connecting to Google Play Services.. Please wait", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(mHome).getNextStartedActivityForResult());

		mHome.findViewById(R.id.sign_in_button).performClick();
		mHome.findViewById(R.id.arcadeHighScoreBtn).performClick();
		assertEquals(mHome.getString(R.string.leaderboard_highscore), shadowOf(mHome)
				.getNextStartedActivityForResult().intent.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
		mHome.findViewById(R.id.timePlayHighScoreBtn).performClick();
		assertEquals(mHome.getString(R.string.leaderboard_total_points), shadowOf(mHome)
				.getNextStartedActivityForResult().intent.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
	}

	private void assertShown(boolean shown, int[] ids) {
		for (int id : ids) {
			View button = mHome.findViewById(id);
			assertEquals(shown, button.isClickable());
			if (shown) {
				assertEquals(View.VISIBLE, button.getVisibility());
			}
		}
	}

	private static void assertSignedInButtons(HomePage home, boolean signedIn) {
		assertEquals(signedIn ? View.GONE : View.VISIBLE, home.findViewById(R.id.sign_in_button).getVisibility());
		assertEquals(signedIn ? View.VISIBLE : View.GONE, home.findViewById(R.id.sign_out_button).getVisibility());
	}

	private static int[] concat(int[] a, int[] b) {
		int[] all = java.util.Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}
}
