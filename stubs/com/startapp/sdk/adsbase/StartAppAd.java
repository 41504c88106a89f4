/*
 * Stand-in for the ad service's StartAppAd, not its SDK: it shows no ad. Each showAd() only writes one
 * log line (tag "StartAppAd"), so that a run can see when the app asks for an ad.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
	
	public StartAppAd(Context context) {
	}
	
	public void showAd() {
		Log.i("StartAppAd", "showAd");
	}
}
