package com.fensatra.tradeinfo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of live screens: each joins on create and leaves on destroy, so all of them can be
 * finished at once when the app exits.
 */
public class ActivityTracker {

	private static final List<Activity> activities = new ArrayList<Activity>();

	public static void add(Activity activity) {
		activities.add(activity);
	}

	public static void remove(Activity activity) {
		activities.remove(activity);
	}

	public static void finishAll() {
		// Loops over a copy, so a remove during the loop cannot break the iteration.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		// Clears even screens whose onDestroy has not run yet.
		activities.clear();
	}
}
