/*
 * Keeps one list per process of the open activities so that all of them can be finished in one
 * call. Screens add themselves when created and remove themselves when destroyed.
 */
package com.ixreto.sdk.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已打开的Activity，用于统一关闭
 */
public class AppManager {

	private static AppManager appManager = new AppManager();
	private final List<Activity> activities = new ArrayList<Activity>();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		return appManager;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 关闭所有已记录的Activity
	 */
	public void finishAllActivity() {
		// Walks a copy, so a removeActivity call made while screens are finishing cannot change
		// the list being walked.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
