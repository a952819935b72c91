// Stand-in for Google's +1 button (Google+ is a sign-in service, not rebuilt): a red "+1" button,
// darker while pressed, whose click opens the +1 screen for the given URL.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class PlusOneButton extends Button {
	public static final String ACTION_PLUS_ONE = "com.google.android.gms.plus.PLUS_ONE";
	public static final String EXTRA_URL = "com.google.android.gms.plus.URL";

	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(Color.rgb(0x8E, 0x24, 0x1A)));
		background.addState(new int[0], new ColorDrawable(Color.rgb(0xDD, 0x4B, 0x39)));
		setBackground(background);
		setTextColor(Color.WHITE);
		setText("+1");
	}

	public void initialize(final String url, final int activityRequestCode) {
		setOnClickListener(view -> ((Activity) getContext()).startActivityForResult(
				new Intent(ACTION_PLUS_ONE).putExtra(EXTRA_URL, url), activityRequestCode));
	}
}
