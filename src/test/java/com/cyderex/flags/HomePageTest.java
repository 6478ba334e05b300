package com.cyderex.flags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	@Test
	public void startsFromTheManifestAndShowsTheMenu() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		android.content.Context c = org.robolectric.RuntimeEnvironment.getApplication();
		Intent launch = c.getPackageManager().getLaunchIntentForPackage("com.cyderex.flags");
		HomePage home = Robolectric.buildActivity(HomePage.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		TextView title = home.findViewById(R.id.home_page_title);
		assertEquals("Flags", title.getText().toString());
		System.out.println("typeface " + title.getTypeface());
	}
}
