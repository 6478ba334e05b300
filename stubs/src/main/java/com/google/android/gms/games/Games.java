/*
 * Stand-in for Google Play Games' leaderboards: no server is reached. The leaderboard intent
 * carries the id it was asked for, and a submitted score is logged.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {

	public static class Leaderboards {

		public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent().putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
		}

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Log.d("Leaderboards", "submitScore " + leaderboardId + " " + score);
		}
	}
}
