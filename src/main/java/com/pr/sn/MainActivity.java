/*
 * Shows the main layout when created; it keeps no state and handles no input.
 */
package com.pr.sn;

import android.app.Activity;
import android.os.Bundle;

/**
 * Screen that NetActivity's Home opens.
 */
public class MainActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
	}
}
