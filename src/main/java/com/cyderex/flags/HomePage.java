/*
 * Runs the main menu, which has two button sets in one layout: new game, two leaderboards and
 * credits, then arcade mode, time mode and back. New game and back swap the sets with staggered
 * animations, and mFirstHomePageScreen records which set is up, so the back key either swaps back
 * or asks to quit. Leaderboards open through the BaseGameActivity sign-in, and looping menu music
 * follows pause and resume. On first launch a background thread loads the database.
 */
package com.cyderex.flags;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.database.handlers.LoadDB;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.cyderex.dialogs.CreditsDialog;

public class HomePage extends BaseGameActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{

	/*************** Variables Definition ***************/

	private static final String PREFS_NAME = "MyPrefsFile";

	/**
	 * Null when MediaPlayer.create fails, so every use checks for null; created in
	 * initializeVariables, started in onResume, paused in onPause and released in onDestroy.
	 */
	private MediaPlayer mBackgroundSound;
	/**
	 * True while the first button set is showing; the two animate methods set it, and
	 * onBackPressed reads it to choose between the exit dialog and swapping back.
	 */
	private boolean mFirstHomePageScreen = true;

	private Button mNewGameBtn;
	private Button mArcadeHighScoreBtn;
	private Button mTimeHighScoreBtn;
	private Button mCreditsBtn;
	private Button mArcadeModeBtn;
	private Button mTimeModeBtn;
	private Button mBackBtn;
	private TextView mTitleTV;

	final int RC_RESOLVE = 5000;
	final int RC_UNUSED = 5001;

	private Intent mIntent;


	/************************* Function Definition **************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page);
		// Must follow setContentView, because initializeVariables looks up the layout's views.
		initializeVariables();
	}


	@Override
	public void onClick(View view) {

		// One listener serves every button in the menu; the clicked view's id picks the action.
		switch(view.getId()){

		case R.id.sign_in_button:
			// start the asynchronous sign in flow
			beginUserInitiatedSignIn();
			break;
		case R.id.sign_out_button:
			// sign out.
			signOut();

			// show sign-in button, hide the sign-out button
			findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
			findViewById(R.id.sign_out_button).setVisibility(View.GONE);
			break;
		// Back returns to the first set and New game shows the second; both only animate, and no
		// activity starts.
		case R.id.backBtn:
			animateButtonsOnScreen();
			break;
		case R.id.newGameBtn:
			animateButtonsOffScreen();
			break;
		case R.id.arcadeBtn:
			mIntent = new Intent(this, ArcadeMode.class);
			startActivity(mIntent);
			break;
		case R.id.arcadeHighScoreBtn:
			// The leaderboard opens only once the Play Games client is signed in; before that the
			// user just sees a toast.
			if (isSignedIn()){
				startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), getResources().getString(R.string.leaderboard_highscore)), 0);
			}
			else {
				Toast.makeText(this, "Connecting to Google Play Services.. Please wait", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.timeBtn:
			mIntent = new Intent(this,TimeMode.class);
			startActivity(mIntent);
			break;
		case R.id.timePlayHighScoreBtn:
			if (isSignedIn()){
				startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), getResources().getString(R.string.leaderboard_total_points)), 0);
			}
			else {
				Toast.makeText(this, "Connecting to Google Play Services.. Please wait", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.creditsBtn:
			CreditsDialog dialog = new CreditsDialog(this);
			dialog.show();
			break;

		}

	}

	/**
	 * Brings back the first set with offsets mirrored from animateButtonsOffScreen: Credits at 0
	 * ms, the time leaderboard at 150, the arcade leaderboard at 290 and New game at 420, while
	 * Back starts at 100, time mode at 290 and arcade mode at 420.
	 */
	private void animateButtonsOnScreen(){

		mFirstHomePageScreen = true;
		Animation vanish = AnimationUtils.loadAnimation(this,R.anim.vanishback);
		// Fill-after keeps each button at the animation's last frame; without it, every button
		// would jump back to its layout state when its animation ends.
		vanish.setFillAfter(true);
		vanish.setStartOffset(420);
		// A separate instance for Credits with no start offset, so Credits moves first in this
		// sequence.
		Animation vanish1 = AnimationUtils.loadAnimation(this,R.anim.vanishback);
		mNewGameBtn.startAnimation(vanish);
		vanish = AnimationUtils.loadAnimation(this,R.anim.vanishback);
		vanish.setStartOffset(290);
		vanish.setFillAfter(true);
		mArcadeHighScoreBtn.startAnimation(vanish);
		vanish = AnimationUtils.loadAnimation(this,R.anim.vanishback);
		vanish.setStartOffset(150);
		vanish.setFillAfter(true);
		mTimeHighScoreBtn.startAnimation(vanish);
		vanish1.setFillAfter(true);
		mCreditsBtn.startAnimation(vanish1);

		Animation appear = AnimationUtils.loadAnimation(this,R.anim.appearback);
		appear.setFillAfter(true);
		appear.setStartOffset(420);
		mArcadeModeBtn.startAnimation(appear);
		mArcadeModeBtn.setVisibility(View.VISIBLE);

		appear = AnimationUtils.loadAnimation(this,R.anim.appearback);
		appear.setFillAfter(true);
		appear.setStartOffset(290);
		mTimeModeBtn.startAnimation(appear);
		mTimeModeBtn.setVisibility(View.VISIBLE);

		appear = AnimationUtils.loadAnimation(this,R.anim.appearback);
		appear.setFillAfter(true);
		appear.setStartOffset(100);
		mBackBtn.startAnimation(appear);
		mBackBtn.setVisibility(View.VISIBLE);
		
		// View animations change only how a button is drawn, so a button animated away could still
		// take clicks where it sits; switching clickability leaves only the first set active.
		enableButtons(true);
	}

	/**
	 * Shows the second set with the reverse stagger: New game at 0 ms, the arcade leaderboard at
	 * 150, the time leaderboard at 290 and Credits at 420; arcade mode, time mode and Back appear
	 * at 150, 290 and 420.
	 */
	private void animateButtonsOffScreen(){

		mFirstHomePageScreen = false;
		Animation vanish = AnimationUtils.loadAnimation(this,R.anim.vanish);
		vanish.setFillAfter(true);
		Animation vanish1 = AnimationUtils.loadAnimation(this,R.anim.vanish);
		mNewGameBtn.startAnimation(vanish);
		vanish = AnimationUtils.loadAnimation(this,R.anim.vanish);
		vanish.setStartOffset(150);
		vanish.setFillAfter(true);
		mArcadeHighScoreBtn.startAnimation(vanish);
		vanish = AnimationUtils.loadAnimation(this,R.anim.vanish);
		vanish.setStartOffset(290);
		vanish.setFillAfter(true);
		mTimeHighScoreBtn.startAnimation(vanish);
		vanish1.setStartOffset(420);
		vanish1.setFillAfter(true);
		mCreditsBtn.startAnimation(vanish1);

		Animation appear = AnimationUtils.loadAnimation(this,R.anim.appear);
		appear.setFillAfter(true);
		appear.setStartOffset(150);
		mArcadeModeBtn.startAnimation(appear);
		// Needed because initializeVariables starts the mode and Back buttons INVISIBLE.
		mArcadeModeBtn.setVisibility(View.VISIBLE);

		appear = AnimationUtils.loadAnimation(this,R.anim.appear);
		appear.setFillAfter(true);
		appear.setStartOffset(290);
		mTimeModeBtn.startAnimation(appear);
		mTimeModeBtn.setVisibility(View.VISIBLE);

		appear = AnimationUtils.loadAnimation(this,R.anim.appear);
		appear.setFillAfter(true);
		appear.setStartOffset(420);
		mBackBtn.startAnimation(appear);
		mBackBtn.setVisibility(View.VISIBLE);
		
		enableButtons(false);

	}

	/**
	 * True makes only the first set clickable and false only the second, so exactly one set takes
	 * clicks at a time.
	 */
	private void enableButtons(boolean update) {

		mNewGameBtn.setClickable(update);
		mTimeHighScoreBtn.setClickable(update);
		mArcadeHighScoreBtn.setClickable(update);
		mCreditsBtn.setClickable(update);
		
		mArcadeModeBtn.setClickable(!update);
		mTimeModeBtn.setClickable(!update);
		mBackBtn.setClickable(!update);
		
	}


	private void initializeVariables() {

		// Created here but not started; onResume starts it only when the sound preference is on.
		// Volume 0.1 on both channels keeps it quiet.
		mBackgroundSound = MediaPlayer.create(HomePage.this, R.raw.menu_playback);
		if (mBackgroundSound != null) {
			mBackgroundSound.setLooping(true);
			mBackgroundSound.setVolume(0.1f, 0.1f);
		}

		// Sign-in and sign-out buttons share the activity's listener; the BaseGameActivity
		// callbacks below switch which of the two is visible.
		findViewById(R.id.sign_in_button).setOnClickListener(this);
		findViewById(R.id.sign_out_button).setOnClickListener(this);

		mNewGameBtn = (Button) findViewById(R.id.newGameBtn);
		mArcadeHighScoreBtn = (Button) findViewById(R.id.arcadeHighScoreBtn);
		mTimeHighScoreBtn = (Button) findViewById(R.id.timePlayHighScoreBtn);
		mCreditsBtn = (Button) findViewById(R.id.creditsBtn);
		mArcadeModeBtn = (Button) findViewById(R.id.arcadeBtn);
		mTimeModeBtn = (Button) findViewById(R.id.timeBtn);
		mBackBtn = (Button) findViewById(R.id.backBtn);
		mTitleTV = (TextView) findViewById(R.id.home_page_title);

		// second screen
		mBackBtn.setVisibility(View.INVISIBLE);
		mArcadeModeBtn.setVisibility(View.INVISIBLE);
		mTimeModeBtn.setVisibility(View.INVISIBLE);

		// first screen
		mBackBtn.setOnClickListener(this);
		mArcadeModeBtn.setOnClickListener(this);
		mNewGameBtn.setOnClickListener(this);
		mTimeModeBtn.setOnClickListener(this);
		mArcadeHighScoreBtn.setOnClickListener(this);
		mTimeHighScoreBtn.setOnClickListener(this);
		mCreditsBtn.setOnClickListener(this);


		// set the font
		Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/HoboStd.otf");
		mTitleTV.setTypeface(font);
		mNewGameBtn.setTypeface(font);
		mArcadeHighScoreBtn.setTypeface(font);
		mTimeHighScoreBtn.setTypeface(font);
		mCreditsBtn.setTypeface(font);
		mTimeModeBtn.setTypeface(font);
		mArcadeModeBtn.setTypeface(font);
		mBackBtn.setTypeface(font);

		// load the database only the first time
		SharedPreferences prefs = this.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Defaults to true, so a fresh install, which has no key stored yet, triggers the load.
		boolean isFirstTime = prefs.getBoolean("isFirstTime", true);
		if(isFirstTime)
		{
			// The load runs off the UI thread, and the flag is written only after the LoadDB
			// constructor returns, so a launch that dies mid-load leaves the flag true and loads
			// again next time.
			Thread t = new Thread(new Runnable() {

				@Override
				public void run() {

					new LoadDB(this, HomePage.this);
					//record the fact that the database has been loaded, once it is whole
					SharedPreferences settings = HomePage.this.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean("isFirstTime", false);
					editor.commit();

				}
			});
			t.start();
		}

	}


	/**
	 * Asks the user to confirm quitting, reusing the replace-question layout with the quit
	 * strings. Yes exits through the inherited back handling, and No only dismisses the dialog.
	 */
	private void showExitDialog () {

		final Dialog exitDialog;

		exitDialog = new Dialog(this);
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitDialog.setContentView(R.layout.replace_question_dialog);
		exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // set transparent
		exitDialog.setCanceledOnTouchOutside(false); // lock screen
		exitDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // background dim/dark
		exitDialog.show();

		Button yesBtn = (Button) exitDialog.findViewById(R.id.yesBtn);
		Button noBtn = (Button) exitDialog.findViewById(R.id.noBtn);
		TextView titleTV = (TextView) exitDialog.findViewById(R.id.replaceQuestionTV);
		TextView descriptionTV = (TextView) exitDialog.findViewById(R.id.replaceFlagTV);


		titleTV.setText(getResources().getString(R.string.quit));
		descriptionTV.setText(getResources().getString(R.string.quit_game));

		// set typface
		Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/HoboStd.otf");
		titleTV.setTypeface(font);
		descriptionTV.setTypeface(font);
		yesBtn.setTypeface(font);
		noBtn.setTypeface(font);

		yesBtn.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Calls the inherited back handling directly; calling onBackPressed here would
				// reach this class's override, which on the first screen opens this dialog again.
				HomePage.super.onBackPressed();

			}
		});

		noBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				exitDialog.dismiss();
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();

		// Music pauses whenever the activity leaves the foreground, including while a leaderboard
		// or a game mode is open.
		pauseMusicBackground();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The sound setting comes from the default shared preferences, a different store from
		// MyPrefsFile, which holds the first-launch flag; sound defaults to on.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		boolean isSound = sp.getBoolean("prefSound", true);
		if(isSound) // read the configuration sound file, if the sound is on song will play
			startMusicBackground();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		if (mBackgroundSound != null) {
			mBackgroundSound.release();
		}

	}

	@Override
	public void onBackPressed(){


		// On the first set, Back asks to quit; on the second, it only swaps back to the first set.
		if (mFirstHomePageScreen)
			showExitDialog(); // show exit dialog
		else
			animateButtonsOnScreen();

	}


	@Override
	protected void onStart() {

		super.onStart();	

	}

	@Override
	protected void onStop(){

		super.onStop();

	}

	private void startMusicBackground(){

		if (mBackgroundSound != null) {
			mBackgroundSound.start();
		}

	}
	private void pauseMusicBackground(){

		// The isPlaying check skips pause when the music was never started, as when sound is off.
		if (mBackgroundSound != null && mBackgroundSound.isPlaying()){
			mBackgroundSound.pause();
		}

	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

		// The connection callbacks only log; sign-in state reaches the UI through onSignInFailed
		// and onSignInSucceeded.
		Log.d("HomePage", "onConnectionFailed");

	}


	@Override
	public void onConnected(Bundle arg0) {
		
		Log.d("Dana", "onConnected");

	}


	@Override
	public void onConnectionSuspended(int arg0) {
		
		Log.d("Dana", "onConnectionSuspended");

	}
	
	/**
	 * BaseGameActivity reports sign-in results through this method and onSignInSucceeded, which
	 * keep exactly one of the sign-in and sign-out buttons visible.
	 */
	@Override
	public void onSignInFailed() {
		
		Log.d("Dana", "onSignInFailed");
		// Sign in has failed. So show the user the sign-in button.
        findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
        findViewById(R.id.sign_out_button).setVisibility(View.GONE);
		
	}


	@Override
	public void onSignInSucceeded() {
		
		Log.d("Dana", "onSignInSucceeded");
		
			// Show sign-out button on main menu
			findViewById(R.id.sign_in_button).setVisibility(View.GONE);
			findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);

	}

}
