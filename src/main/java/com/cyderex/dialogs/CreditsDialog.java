/*
 * Shows the credits layout as a full-screen, untitled dialog over a dimmed background, with every
 * label set in one custom font from the app's assets. The constructor loads the font, and
 * onCreate, which runs on first show, applies it to each label once the layout is in place.
 */
package com.cyderex.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyderex.flags.R;

public class CreditsDialog extends Dialog {
	
	/**
	 * Loaded once per dialog in the constructor, so it is ready when onCreate styles the labels.
	 */
	Typeface font;

	public CreditsDialog (Context context) {
		
		super(context);
		 font = Typeface.createFromAsset(context.getAssets(), "fonts/HoboStd.otf");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android refuses window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.credits_dialog);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // set transparent
		setCanceledOnTouchOutside(false); // lock screen
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // background dim/dark
		// Stretches the transparent window to the whole screen, so the layout sets the visible
		// size rather than the default dialog frame.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		
		// These lookups only work after setContentView above; an id missing from the layout gives
		// null, and the setTypeface calls below would then throw.
		TextView creditsTV = (TextView) findViewById(R.id.creditsTV);
		
		TextView seniorDevTV = (TextView) findViewById(R.id.seniorDevTV);
		TextView seniorDevNameTV =  (TextView) findViewById(R.id.seniorDevName);
		TextView seniorDevEmailTV =  (TextView) findViewById(R.id.seniorDevEmail);
		
		TextView juniorDevTV = (TextView) findViewById(R.id.juniorDevTV);
		TextView juniorDevNameTV =  (TextView) findViewById(R.id.juniorDevName);
		TextView juniorDevEmailTV =  (TextView) findViewById(R.id.juniorDevEmail);
		
		TextView soundTV = (TextView) findViewById(R.id.soundDev);
		TextView soundEmailTV =  (TextView) findViewById(R.id.soundEmail);
		TextView soundNameTV =  (TextView) findViewById(R.id.soundName);
		
		TextView flagSiteTV = (TextView) findViewById(R.id.iconFlags);
		TextView flagSiteEmailTV =  (TextView) findViewById(R.id.iconFlagsSite);
		
		creditsTV.setTypeface(font);
		
		seniorDevTV.setTypeface(font);
		seniorDevEmailTV.setTypeface(font);
		seniorDevNameTV.setTypeface(font);
		
		juniorDevTV.setTypeface(font);
		juniorDevEmailTV.setTypeface(font);
		juniorDevNameTV.setTypeface(font);
		
		soundTV.setTypeface(font);
		soundEmailTV.setTypeface(font);
		soundNameTV.setTypeface(font);
		
		flagSiteTV.setTypeface(font);
		flagSiteEmailTV.setTypeface(font);
	}

}
