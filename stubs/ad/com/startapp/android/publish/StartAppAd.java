/*
 * Stand-in for the StartApp ad SDK, which is not rebuilt here: it shows no ads and uses no network.
 * It has only the members that the screens call, and each one just logs its name.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.util.Log;

public class StartAppAd {
	private static final String TAG = "StartAppAd";

	public StartAppAd(Activity activity) {
		Log.d(TAG, "StartAppAd " + activity.getClass().getSimpleName());
	}

	public void onResume() {
		Log.d(TAG, "onResume");
	}

	public void onPause() {
		Log.d(TAG, "onPause");
	}

	public void onBackPressed() {
		Log.d(TAG, "onBackPressed");
	}

	public void showAd() {
		Log.d(TAG, "showAd");
	}

	public void loadAd() {
		Log.d(TAG, "loadAd");
	}
}
