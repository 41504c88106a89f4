package com.pr.sn;

import android.app.Activity;
import android.os.Bundle;

/**
 * Screen that NameActivity's Continue opens with a valid name.
 */
public class Load2Activity extends Activity {
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.load2);
	}
}
