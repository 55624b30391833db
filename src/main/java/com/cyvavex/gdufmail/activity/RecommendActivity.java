/*
 * Shows a screen whose image view is set to the bundled QR code drawable; the activity has no
 * other logic.
 */
package com.cyvavex.gdufmail.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.cyvavex.gdufmail.R;

public class RecommendActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);

		((ImageView) findViewById(R.id.imgScan)).setImageResource(R.drawable.qrcode);
	}
}
