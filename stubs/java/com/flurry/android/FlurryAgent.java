package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics agent, whose served artifacts lack onStartSession(Context,
 * String). It sends nothing: it only logs the session start and end that MainActivity asks for.
 */
public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey) {
		// The apiKey is ignored here, whereas the real agent needs it to start a session.
		Log.i(TAG, "session started for " + context.getPackageName());
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session ended for " + context.getPackageName());
	}
}
