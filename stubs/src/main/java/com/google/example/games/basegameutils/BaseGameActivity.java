/*
 * Stand-in for the Google Play Games sign-in helper activity. Sign-in is local: it reaches no
 * service, holds for all the app's activities while the app runs, and is reported to each
 * activity when it starts, as the helper does once it has connected.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {

	private static boolean sSignedIn = false;

	private final GoogleApiClient mApiClient = new GoogleApiClient();

	@Override
	protected void onStart() {
		super.onStart();
		if (sSignedIn) {
			onSignInSucceeded();
		} else {
			onSignInFailed();
		}
	}

	public boolean isSignedIn() {
		return sSignedIn;
	}

	public GoogleApiClient getApiClient() {
		return mApiClient;
	}

	public void beginUserInitiatedSignIn() {
		sSignedIn = true;
		onSignInSucceeded();
	}

	public void signOut() {
		sSignedIn = false;
	}

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();
}
