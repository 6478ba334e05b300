/*
 * Runs the arcade round of a flag quiz. Each question shows a random flag not yet asked, puts its
 * country name on one of four buttons and three other random names on the rest, and allows about
 * 20 seconds to answer. A background thread fills the progress bar, and when time runs out it
 * posts a life loss to the UI thread; a wrong answer also costs one of six lives. After every
 * answer or timeout, checkIfGameIsOver either loads the next question or opens the end dialog. The
 * timer thread and the UI share mProgressBarStatus, mPaused and mIsFinish, and mPauseLock is the
 * monitor that parks the thread during dialogs and while the activity is paused. Three one-use
 * helps show country facts, replace the question or remove two wrong answers, and the question
 * number reached is sent to a Games leaderboard when the player is signed in.
 */
package com.cyderex.flags;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.database.handlers.Constants;
import com.database.handlers.DatabaseHandler;
import com.database.handlers.FlagInformation;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class ArcadeMode extends BaseGameActivity implements View.OnClickListener,
GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,View.OnTouchListener{
	/**
	 * Timer ticks from 0 to 2000. Runnables posted to the UI thread raise it, the timer thread's
	 * loop reads it, and it is reset to 0 for each new question.
	 */
	private int mProgressBarStatus = 0;
	private Handler mProgressBarHandler = new Handler();
	private ProgressBar mProgressBar;

	private Button mButton1,mButton2,mButton3,mButton4;
	private ImageView mHelp1,mHelp2,mHelp3;
    private TextView mQuestionNumber;
    private ImageView mFlagIcon,mCorrectImg1,mCorrectImg2,mCorrectImg3,mCorrectImg4;

	/**
	 * mPaused parks the timer thread in mPauseLock.wait(), and mIsFinish stops a finished timer
	 * from taking a life. Both are written inside mPauseLock.
	 */
	private boolean mPaused,mIsFinish;
	/**
	 * Whether onResume may wake the timer. It is cleared while a help or quit dialog is open and
	 * once the game is over.
	 */
	private boolean mIsTaskRunning = true;
	private boolean mIsEffectsOn = false;
	/**
	 * Monitor for the timer pause. It is created in initializeVariables, which must run before
	 * startTimer, or the thread would lock on null.
	 */
	private Object mPauseLock;

	private MediaPlayer mRightAnswerSound,mWrongAnswerSound,mGameOverSound,mBackgroundSound; 

	/**
	 * Matches the six life icons mLife1 to mLife6.
	 */
	private static int MAX_LIFE = 6;
	/**
	 * Number of the question on screen, starting at 1; it is also the score that finishGame
	 * submits.
	 */
	private long mQnumber = 1;
	private int mLifeCounter;
	/**
	 * mArrayListFlags holds the flags not yet asked and only shrinks, so no flag repeats in a
	 * round. mArrayList is the pool for wrong answers and is refilled from Constants.mArrayList
	 * after each question.
	 */
	private ArrayList<String> mArrayListFlags = null;
	private ArrayList<String> mArrayList = null;
	/**
	 * The three buttons that hold wrong answers for the current question; the fifty-fifty removes
	 * buttons from this list.
	 */
	private ArrayList<Button> mButtonList;

	/**
	 * mFlagString is the correct country name, and mAnswerString is the text of the button
	 * pressed.
	 */
	private String mFlagString = null,mAnswerString = null;
	private Thread mThread;
	private Typeface mFont;

	private ImageView mLife1 ;
	private ImageView mLife2 ;
	private ImageView mLife3 ;
	private ImageView mLife4 ;
	private ImageView mLife5 ;
	private ImageView mLife6 ;

	private final String COMMERCIAL_APP_ID = "ca-app-pub-0000000000000000/0000000000";
	private AdView adView;

	/**
	 * Selectors for showRelevantDialog, which uses one layout for all three and changes only its
	 * texts.
	 */
	private final int FIFTY_FIFTY_DIALOG = 1;
	private final int REPLACE_DIALOG = 2;
	private final int QUIT_DIALOG = 3;

	/**
	 * Keeps the end dialog from opening twice.
	 */
	private boolean mGameIsOver = false;
	/**
	 * True from the first accepted click until its answer animation ends. It blocks further clicks
	 * and stops the timer from counting.
	 */
	private boolean mBtnClicked = false;
	private final String TAG = "ArcadeMode";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.arcade_mode);
		// initializeVariables runs first because it creates mPauseLock and the views that the
		// timer thread and setRandomFlagsIcons use.
		initializeVariables();
		startTimer();
		// Both lists are copies, so removing names never changes Constants.mArrayList. They must
		// exist before setRandomFlagsIcons reads them.
		mArrayList = new ArrayList<String>(Constants.mArrayList);
		mArrayListFlags = new ArrayList<String>(Constants.mArrayList);
		setRandomFlagsIcons();
		setCommercials(this);

		// Read once here; sound effects follow this value until the activity is created again.
		mIsEffectsOn = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("prefEffects", true);
	}

	/**
	 * starts  the ProgressBar
	 */
	private void startTimer(){
		mProgressBar = (ProgressBar) findViewById(R.id.timeProgressBar);
		mProgressBar.setProgress(0);
		// A maximum of 2000 matches the loop bound, so a full bar means time is up.
		mProgressBar.setMax(2000);
		mProgressBar.setBackgroundColor(getResources().getColor(R.color.black));
		// The timer runs 2000 ticks. Each tick is a 10 ms sleep followed by an increment posted to
		// the UI thread, so a question lasts about 20 seconds plus any paused time. The pause
		// check comes after every tick and waits on mPauseLock until notifyAll. No tick counts
		// while an answer's animation plays, so the time can't run out under it.
		mThread = new Thread(new Runnable() {
			public void run() {
				while (mProgressBarStatus < 2000) {
					try {
						Thread.sleep(10);

						mProgressBarHandler.post(new Runnable() {
							public void run() {
								if(mBtnClicked) return;
								mProgressBarStatus++;
								mProgressBar.setProgress(mProgressBarStatus);
							}
						});
						synchronized (mPauseLock) {
							while (mPaused) {
								mPauseLock.wait();
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				//time is up - lose a life and restart the timer
				if (mProgressBarStatus >= 2000 && !mIsFinish) {
					mProgressBarHandler.post(new Runnable() {
						@Override
						public void run() {

							// Runs on the UI thread. While lives remain, checkIfGameIsOver resets
							// mProgressBarStatus to 0, so the new thread started next counts
							// again. With no lives left, it leaves the status at 2000 and sets
							// mIsFinish, so that new thread ends at once without taking another
							// life.
							mLifeCounter--;
							drawLifeIcons();
							startSoundForWrongAnswer();
							checkIfGameIsOver();
							startTimer();
						}
					});
				}
			}});

		mThread.start();
	}

	/**
	 * Finds the views, sets fonts and listeners, and loads the sounds
	 */
	private void initializeVariables(){
		mFont = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/HoboStd.otf");
		mButton1 = (Button) findViewById(R.id.button1);
		mButton2 = (Button) findViewById(R.id.button2);
		mButton3 = (Button) findViewById(R.id.button3);
		mButton4 = (Button) findViewById(R.id.button4);

		mQuestionNumber = (TextView) findViewById(R.id.tvQuestionNumber);
		mFlagIcon = (ImageView) findViewById(R.id.imageView1);

		mCorrectImg1 = (ImageView) findViewById(R.id.correctBtn1);
		mCorrectImg2 = (ImageView) findViewById(R.id.correctBtn2);
		mCorrectImg3 = (ImageView) findViewById(R.id.correctBtn3);
		mCorrectImg4 = (ImageView) findViewById(R.id.correctBtn4);

		mLife1 = (ImageView) findViewById(R.id.lifeIV1);
		mLife2 = (ImageView) findViewById(R.id.lifeIV2);
		mLife3 = (ImageView) findViewById(R.id.lifeIV3);
		mLife4 = (ImageView) findViewById(R.id.lifeIV4);
		mLife5 = (ImageView) findViewById(R.id.lifeIV5);
		mLife6 = (ImageView) findViewById(R.id.lifeIV6);

		mHelp1 = (ImageView) findViewById(R.id.helpTV1);
		mHelp2 = (ImageView) findViewById(R.id.helpTV2);
		mHelp3 = (ImageView) findViewById(R.id.helpTV3);

		// Each game starts with all six lives.
		mLifeCounter = MAX_LIFE;

		mButton1.setTypeface(mFont);
		mButton2.setTypeface(mFont);
		mButton3.setTypeface(mFont);
		mButton4.setTypeface(mFont);

		mQuestionNumber.setTypeface(mFont);
		mButton1.setOnTouchListener(this);
		mButton2.setOnTouchListener(this);
		mButton3.setOnTouchListener(this);
		mButton4.setOnTouchListener(this);

		mButton1.setOnClickListener(this);
		mButton2.setOnClickListener(this);
		mButton3.setOnClickListener(this);
		mButton4.setOnClickListener(this);

		mHelp1.setOnClickListener(this);
		mHelp2.setOnClickListener(this);
		mHelp3.setOnClickListener(this);

		mPauseLock = new Object();
		mPaused = false;
		mIsFinish = false;
		
		// MediaPlayer.create returns null when a sound can't be loaded, hence the null checks here
		// and in every player method.
		mRightAnswerSound = MediaPlayer.create(ArcadeMode.this, R.raw.right_answer);
		mWrongAnswerSound = MediaPlayer.create(ArcadeMode.this, R.raw.wrong_answer);
		mGameOverSound = MediaPlayer.create(ArcadeMode.this, R.raw.game_over);
		mBackgroundSound = MediaPlayer.create(ArcadeMode.this, R.raw.game_playback);
		
		// The music loops at a tenth of full volume and is started from onResume.
		if(mBackgroundSound!=null){
			mBackgroundSound.setLooping(true);
			mBackgroundSound.setVolume(0.1f, 0.1f);
		}
		
		if(mRightAnswerSound !=null && mWrongAnswerSound!=null && mGameOverSound!=null){
			mRightAnswerSound.setVolume(0.1f, 0.1f);
			mWrongAnswerSound.setVolume(0.1f, 0.1f);
			mGameOverSound.setVolume(0.1f, 0.1f);
		}
	}

	/**
	 * Adds a banner to commercialLinearLayout and requests an ad. onPause, onResume and onDestroy
	 * pass the activity lifecycle on to adView.
	 */
	private void setCommercials(Context context){
		adView = new AdView(context);
		adView.setAdUnitId(COMMERCIAL_APP_ID);
		adView.setAdSize(AdSize.BANNER);
		LinearLayout layout = (LinearLayout) findViewById(R.id.commercialLinearLayout);
		layout.addView(adView);
		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);
	}

    @Override
	public void onClick(final View v) {
		// Only the first click is taken while mBtnClicked is set. The help cases clear it straight
		// away because they play no animation; the answer cases leave it set until animateAnswer's
		// listener clears it.
		if (!mBtnClicked) {
			mBtnClicked = true;
			switch (v.getId()) {
			case R.id.helpTV1:
				mBtnClicked = false;
				final Dialog infoDialog = new Dialog(this);
				infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				infoDialog.setContentView(R.layout.help_dialog);
				infoDialog.setCanceledOnTouchOutside(false);
				Window window = infoDialog.getWindow(); 
				window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); 
				// Pauses the timer while the facts are read; the close button unpauses it and
				// notifies the thread.
				synchronized (mPauseLock) {
					mPaused = true;
				}

				infoDialog.show();

				final Button okCloseBtn = (Button) infoDialog.findViewById(R.id.closeBtn);
				TextView informationTV = (TextView) infoDialog.findViewById(R.id.informationTV);

				okCloseBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						synchronized (mPauseLock) {
							mPaused = false;
							mPauseLock.notifyAll();
						}
						infoDialog.dismiss();
					}
				});
				// Cancelling, for example with back, goes through the close button, so the timer
				// is resumed on either path.
				infoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						okCloseBtn.performClick();
					}
				});

				TextView capital = (TextView) infoDialog.findViewById(R.id.capitalTV);
				TextView currency = (TextView) infoDialog.findViewById(R.id.currencyTV);
				TextView callingCode = (TextView) infoDialog.findViewById(R.id.callingCodeTV);
				TextView internetTLD = (TextView) infoDialog.findViewById(R.id.internetTV);
				TextView population = (TextView) infoDialog.findViewById(R.id.populationTV);

				TextView capitalAns = (TextView) infoDialog.findViewById(R.id.capitalTVAnswer);
				TextView currencyAns = (TextView) infoDialog.findViewById(R.id.currencyTVAnswer);
				TextView callingCodeAns = (TextView) infoDialog.findViewById(R.id.callingCodeTVAnswer);
				TextView internetTldAns = (TextView) infoDialog.findViewById(R.id.internetTVAnswer);
				TextView populationAns = (TextView) infoDialog.findViewById(R.id.populationTVAnswer);

				capital.setTypeface(mFont);
				currency.setTypeface(mFont);
				callingCode.setTypeface(mFont);
				internetTLD.setTypeface(mFont);
				population.setTypeface(mFont);
				capitalAns.setTypeface(mFont);
				currencyAns.setTypeface(mFont);
				callingCodeAns.setTypeface(mFont);
				internetTldAns.setTypeface(mFont);
				populationAns.setTypeface(mFont);
				okCloseBtn.setTypeface(mFont);
				informationTV.setTypeface(mFont);

				// Facts are looked up by the current correct name. With no match, each field shows
				// "none".
				DatabaseHandler db = new DatabaseHandler(this);
				FlagInformation flag = db.getFlagName(mFlagString);

				if(flag !=null){
					capitalAns.setText(flag.getCapital().toString());
					currencyAns.setText(flag.getCurrency().toString());
					callingCodeAns.setText(flag.getCallingCode().toString());
					internetTldAns.setText(flag.getInternet().toString());
					populationAns.setText(flag.getPopulation().toString());
				}else{
					capitalAns.setText("none");
					currencyAns.setText("none");
					callingCodeAns.setText("none");
					internetTldAns.setText("none");
					populationAns.setText("none");
				}
				// Disabling the icon makes the facts help usable once per round.
				disableHelpIcon(mHelp1);
				break;
			case R.id.helpTV2:
				showRelevantDialog(REPLACE_DIALOG);
				break;
			case R.id.helpTV3:
				showRelevantDialog(FIFTY_FIFTY_DIALOG);
				break;

			case R.id.button1:
				// checkAnswer compares the button's text with mFlagString, and the mark image over
				// the pressed button is the one animated.
				mAnswerString = mButton1.getText().toString();
				checkAnswer(mCorrectImg1,1);
				break;
			case R.id.button2:
				mAnswerString = mButton2.getText().toString();
				checkAnswer(mCorrectImg2,2);
				break;
			case R.id.button3:
				mAnswerString = mButton3.getText().toString();
				checkAnswer(mCorrectImg3,3);
				break;
			case R.id.button4:
				mAnswerString = mButton4.getText().toString();
				checkAnswer(mCorrectImg4,4);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * picks a random flag that was not shown yet and sets the answers,
	 * or ends the game when all flags were shown
	 */
	@SuppressWarnings("deprecation")
	public void setRandomFlagsIcons(){
		// An empty list means every flag has been asked, so the game ends as completed unless it
		// is already over.
		if(mArrayListFlags.size()<1){
			if(!mGameIsOver){
				openGameOverDialog(this,true);
			}
		}else{
			int len = mArrayListFlags.size();
			Random rand = new Random();
			// The chosen flag is removed so it is never asked again this round. For example, with
			// 3 left, nextInt(3) gives 0 to 2 and the list drops to 2.
			int index = rand.nextInt(len);
			String flagName = mArrayListFlags.get(index);
			mArrayListFlags.remove(index);
			// setAnswerToButtonRandomly must run before setRandomCountriesToButtons: it takes the
			// correct name out of mArrayList so the name can't also appear as a wrong answer.
			mButtonList = setAnswerToButtonRandomly(flagName);
			mFlagString = flagName;
			// The drawable name comes from the country name, lowercased with English rules whatever
			// the device locale, and with spaces dropped. For example, "New Zealand" becomes "newzealand".
			flagName = flagName.toLowerCase(Locale.ENGLISH).replace(" ", "");
			
			// getIdentifier returns 0 when no drawable has that name. The previous flag image then
			// stays on screen and the names are logged.
			int resource = getResources().getIdentifier(flagName, "drawable",getPackageName());
			if (resource > 0) {
				mFlagIcon.setImageResource(resource);
			}else{
				Log.e(TAG, "resource is null: "+ resource);
				Log.e(TAG, "flagName: "+ flagName);
				Log.e(TAG, "mFlagString: "+ mFlagString);
			}
			setRandomCountriesToButtons(mButtonList);
		}
	}

	/**
	 * set another 3 random answers to the 3 remaining buttons
	 * @param buttonList
	 */
	private void setRandomCountriesToButtons(ArrayList<Button> buttonList){
		// Fills the three given buttons with distinct names drawn without replacement from
		// mArrayList, which no longer holds the correct one. With 200 names, the picks come from
		// 200, then 199, then 198. A fourth index is drawn after the last pick, so the pool needs
		// at least four names here because nextInt throws on 0.
		int len = mArrayList.size();
		Random rand = new Random();
		int index = rand.nextInt(len);

		for (int i = 0; i < 3; i++) {
			buttonList.get(i).setText(mArrayList.get(index));
			mArrayList.remove(index);
			index = rand.nextInt(mArrayList.size());
		}
		// Refills the pool for the next question; only mArrayListFlags keeps track of what was
		// asked.
		mArrayList = new ArrayList<String>(Constants.mArrayList);
	}

	/**
	 * set the correct answer randomly 
	 * @param answer - the random country flag
	 * @return the list of the buttons after removing one button 
	 */
	private ArrayList<Button> setAnswerToButtonRandomly(String answer){
		Random rand = new Random();
		// A value from 1 to 4 picks the button that gets the correct name.
		int btnNumber = rand.nextInt(4)+1;

		ArrayList<Button> buttonList = new ArrayList<Button>();
		buttonList.add(mButton1);
		buttonList.add(mButton2);
		buttonList.add(mButton3);
		buttonList.add(mButton4);

		// Restores each button's own background, undoing the grey one a fifty-fifty set.
		buttonList.get(0).setBackgroundResource(R.drawable.button1_selector);
		buttonList.get(1).setBackgroundResource(R.drawable.button2_selector);
		buttonList.get(2).setBackgroundResource(R.drawable.button3_selector);
		buttonList.get(3).setBackgroundResource(R.drawable.button4_selector);

		switch (btnNumber) {
		case 1:
			mButton1.setText(answer);
			// The correct button is left out of the returned list, so the list holds only the
			// three wrong-answer buttons.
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
		
		// Removal is by value and does nothing if the name isn't in the pool.
		mArrayList.remove(answer);
		return buttonList;
	}

	/**
	 * checks the selected answer
	 * @param img - the correct/wrong image - to animate it
	 * @param btnNumber - the button we pressed
	 */
	private void checkAnswer(ImageView img, int btnNumber){

		// The comparison ignores case. The sound plays at once, and scoring happens when the
		// animation ends.
		if(mAnswerString.equalsIgnoreCase(mFlagString)){
			//do some animations and right answer sound.
			startSoundForRightAnswer();
			animateAnswer(true,img,btnNumber);
		}else{
			//do some animations and wrong answer sound.
			startSoundForWrongAnswer();
			animateAnswer(false,img,btnNumber);
		}
	}

	/**
	 * starts the dialog if the game is over.
	 */
	private void openGameOverDialog(Context context, boolean isCompleted){
		// This is set first so that later calls to checkIfGameIsOver or setRandomFlagsIcons do not
		// open a second dialog. Setting mIsTaskRunning to false stops onResume from waking the
		// timer, and the timer is parked so that a finished game loses no more lives.
		mGameIsOver = true;
		mIsTaskRunning = false;
		synchronized (mPauseLock) {
			mPaused = true;
			mIsFinish = true;
		}
		// Submits mQnumber to the leaderboard when signed in, before the dialog is built.
		finishGame();

		startSoundForGameOver();

		final Dialog gameOverDialog = new Dialog(this);
		gameOverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		gameOverDialog.setContentView(R.layout.game_over_dialog);

		gameOverDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		gameOverDialog.setCanceledOnTouchOutside(false);
		gameOverDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); 

		Button yesBtn = (Button) gameOverDialog.findViewById(R.id.yesBtn);
		Button noBtn = (Button) gameOverDialog.findViewById(R.id.noBtn);
		Button viewHighScoresBtn = (Button) gameOverDialog.findViewById(R.id.viewHighScoreBtn);
		TextView titleTV = (TextView) gameOverDialog.findViewById(R.id.gameOverTV);
		TextView bodyTV = (TextView) gameOverDialog.findViewById(R.id.gameOverTryAgainTV);

		yesBtn.setTypeface(mFont);
		noBtn.setTypeface(mFont);
		viewHighScoresBtn.setTypeface(mFont);
		titleTV.setTypeface(mFont);
		bodyTV.setTypeface(mFont);

		// isCompleted is true only when setRandomFlagsIcons ran out of flags; otherwise the
		// layout's own game-over texts stay.
		if(isCompleted){
			titleTV.setText(getResources().getString(R.string.congratulations));
			bodyTV.setText(getResources().getString(R.string.completed_message));
		}

		/*
		 * restarts the arcade-mode
		 */
		yesBtn.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				gameOverDialog.dismiss();
				// recreate needs API 11; below that, the activity is restarted with its own
				// intent.
				if(Build.VERSION.SDK_INT < 11) {
					ArcadeMode.this.finish();
					ArcadeMode.this.startActivity(getIntent());
				} else {
					recreate();
				}
			}
		});

		/*
		 * exits the game and returns to the main menu activity. 
		 */
		noBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gameOverDialog.dismiss();
				finish();
			}
		});

		viewHighScoresBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//show high score list
				if(isSignedIn()){
					// The leaderboard needs a signed-in client; otherwise a toast asks for a
					// login.
					startActivityForResult(
							Games.Leaderboards.getLeaderboardIntent(getApiClient(), getResources().getString(R.string.leaderboard_highscore)), 0);
				}else{
					Toast.makeText(ArcadeMode.this, "Please login to your Google account first", Toast.LENGTH_SHORT).show();
				}
			}
		});

		/*
		 * back key closes the dialog and leaves the game
		 */
		gameOverDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
					finish();
				}
				// Returning false lets the dialog handle the key as well.
				return false;
			}
		});
		// Skips showing the dialog when the activity is already finishing.
		if (!((Activity) context).isFinishing()) {
			gameOverDialog.show();
		}
	}

	/**
	 * Animate on the correct/wrong button - when a button clicked.
	 * @param isCorrect - to know which image to load - correct or wrong
	 * @param img - the image to animate
	 * @param btnNumber - the button selected
	 */
	private void animateAnswer(final boolean isCorrect,final ImageView img,int btnNumber){
		// Buttons stay unclickable until the animation ends.
		enableButtons(false);
		img.setVisibility(View.VISIBLE);
		if(isCorrect){
			img.setImageResource(R.drawable.correct);
		}else{
			img.setImageResource(R.drawable.wrong);
		}
		Animation zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);
		// fillAfter keeps the mark in its end state until disableAnswersView clears it for the
		// next question.
		zoomout.setFillAfter(true);
		zoomout.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				enableButtons(false);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {

			}
			@Override
			public void onAnimationEnd(Animation animation) {
				//check the lifeCount
				if(!isCorrect){
					mLifeCounter--;
					drawLifeIcons();
				}
				checkIfGameIsOver();
				enableButtons(true);
				img.setVisibility(View.INVISIBLE);
				mBtnClicked = false;
			}
		});

		img.startAnimation(zoomout);
	}

	/**
	 * checks if the game is over, if yes - stop the thread and show the relevant dialog
	 */
	private void checkIfGameIsOver(){
		// Below one life the game ends. mPaused and mIsFinish are set even if the dialog was
		// already open, so the timer stays parked.
		if(mLifeCounter < 1){
			//stop the thread and show game over dialog
			if(!mGameIsOver){
				openGameOverDialog(this,false);
			}
			synchronized (mPauseLock) {
				mPaused = true;
				mIsFinish = true;
			}
		}else{
			// Otherwise the next question loads: the number goes up, a new flag is drawn, the last
			// marks are hidden, and resetting the shared status restarts the timer from 0. If the
			// flags are exhausted, setRandomFlagsIcons opens the completed dialog after the number
			// has already risen.
			mQuestionNumber.setText(""+(++mQnumber));
			setRandomFlagsIcons();
			//clear the previous answers
			disableAnswersView();
			//restart the progress bar
			mProgressBar.setProgress(0);  
			mProgressBarStatus = 0;
		}
	}

	/**
	 * Used to block answers during the answer animation and to unlock all four buttons when a
	 * touch ends.
	 */
	private void enableButtons(boolean toEnable){
		mButton1.setClickable(toEnable);
		mButton2.setClickable(toEnable);
		mButton3.setClickable(toEnable);
		mButton4.setClickable(toEnable);
	}

	/**
	 * Hides the four mark images and clears their held animations, so the next question starts
	 * without marks.
	 */
	private void disableAnswersView(){
		View view = findViewById(R.id.correctBtn1);
		clearViewsforButtons(view);
		view = findViewById(R.id.correctBtn2);
		clearViewsforButtons(view);
		view = findViewById(R.id.correctBtn3);
		clearViewsforButtons(view);
		view = findViewById(R.id.correctBtn4);
		clearViewsforButtons(view);
	}

	private void clearViewsforButtons(View view){
		view.setVisibility(View.GONE);
		view.clearAnimation();
		view.requestLayout();
	}

	private void drawLifeIcons(){
		// Hides the icon just lost: with n lives left, icon n+1 goes, so 5 hides mLife6 and 1
		// hides mLife2. Case 0 falls through and hides both mLife1 and mLife2. Any other count,
		// such as a full 6, only sets all six images.
		switch(mLifeCounter){
		case 0:
			mLife1.setVisibility(View.INVISIBLE);//no life
		case 1:
			mLife2.setVisibility(View.INVISIBLE);//one life
			break;
		case 2:
			mLife3.setVisibility(View.INVISIBLE);
			break;
		case 3:
			mLife4.setVisibility(View.INVISIBLE);
			break;
		case 4:
			mLife5.setVisibility(View.INVISIBLE);
			break;
		case 5:
			mLife6.setVisibility(View.INVISIBLE);
			break;
		default:
			mLife1.setImageResource(R.drawable.life_glubus);
			mLife2.setImageResource(R.drawable.life_glubus);
			mLife3.setImageResource(R.drawable.life_glubus);
			mLife4.setImageResource(R.drawable.life_glubus);
			mLife5.setImageResource(R.drawable.life_glubus);
			mLife6.setImageResource(R.drawable.life_glubus);
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// performClick runs for every touch event on a clickable button, so onClick can be reached
		// more than once per tap. mBtnClicked lets only the first call through, and a button that
		// the fifty-fifty greyed out takes none.
		if (v.isClickable()) {
			v.performClick();
		}
		// On ACTION_DOWN the other three buttons are made unclickable, so a second finger can't
		// answer at the same time. ACTION_UP makes all four clickable again.
		switch(v.getId()){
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
		return super.onTouchEvent(event);
	}

	/**
	 * show relevant dialog
	 * @param whichDialog
	 */
	private void showRelevantDialog(final int whichDialog){
		//Stop the Timer
		mBtnClicked = false;
		// mBtnClicked, which onClick set, is cleared here because no animation follows. Clearing
		// mIsTaskRunning keeps onResume from waking the timer while the dialog is up.
		mIsTaskRunning = false;
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.replace_question_dialog);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); 

		Button yesBtn = (Button) dialog.findViewById(R.id.yesBtn);
		Button noBtn = (Button) dialog.findViewById(R.id.noBtn);
		TextView titleTV = (TextView) dialog.findViewById(R.id.replaceQuestionTV);
		TextView descriptionTV = (TextView) dialog.findViewById(R.id.replaceFlagTV);

		yesBtn.setTypeface(mFont);
		noBtn.setTypeface(mFont);
		titleTV.setTypeface(mFont);
		descriptionTV.setTypeface(mFont);

		switch(whichDialog){
		case FIFTY_FIFTY_DIALOG:
			titleTV.setText(getResources().getString(R.string.fifty_fifty));
			descriptionTV.setText(getResources().getString(R.string.remove_flag));
			break;
		case REPLACE_DIALOG:
			titleTV.setText(getResources().getString(R.string.replace_question));
			descriptionTV.setText(getResources().getString(R.string.replace_flag));
			break;
		case QUIT_DIALOG:
			titleTV.setText(getResources().getString(R.string.quit));
			descriptionTV.setText(getResources().getString(R.string.quit_game));
			break;
		}

		//pause the thread and the timer
		synchronized (mPauseLock) {
			mPaused = true;
		}

		dialog.show();
		yesBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(whichDialog){
				case FIFTY_FIFTY_DIALOG:
					//only when more than one wrong-answer button is left
					if(mButtonList!=null && mButtonList.size() > 1){
						Random rand  = new Random();
						//get random wrong answer  buttons and make them inaccessible.
						int index = rand.nextInt(mButtonList.size() - 1);
						for (int i = 0; i < mButtonList.size(); i++) {
							mButtonList.get(index).setBackgroundResource(R.drawable.wronganswerbutton);
							mButtonList.get(index).setClickable(false);
							mButtonList.remove(index);
							index =  rand.nextInt(mButtonList.size());
						}
					}else{
						Log.d("FlagsDebug", "buttonList is null ");
					}
					//resume and notify the timer, and do what its supposed to do !
					synchronized (mPauseLock) {
						mPaused = false;
						mPauseLock.notifyAll();
					}
					dialog.dismiss();
					mIsTaskRunning = true;
					disableHelpIcon(mHelp3);
					break;
				case REPLACE_DIALOG:
					// Draws a new flag without costing a life, but the question number still
					// rises.
					setRandomFlagsIcons();
					mQuestionNumber.setText(""+(++mQnumber));
					//restart the progress bar
					mProgressBar.setProgress(0);  
					mProgressBarStatus = 0;
					// With the life count unchanged, this hides the icon for the current count
					// again or, at full lives, only resets the images.
					drawLifeIcons();
					
					//resume and notify the timer, and do what its supposed to do !
					synchronized (mPauseLock) {
						mPaused = false;
						mPauseLock.notifyAll();
					}
					dialog.dismiss();
					mIsTaskRunning = true;
					disableHelpIcon(mHelp2);
					break;
				case QUIT_DIALOG:
					// Quitting submits the score reached, and the activity's default back handling
					// then finishes it.
					finishGame();
					if(mBackgroundSound!=null && mBackgroundSound.isPlaying()){
						mBackgroundSound.pause();
					}
					ArcadeMode.super.onBackPressed();
					dialog.dismiss();
					mIsTaskRunning = true;
					break;
				}
			}
		});

		noBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every No choice only resumes the timer, so no help is used up.
				switch(whichDialog){
				case FIFTY_FIFTY_DIALOG:
					synchronized (mPauseLock) {
						mPaused = false;
						mPauseLock.notifyAll();
					}
					dialog.dismiss();
					mIsTaskRunning = true;
					break;
				case REPLACE_DIALOG:
					synchronized (mPauseLock) {
						mPaused = false;
						mPauseLock.notifyAll();
					}
					dialog.dismiss();
					mIsTaskRunning = true;
					break;
				case QUIT_DIALOG:
					synchronized (mPauseLock) {
						mPaused = false;
						mPauseLock.notifyAll();
					}
					dialog.dismiss();
					mIsTaskRunning = true;
					break;
				}
			}
		});

		/*
		 * dismiss the dialog - cancel the change
		 */
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					//resume and notify the timer, and do what its supposed to do !
					synchronized (mPauseLock) {
						mPaused = false;
						mPauseLock.notifyAll();
					}
					dialog.dismiss();
					mIsTaskRunning = true;
				}
				// Returning false leaves the key to the dialog too.
				return false;
			}
		});
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void disableHelpIcon(ImageView img){
		// Disabled views get no clicks, so each help works once. The icon is dimmed to 30%; below
		// API 11, where View.setAlpha doesn't exist, this is done with a held zero-length
		// AlphaAnimation.
		img.setEnabled(false);
		if(Build.VERSION.SDK_INT < 11) {
			AlphaAnimation animation=new AlphaAnimation(0.3f, 0.3f);
			animation.setDuration(0);
			animation.setFillAfter(true);
			img.startAnimation(animation);
		} else {
			img.setAlpha(0.3f);
		}
	}

	private void startSoundForRightAnswer(){
		if(mIsEffectsOn){
			// A fresh player is built for each effect so it always plays from the start at the low
			// volume, and the old one is released. A player is null when its sound can't be loaded.
			if(mRightAnswerSound!=null){
				mRightAnswerSound.release();
			}
			mRightAnswerSound = MediaPlayer.create(ArcadeMode.this, R.raw.right_answer);
			if(mRightAnswerSound!=null){
				mRightAnswerSound.setVolume(0.1f, 0.1f);
				mRightAnswerSound.start();
			}
		}
	}

	private void startSoundForWrongAnswer(){
		if(mIsEffectsOn){
			if(mWrongAnswerSound!=null){
				mWrongAnswerSound.release();
			}
			mWrongAnswerSound = MediaPlayer.create(ArcadeMode.this, R.raw.wrong_answer);
			if(mWrongAnswerSound!=null){
				mWrongAnswerSound.setVolume(0.1f, 0.1f);
				mWrongAnswerSound.start();
			}
		}
	}

	private void startSoundForGameOver(){
		if(mIsEffectsOn){
			if(mGameOverSound!=null){
				mGameOverSound.release();
			}
			mGameOverSound = MediaPlayer.create(ArcadeMode.this, R.raw.game_over);
			if(mGameOverSound!=null){
				mGameOverSound.setVolume(0.1f, 0.1f);
				mGameOverSound.start();
			}
		}
	}

	/**
	 * Called from onResume only when the prefSound setting is on.
	 */
	private void startMusicBackground(){
		if(mBackgroundSound!=null){
			mBackgroundSound.start();
		}
	}

	private void pauseMusicBackground(){
		if(mBackgroundSound!=null && mBackgroundSound.isPlaying()){
			mBackgroundSound.pause();
		}
	}

	private void destroySounds(){
		if(mRightAnswerSound!=null){
			mRightAnswerSound.release();
		}
		if(mWrongAnswerSound!=null){
			mWrongAnswerSound.release();
		}
		if(mBackgroundSound!=null){
			mBackgroundSound.release();
		}
		if(mGameOverSound!=null){
			mGameOverSound.release();
		}
	}

	@Override
	public void onPause(){
		// Parks the timer while the activity is hidden; onResume wakes it only if no dialog or
		// finished game holds it.
		adView.pause();
		super.onPause();
		pauseMusicBackground();
		synchronized (mPauseLock) {
			mPaused = true;
		}
	}

	@Override
	public void onResume(){
		super.onResume();
		adView.resume();
		
		// prefSound defaults to on; the effects setting is read separately in onCreate.
		boolean isSound = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("prefSound", true);
		if(isSound){
			startMusicBackground();
		}
		//resume and notify the timer, and do what its supposed to do !
		synchronized (mPauseLock) {
			// mIsTaskRunning is false while a help or quit dialog is open or the game is over, so
			// in those cases the timer stays paused.
			if(mIsTaskRunning){
				mPaused = false;
				mPauseLock.notifyAll();
			}
		}
	}

	@Override
	public void onDestroy(){
		adView.destroy();
		super.onDestroy();
		destroySounds();
		// The timer thread runs out its count and ends, instead of waiting for a game that is gone.
		synchronized (mPauseLock) {
			mIsFinish = true;
			mProgressBarStatus = 2000;
			mPaused = false;
			mPauseLock.notifyAll();
		}
	}

	@Override
	public void onBackPressed(){
		// Back asks first; only the quit dialog's Yes leaves the activity.
		showRelevantDialog(QUIT_DIALOG);
	}

	@Override
	public void onConnectionFailed(ConnectionResult arg0) {
	}

	@Override
	public void onConnected(Bundle arg0) {
	}

	@Override
	public void onConnectionSuspended(int arg0) {
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}
	
	private void finishGame(){
		// The score is mQnumber, the question number reached. Nothing is sent when the player is
		// not signed in.
		if(isSignedIn()){
			Games.Leaderboards.submitScore(getApiClient(), getResources().getString(R.string.leaderboard_highscore), mQnumber);
		}
	}
}
