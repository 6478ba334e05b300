/*
 * Runs a timed flag quiz. Each round shows a random flag not yet asked, puts its name on one of
 * four buttons and three other names on the rest. A java.util.Timer takes a second off the
 * remaining time on each tick, on its own thread, and posts display work to the UI thread. Correct
 * answers may add bonus time taken from Statistics. A tap counts only while no answer animation
 * runs, and the animation's end either moves to the next flag or keeps the wrong button locked.
 * Time running out, finishing every flag and a back press share one dialog, which stops the timer
 * and then restarts the game, leaves, or resumes.
 */
package com.cyderex.flags;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.database.handlers.Constants;
import com.database.handlers.Statistics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class TimeMode extends BaseGameActivity implements OnClickListener,
		ConnectionCallbacks, OnConnectionFailedListener, OnTouchListener {
	/**
	 * Starting time in milliseconds, 50 seconds. mLastTime starts here and is reset to it when
	 * time runs out.
	 */
	private static int START_TIMER = 50000;
	/**
	 * Tick length in milliseconds. It is both the Timer period and the amount each tick takes off
	 * mLastTime.
	 */
	private static int INTERVAL_TIMER = 1000;
	/**
	 * Maximum of the strike progress bar. The strike label in onClick writes the same 5 as a
	 * literal.
	 */
	private static int MAX_STRIKE = 5;

	private Typeface mFont;
	private Button mButton1, mButton2, mButton3, mButton4;
	private ImageView mFlagIcon;
	private TextView mTimerTV, mStrikeText, mQuestionText, mScoreTV1,
			mSuccessRatioText, mQuestionNumber;
	private ProgressBar mStrike;
	private AdView adView;
	/**
	 * Remaining time in milliseconds. It is written by the Timer thread and by onClick, and it
	 * survives a pause because the task that onResume schedules carries on from it.
	 */
	private int mLastTime;
	private TimerTask mTask;
	private Timer mTimer;
	/**
	 * Set when the matching button's answer animation starts. After a wrong answer they keep those
	 * buttons unclickable until a correct answer clears all four in enableButtonsFlags.
	 */
	private boolean mBtnLock1 = false;
	private boolean mBtnLock2 = false;
	private boolean mBtnLock3 = false;
	private boolean mBtnLock4 = false;
	/**
	 * Flags not yet asked in this game. Each question removes one, and an empty list ends the game
	 * as completed.
	 */
	private ArrayList<String> mArrayListFlags = null;
	/**
	 * Pool for the wrong choices. It is copied from Constants.mArrayList and refilled after every
	 * question, so a name can appear as a wrong choice again in later rounds.
	 */
	private ArrayList<String> mArrayList = null;
	/**
	 * Name of the flag now on screen. Answers are compared with it ignoring case.
	 */
	private String mFlagString = null;
	private String mAnswerString = null;
	private ImageView mCorrectImg1;
	private ImageView mCorrectImg2;
	private ImageView mCorrectImg3;
	private ImageView mCorrectImg4;
	/**
	 * False while a game dialog is open, so onResume does not restart the countdown behind it.
	 */
	private boolean mIsTaskRunning = true;
	private boolean mIsEffectsOn = false;
	/**
	 * Set by the first accepted tap and cleared only when the answer animation ends, so taps
	 * during the animation are ignored.
	 */
	private boolean mBtnClicked = false;

	private MediaPlayer mRightAnswerSound;
	private MediaPlayer mWrongAnswerSound;
	private MediaPlayer mBackgroundSound;
	private MediaPlayer mCountDownSound;
	private MediaPlayer mBonusStrikeSound;

	private final String COMMERCIAL_APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private final int GAME_OVER_DIALOG = 1;
	private final int BACK_PRESSED_DIALOG = 2;
	private final int GAME_COMPLETED_DIALOG = 3;
	private final String TAG = "TimeMode";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_mode);
		initializeVariables();
		// Both lists must exist before setRandomFlagsIcons, which draws the first question from
		// them.
		mArrayList = new ArrayList<String>(Constants.mArrayList);
		mArrayListFlags = new ArrayList<String>(Constants.mArrayList);
		// The first flag is shown here, but the countdown only starts in onResume.
		setRandomFlagsIcons();
		setCommercials(this);
		// Sound effects default to on when the preference has never been saved.
		mIsEffectsOn = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("prefEffects", true);
	}

	private void setCommercials(Context context) {
		adView = new AdView(context);
		adView.setAdUnitId(COMMERCIAL_APP_ID);
		adView.setAdSize(AdSize.BANNER);
		LinearLayout layout = (LinearLayout) findViewById(R.id.commercialLinearLayout);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	private void initializeVariables() {
		// Runs on every creation, including the new activity that tryAnotherGame starts.
		Statistics.initialize();
		mFont = Typeface.createFromAsset(getApplicationContext().getAssets(),
				"fonts/HoboStd.otf");
		mButton1 = (Button) findViewById(R.id.button1);
		mButton2 = (Button) findViewById(R.id.button2);
		mButton3 = (Button) findViewById(R.id.button3);
		mButton4 = (Button) findViewById(R.id.button4);

		mButton1.setTypeface(mFont);
		mButton2.setTypeface(mFont);
		mButton3.setTypeface(mFont);
		mButton4.setTypeface(mFont);

		mTimerTV = (TextView) findViewById(R.id.timerTV);
		mStrikeText = (TextView) findViewById(R.id.pbStriketext);
		mScoreTV1 = (TextView) findViewById(R.id.tvScore);
		mSuccessRatioText = (TextView) findViewById(R.id.tvSuccessRatio);
		mQuestionText = (TextView) findViewById(R.id.tvQuestion);
		mQuestionNumber = (TextView) findViewById(R.id.tvQuestionNumber);

		mTimerTV.setTypeface(mFont);
		mStrikeText.setTypeface(mFont);
		mScoreTV1.setTypeface(mFont);
		mSuccessRatioText.setTypeface(mFont);
		mQuestionText.setTypeface(mFont);
		mQuestionNumber.setTypeface(mFont);

		mStrike = (ProgressBar) findViewById(R.id.pbStrike);
		mStrike.setMax(MAX_STRIKE);
		mStrike.setProgress(0);
		mFlagIcon = (ImageView) findViewById(R.id.imageView1);

		mCorrectImg1 = (ImageView) findViewById(R.id.correctBtn1);
		mCorrectImg2 = (ImageView) findViewById(R.id.correctBtn2);
		mCorrectImg3 = (ImageView) findViewById(R.id.correctBtn3);
		mCorrectImg4 = (ImageView) findViewById(R.id.correctBtn4);

		// Touch handling keeps a second finger from pressing another button; click handling then
		// judges the answer.
		mButton1.setOnTouchListener(this);
		mButton2.setOnTouchListener(this);
		mButton3.setOnTouchListener(this);
		mButton4.setOnTouchListener(this);

		mButton1.setOnClickListener(this);
		mButton2.setOnClickListener(this);
		mButton3.setOnClickListener(this);
		mButton4.setOnClickListener(this);

		mLastTime = START_TIMER;

		// MediaPlayer.create returns null when a clip cannot be prepared, which is why every later
		// use checks for null.
		mRightAnswerSound = MediaPlayer.create(this, R.raw.right_answer);
		mWrongAnswerSound = MediaPlayer.create(this, R.raw.wrong_answer);
		mBackgroundSound = MediaPlayer.create(this, R.raw.game_playback);
		mCountDownSound = MediaPlayer.create(this, R.raw.countdown);
		mBonusStrikeSound = MediaPlayer.create(this, R.raw.bonus_strike);

		if (mBackgroundSound != null) {
			mBackgroundSound.setLooping(true); // Set looping
			mBackgroundSound.setVolume(0.10f, 0.10f);
		}
		// Effect volumes are set here only when all four players loaded. The answer and bonus
		// players are rebuilt at 0.1 each time they play anyway.
		if (!(mRightAnswerSound == null || mWrongAnswerSound == null
				|| mCountDownSound == null || mBonusStrikeSound == null)) {
			mRightAnswerSound.setVolume(0.10f, 0.10f);
			mWrongAnswerSound.setVolume(0.10f, 0.10f);
			mCountDownSound.setVolume(0.10f, 0.10f);
			mBonusStrikeSound.setVolume(0.10f, 0.10f);
		}
	}

	/**
	 * Builds a new TimerTask and Timer on every call, because a cancelled Timer cannot schedule
	 * again. It is called from onResume and when the back-press dialog is answered with no.
	 */
	private void startTimer() {
		mTask = new TimerTask() {
			@Override
			public void run() {
				// This runs on the Timer's own thread, not the UI thread. Each tick takes 1000 ms
				// off. From 50000, the first tick (delay 0) shows 49, and the game ends on the
				// tick that takes the time below one second. The bonus adds to the same time on
				// the UI thread, so both change it under the activity's lock.
				synchronized (TimeMode.this) {
					mLastTime = mLastTime - INTERVAL_TIMER;
				}
				if (mLastTime < 1000) {
					displayText("0", mLastTime);
					// The game-over dialog is built on the UI thread, so this thread is free to
					// end once showRelevantDialog cancels its Timer.
					runOnUiThread(new Runnable() {
						public void run() {
							showRelevantDialog(GAME_OVER_DIALOG);
						}
					});
					// Resetting mLastTime means a later start would count from 50 seconds again.
					mLastTime = START_TIMER;
					cancel();
				} else {
					displayText(String.valueOf(mLastTime / 1000), mLastTime);
				}
			}
		};

		mTimer = new Timer();
		// A delay of 0 runs the first tick at once, so the first number shown is 49, not 50.
		mTimer.scheduleAtFixedRate(mTask, 0, INTERVAL_TIMER);
	}

	/**
	 * Views may only be touched on the UI thread, so the Timer thread hands the update over. With
	 * whole-second steps, 10000 is the first value under 10500. It shows as "10", and that tick
	 * and every later one call startCountDownSound and set the warning colour.
	 */
	private void displayText(final String text, final long time) {
		runOnUiThread(new Runnable() {
			public void run() {
				mTimerTV.setText(text);

				if (time < 10500) {
					startCountDownSound();
					mTimerTV.setTextColor(getResources().getColor(
							R.color.timer_color));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only one answer is judged per question shown, until the animation's end clears the flag.
		if (!mBtnClicked) {
			mBtnClicked = true;
			switch (v.getId()) {
			case R.id.button1:
				mAnswerString = mButton1.getText().toString();
				checkAnswer(mCorrectImg1, 1, mButton1);
				break;
			case R.id.button2:
				mAnswerString = mButton2.getText().toString();
				checkAnswer(mCorrectImg2, 2, mButton2);
				break;
			case R.id.button3:
				mAnswerString = mButton3.getText().toString();
				checkAnswer(mCorrectImg3, 3, mButton3);
				break;
			case R.id.button4:
				mAnswerString = mButton4.getText().toString();
				checkAnswer(mCorrectImg4, 4, mButton4);
				break;
			}
			// Stays null only if the tapped view matched none of the four cases before any answer
			// was given.
			if (mAnswerString != null) {
				// Statistics gets whether the tapped name equals the flag name, ignoring case.
				// Only a positive score changes the score, time and strike views.
				int score = Statistics.calculateScore(checkAbsoluteAnswer());
				if (score > 0) {
					updateScoreView(score);
					synchronized (this) {
						// The bonus is added under the same lock the Timer thread uses, then
						// zeroed so it is not added twice.
						mLastTime = mLastTime + Statistics.getExtraTime();
					}
					Statistics.setExtraTime(0);
					mStrike.setProgress(Statistics.getStrike());
					// The bonus sound and animation play when a correct answer leaves the strike
					// count at zero.
					if (Statistics.getStrike() == 0 && checkAbsoluteAnswer()) {
						startSoundForBonusStrike();
						animateBonusStrike();
					}
					mStrikeText.setText("Strike: " + Statistics.getStrike()
							+ "/5");
				}
			}
		}
	}

	private void updateScoreView(int score) {
		mScoreTV1.setText("Score: " + score);
	}

	public void setRandomFlagsIcons() {
		if (mArrayListFlags.size() < 1) {
			// Reached when no flag is left to ask.
			showRelevantDialog(GAME_COMPLETED_DIALOG); // it means we have
														// finished all the
														// flags
		} else {
			int count = mArrayListFlags.size();
			Random rand = new Random();
			// With 3 flags left, nextInt(3) gives 0, 1 or 2. Removing that entry means no flag is
			// asked twice in one game.
			int index = rand.nextInt(count);
			String flagName = mArrayListFlags.get(index);
			mArrayListFlags.remove(index);
			ArrayList<Button> buttonList = setAnswerToButtonRandomly(flagName);
			mFlagString = flagName;
			// Drawable names are the flag name lowercased with English rules, whatever the device
			// locale, with spaces dropped, e.g. "New Zealand" becomes "newzealand". getIdentifier
			// returns 0 when no such drawable exists, and then the previous image stays.
			flagName = flagName.toLowerCase(Locale.ENGLISH).replace(" ", "");
			int resource = getResources().getIdentifier(flagName, "drawable",
					getPackageName());
			if (resource > 0) {
				mFlagIcon.setImageResource(resource);
			} else {
				Log.e(TAG, "resource is null: " + resource);
				Log.e(TAG, "flagName: " + flagName);
				Log.e(TAG, "mFlagString: " + mFlagString);
			}

			// Must follow setAnswerToButtonRandomly, which takes the answer out of mArrayList so
			// it cannot also appear as a wrong choice.
			setRandomCountriesToButtons(buttonList);
		}
	}

	/**
	 * Writes three different names to the three buttons that don't hold the answer, removing each
	 * one after use so none repeats. The list must still hold at least four names, because nextInt
	 * runs after the third removal too and throws on a bound of zero.
	 */
	private void setRandomCountriesToButtons(ArrayList<Button> buttonList) {
		int count = mArrayList.size();
		Random rand = new Random();
		int index = rand.nextInt(count);
		for (int i = 0; i < 3; i++) {
			buttonList.get(i).setText(mArrayList.get(index));
			mArrayList.remove(index);
			index = rand.nextInt(mArrayList.size());
		}
		// Refills the pool for the next question.
		mArrayList = new ArrayList<String>(Constants.mArrayList);
	}

	/**
	 * Picks a button from 1 to 4 for the correct name and returns the other three in their
	 * original order. For example, a pick of 2 returns buttons 1, 3 and 4.
	 */
	private ArrayList<Button> setAnswerToButtonRandomly(String answer) {
		Random rand = new Random();
		int btnNumber = rand.nextInt(4) + 1;
		ArrayList<Button> buttonList = new ArrayList<Button>();
		buttonList.add(mButton1);
		buttonList.add(mButton2);
		buttonList.add(mButton3);
		buttonList.add(mButton4);
		switch (btnNumber) {
		case 1:
			mButton1.setText(answer);
			buttonList.remove(mButton1);
			break;
		case 2:
			mButton2.setText(answer);
			buttonList.remove(mButton2);
			break;
		case 3:
			mButton3.setText(answer);
			buttonList.remove(mButton3);
			break;
		case 4:
			mButton4.setText(answer);
			buttonList.remove(mButton4);
			break;
		}
		// Removes the first entry equal to the answer, so the wrong choices are drawn without it.
		mArrayList.remove(answer);
		return buttonList;
	}

	/**
	 * Only a wrong answer turns the tapped button's background red. setRegularBackgroundForBtns
	 * restores it after the next correct answer.
	 */
	private void checkAnswer(ImageView img, int btnNumber, Button btn) {
		if (mAnswerString.equalsIgnoreCase(mFlagString)) {
			startSoundForRightAnswer();
			animateAnswer(true, img, btnNumber);
		} else {
			startSoundForWrongAnswer();
			btn.setBackgroundResource(R.drawable.wronganswerbutton);
			animateAnswer(false, img, btnNumber);
		}
	}

	/**
	 * The same case-insensitive test that checkAnswer uses, repeated by onClick to decide the
	 * score and the bonus.
	 */
	private boolean checkAbsoluteAnswer() {
		return mAnswerString.equalsIgnoreCase(mFlagString);
	}

	private void animateBonusStrike() {
		final Animation bonusStrike = AnimationUtils.loadAnimation(this,
				R.anim.bonus_strike);
		// Fill-after keeps the animation's end state on screen once it finishes.
		bonusStrike.setFillAfter(true);
		mScoreTV1.startAnimation(bonusStrike);
		mTimerTV.startAnimation(bonusStrike);
	}

	private void animateAnswer(final boolean isCorrect, ImageView img,
			final int btnNumber) {
		// The tick or cross overlay for the tapped button appears before its zoom animation runs.
		img.setVisibility(View.VISIBLE);
		if (isCorrect) {
			img.setImageResource(R.drawable.correct);
		} else {
			img.setImageResource(R.drawable.wrong);
		}
		final Animation zoomout = AnimationUtils.loadAnimation(this,
				R.anim.zoomout);
		zoomout.setFillAfter(true);
		zoomout.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// All four buttons stay unclickable while the result animates, and the tapped
				// button is recorded as tried.
				enableButtons(false);
				switch (btnNumber) {
				case 1:
					mBtnLock1 = true;
					break;
				case 2:
					mBtnLock2 = true;
					break;
				case 3:
					mBtnLock3 = true;
					break;
				case 4:
					mBtnLock4 = true;
					break;
				default:
					break;
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// All buttons are re-enabled first. A wrong answer then disables again every
				// button already tried on this flag.
				enableButtons(true);
				if (isCorrect) {
					mQuestionNumber.setText(Statistics.getQnumber() + "");
					// Next flag, then hide the overlays, clear the tried flags and restore the
					// button backgrounds, so the new question starts with all four buttons usable.
					setRandomFlagsIcons();
					disableAnswersView();
					enableButtonsFlags();
					setRegularBackgroundForBtns();
				} else {
					if (mBtnLock1) {
						mButton1.setClickable(false);
					}
					if (mBtnLock2) {
						mButton2.setClickable(false);
					}
					if (mBtnLock3) {
						mButton3.setClickable(false);
					}
					if (mBtnLock4) {
						mButton4.setClickable(false);
					}
				}

				mSuccessRatioText.setText("Success: "
						+ (int) (Statistics.getSuccessRatio() * 100.0) + "%");
				// Only now can the next tap be judged.
				mBtnClicked = false;
			}
		});
		img.startAnimation(zoomout);
	}

	private void setRegularBackgroundForBtns() {
		mButton1.setBackgroundResource(R.drawable.background_btn1);
		mButton2.setBackgroundResource(R.drawable.background_btn2);
		mButton3.setBackgroundResource(R.drawable.background_btn3);
		mButton4.setBackgroundResource(R.drawable.background_btn4);
	}

	private void enableButtonsFlags() {
		mBtnLock1 = false;
		mBtnLock2 = false;
		mBtnLock3 = false;
		mBtnLock4 = false;
	}

	private void enableButtons(boolean toEnable) {
		mButton1.setClickable(toEnable);
		mButton2.setClickable(toEnable);
		mButton3.setClickable(toEnable);
		mButton4.setClickable(toEnable);
	}

	private void disableAnswersView() {
		View view = findViewById(R.id.correctBtn1);
		view.setVisibility(View.INVISIBLE);
		// Clearing the animation matters because fill-after would otherwise keep the zoomed
		// overlay state.
		view.clearAnimation();
		view.requestLayout();
		view = findViewById(R.id.correctBtn2);
		view.setVisibility(View.INVISIBLE);
		view.clearAnimation();
		view.requestLayout();
		view = findViewById(R.id.correctBtn3);
		view.setVisibility(View.INVISIBLE);
		view.clearAnimation();
		view.requestLayout();
		view = findViewById(R.id.correctBtn4);
		view.setVisibility(View.INVISIBLE);
		view.clearAnimation();
		view.requestLayout();
	}

	@SuppressLint({ "ClickableViewAccessibility" })
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On ACTION_DOWN the other three buttons become unclickable, so two fingers cannot answer
		// at once. On ACTION_UP all four become clickable again before the button itself
		// handles the release.
		switch (v.getId()) {
		case R.id.button1:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (mButton1.isClickable()) {
					mButton2.setClickable(false);
					mButton3.setClickable(false);
					mButton4.setClickable(false);
				}
			} else if (MotionEvent.ACTION_UP == event.getAction()) {
				enableButtons(true);
			}
			break;
		case R.id.button2:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (mButton2.isClickable()) {
					mButton1.setClickable(false);
					mButton3.setClickable(false);
					mButton4.setClickable(false);
				}
			} else if (MotionEvent.ACTION_UP == event.getAction()) {
				enableButtons(true);
			}
			break;
		case R.id.button3:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (mButton3.isClickable()) {
					mButton1.setClickable(false);
					mButton2.setClickable(false);
					mButton4.setClickable(false);
				}
			} else if (MotionEvent.ACTION_UP == event.getAction()) {
				enableButtons(true);
			}
			break;
		case R.id.button4:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (mButton4.isClickable()) {
					mButton1.setClickable(false);
					mButton2.setClickable(false);
					mButton3.setClickable(false);
				}
			} else if (MotionEvent.ACTION_UP == event.getAction()) {
				enableButtons(true);
			}
			break;
		}
		// Passes back the activity's own touch result. A false result leaves the button to handle
		// the touch, which is what fires onClick.
		return super.onTouchEvent(event);
	}

	private void startSoundForRightAnswer() {
		if (mIsEffectsOn) {
			// Each answer gets a fresh player, so the clip starts from the beginning even on quick
			// repeated taps, and the old one is released. A player is null when its sound can't
			// be loaded.
			if (mRightAnswerSound != null) {
				mRightAnswerSound.release();
			}
			mRightAnswerSound = MediaPlayer.create(this, R.raw.right_answer);
			if (mRightAnswerSound != null) {
				mRightAnswerSound.setVolume(0.1f, 0.1f);
				mRightAnswerSound.start();
			}
		}
	}

	private void startSoundForWrongAnswer() {
		if (mIsEffectsOn) {
			if (mWrongAnswerSound != null) {
				mWrongAnswerSound.release();
			}
			mWrongAnswerSound = MediaPlayer.create(this, R.raw.wrong_answer);
			if (mWrongAnswerSound != null) {
				mWrongAnswerSound.setVolume(0.1f, 0.1f);
				mWrongAnswerSound.start();
			}
		}
	}

	private void startSoundForBonusStrike() {
		if (mIsEffectsOn) {
			if (mBonusStrikeSound != null) {
				mBonusStrikeSound.release();
			}
			mBonusStrikeSound = MediaPlayer.create(this, R.raw.bonus_strike);
			if (mBonusStrikeSound != null) {
				mBonusStrikeSound.setVolume(0.1f, 0.1f);
				mBonusStrikeSound.start();
			}
		}
	}

	private void startMusicBackground() {
		if (mBackgroundSound != null) {
			mBackgroundSound.start();
		}
	}

	private void startCountDownSound() {
		// The countdown clip plays over the music, which drops from 0.10 to 0.05. Calling start
		// again on each tick does not restart a clip that is already playing.
		if (mIsEffectsOn && mCountDownSound != null) {
			mCountDownSound.start();
			if (mBackgroundSound != null) {
				mBackgroundSound.setVolume(0.05f, 0.05f);
			}
		}
	}

	private void pauseCountDownSound() {
		// Checking isPlaying keeps pause from being called on a player that isn't playing.
		if (mCountDownSound != null && mCountDownSound.isPlaying()) {
			mCountDownSound.pause();
		}
	}

	private void pauseMusicBackground() {
		if (mBackgroundSound != null && mBackgroundSound.isPlaying()) {
			mBackgroundSound.pause();
		}
	}

	private void destroySounds() {
		// Releases every player when the activity is destroyed. The fields keep pointing at the
		// released players.
		if (mRightAnswerSound != null) {
			mRightAnswerSound.release();
		}
		if (mWrongAnswerSound != null) {
			mWrongAnswerSound.release();
		}
		if (mBackgroundSound != null) {
			mBackgroundSound.release();
		}
		if (mCountDownSound != null) {
			mCountDownSound.release();
		}
		if (mBonusStrikeSound != null) {
			mBonusStrikeSound.release();
		}
	}

	private void showRelevantDialog(final int whichDialog) {
		// Stops the countdown whatever the dialog is for. This relies on startTimer having already
		// set mTask and mTimer.
		mTask.cancel();
		mTimer.cancel();
		mIsTaskRunning = false;
		pauseCountDownSound();
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.game_over_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		Button yesBtn = (Button) dialog.findViewById(R.id.yesBtn);
		Button noBtn = (Button) dialog.findViewById(R.id.noBtn);
		Button viewHighScoresBtn = (Button) dialog
				.findViewById(R.id.viewHighScoreBtn);
		TextView titleTV = (TextView) dialog.findViewById(R.id.gameOverTV);
		TextView descriptionTV = (TextView) dialog
				.findViewById(R.id.gameOverTryAgainTV);

		yesBtn.setTypeface(mFont);
		noBtn.setTypeface(mFont);
		viewHighScoresBtn.setTypeface(mFont);
		titleTV.setTypeface(mFont);
		descriptionTV.setTypeface(mFont);

		// The game-over and completed dialogs show the high-score button and submit the score as
		// they open. The back-press dialog does neither.
		switch (whichDialog) {
		case GAME_OVER_DIALOG:
			titleTV.setText(getResources().getString(R.string.game_over));
			descriptionTV.setText(getResources().getString(
					R.string.game_try_again));
			viewHighScoresBtn.setVisibility(View.VISIBLE);
			finishGame();
			break;
		case BACK_PRESSED_DIALOG:
			titleTV.setText(getResources().getString(R.string.quit));
			descriptionTV.setText(getResources().getString(R.string.quit_game));
			break;
		case GAME_COMPLETED_DIALOG:
			titleTV.setText(getResources().getString(R.string.congratulations));
			descriptionTV.setText(getResources().getString(
					R.string.completed_message));
			viewHighScoresBtn.setVisibility(View.VISIBLE);
			finishGame();
			break;
		}

		dialog.show();

		yesBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (whichDialog) {
				case GAME_OVER_DIALOG:
					// Out of time and answered yes: start a new game.
					tryAnotherGame(dialog);
					break;
				case BACK_PRESSED_DIALOG:
					finishGame();
					dialog.dismiss();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Calling the superclass method skips this class's onBackPressed,
							// which would only open the dialog again, so the activity closes.
							TimeMode.super.onBackPressed();
						}
					});
					break;
				case GAME_COMPLETED_DIALOG:
					tryAnotherGame(dialog);
					break;
				}
			}
		});

		noBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (whichDialog) {
				case GAME_OVER_DIALOG:
					dialog.dismiss();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							TimeMode.super.onBackPressed();
						}
					});
					break;
				case BACK_PRESSED_DIALOG:
					dialog.dismiss();
					// Answering no to quitting resumes the countdown from the remaining mLastTime
					// with a fresh Timer.
					mIsTaskRunning = true;
					startTimer();
					break;
				case GAME_COMPLETED_DIALOG:
					dialog.dismiss();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							TimeMode.super.onBackPressed();
						}
					});
					break;
				}
			}
		});

		viewHighScoresBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The leaderboard opens only with a signed-in Play Games client; otherwise a toast
				// asks the player to log in.
				if (isSignedIn()) {
					startActivityForResult(
							Games.Leaderboards.getLeaderboardIntent(
									getApiClient(),
									getResources().getString(
											R.string.leaderboard_total_points)),
							0);
				} else {
					Toast.makeText(TimeMode.this,
							"Please login to your Google account first",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back inside the dialog acts like its no button.
				if (keyCode == KeyEvent.KEYCODE_BACK) { // back press just like
														// no button
					switch (whichDialog) {
					case GAME_OVER_DIALOG:
					case GAME_COMPLETED_DIALOG:
						dialog.dismiss();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								TimeMode.super.onBackPressed();
							}
						});
						break;
					case BACK_PRESSED_DIALOG:
						dialog.dismiss();
						mIsTaskRunning = true;
						startTimer();
						break;
					}
				}
				// Returning false leaves the key to the dialog's own handling as well.
				return false;
			}
		});
	}

	private void tryAnotherGame(Dialog dialog) {
		// Submits the score again before the restart, when signed in.
		finishGame();
		dialog.dismiss();
		runOnUiThread(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				// recreate exists only from API 11. Older devices finish and start a new copy of
				// the activity with the same intent.
				if (Build.VERSION.SDK_INT < 11) {
					finish();
					startActivity(getIntent());
				} else {
					recreate();
				}
			}
		});
	}

	private void finishGame() {
		// The score comes from Statistics and goes to the total-points leaderboard, only when
		// signed in.
		if (isSignedIn()) {
			Games.Leaderboards.submitScore(getApiClient(),
					getResources().getString(R.string.leaderboard_total_points),
					Statistics.getScore());
		}
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}

	/**
	 * Google play services callbacks implements
	 * ConnectionCallbacks,OnConnectionFailedListener
	 **/
	@Override
	public void onConnectionFailed(ConnectionResult arg0) {
	}

	@Override
	public void onConnected(Bundle arg0) {
	}

	@Override
	public void onConnectionSuspended(int arg0) {
	}

	/************ override activity state ************************/
	@Override
	public void onBackPressed() {
		// Back during play opens the quit dialog instead of closing the activity, and the
		// countdown stops meanwhile.
		showRelevantDialog(BACK_PRESSED_DIALOG);
	}

	@Override
	public void onPause() {
		super.onPause();
		pauseMusicBackground();
		pauseCountDownSound();
		adView.pause();
		// The task and its Timer are cancelled on pause. onResume schedules a new one that keeps
		// mLastTime, unless a dialog has set mIsTaskRunning to false.
		mTask.cancel();
		mTimer.cancel();
	}

	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
		// The countdown restarts only if no game dialog stopped it. The countdown clip is not
		// resumed here; the next tick under 10.5 seconds starts it again.
		if (mIsTaskRunning) {
			startTimer();
		}
		boolean isSound = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("prefSound", true);
		// Background music depends on the sound preference, which is read again on every resume.
		if (isSound) {
			startMusicBackground();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The ad, the timer and all sound players are released.
		adView.destroy();
		mTask.cancel();
		mTimer.cancel();
		destroySounds();
	}
}
