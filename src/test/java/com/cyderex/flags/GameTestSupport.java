package com.cyderex.flags;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Host set-up and user actions shared by the activity tests. */
final class GameTestSupport {

	static final int[] ANSWER_BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};

	/** Controllers started by a test, closed by {@link #closeAll()} so no timer outlives it. */
	private static final List<ActivityController<?>> sStarted = new ArrayList<>();

	private GameTestSupport() {
	}

	/** As a device knows its sound files; a long clip, so looping music never floods the looper. */
	static void hostHasSounds() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
	}

	static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		sStarted.add(controller);
		idle(0);
		return controller;
	}

	/** HomePage as the launcher starts it, with its first-start load of the country facts done. */
	static ActivityController<HomePage> startHome() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.cyderex.flags");
		ActivityController<HomePage> home = start(HomePage.class, launch);
		waitFor(() -> !home.get().getSharedPreferences("MyPrefsFile", 0).getBoolean("isFirstTime", true), 20_000);
		return home;
	}

	/** New Game, then the given game's button on the home page: the game it starts. */
	static <T extends Activity> ActivityController<T> startGame(Class<T> type, int gameButton) {
		HomePage home = startHome().get();
		home.findViewById(R.id.newGameBtn).performClick();
		home.findViewById(gameButton).performClick();
		return start(type, shadowOf(home).getNextStartedActivity());
	}

	static void closeAll() {
		List<ActivityController<?>> started = new ArrayList<>(sStarted);
		sStarted.clear();
		for (ActivityController<?> controller : started) {
			if (!controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
			}
		}
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets real time pass for the games' timer threads, running what they post. */
	static void waitFor(BooleanSupplier condition, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle(0);
		}
	}

	static void sleep(long millis) {
		long end = System.currentTimeMillis() + millis;
		waitFor(() -> System.currentTimeMillis() >= end, millis + 1000);
	}

	static Object field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The button that holds the name of the flag being asked. */
	static Button rightButton(Activity game) {
		Object asked = field(game, "mFlagString");
		for (int id : ANSWER_BUTTONS) {
			Button button = game.findViewById(id);
			if (button.getText().toString().equals(asked)) {
				return button;
			}
		}
		throw new AssertionError("no button holds " + asked);
	}

	static Button wrongButton(Activity game) {
		Button right = rightButton(game);
		for (int id : ANSWER_BUTTONS) {
			Button button = game.findViewById(id);
			if (button != right && button.isClickable()) {
				return button;
			}
		}
		throw new AssertionError("no wrong button left");
	}

	/** Answers, and lets the mark's animation end. */
	static void answer(Button button) {
		button.performClick();
		idle(700);
	}

	/** Makes the country the only flag left to ask, and moves on to it with a right answer. */
	static void askNext(Activity game, String country) {
		@SuppressWarnings("unchecked")
		List<String> unasked = (List<String>) field(game, "mArrayListFlags");
		unasked.clear();
		unasked.add(country);
		answer(rightButton(game));
	}

	/** The back key on an activity or a dialog, once it is drawn. */
	static void pressBack(Window.Callback screen) {
		idle(0);
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(0);
	}

	/** A finger's tap, which a view that is disabled or not clickable does not turn into a click. */
	static void tap(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		idle(0);
	}
}
