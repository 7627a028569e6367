/*
 * Tracks live activities in a static list so callers can register and unregister them, finish them
 * all and kill the process, or relaunch the app's launch activity in a new task and exit.
 */
package org.syvirex.lib;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;

public final class ActivityUtils {

	private final static String TAG = "ActivityUtils";
	
	/**
	 * Shared static state without locking; entries are compared by reference, so addActivity keeps
	 * each activity in the list at most once.
	 */
	private static ArrayList<Activity> sActivityList = new ArrayList<Activity>(4);
	
	private ActivityUtils() {
		throw new RuntimeException();
	}
	
	public static String print() {
		return sActivityList.toString();
	}
	
	public static boolean addActivity(final Activity activity) {
		Log.d(TAG,"addActivity(): activity = " + activity);
		Log.d(TAG,"addActivity(): sActivityList = " + sActivityList);
		for (int i = 0; i < sActivityList.size(); i++) {
			if (sActivityList.get(i) == activity) {
				return false;
			}
		}
		sActivityList.add(activity);
		return true;
	}
	
	public static boolean remove(final Activity activity) {
		Log.d(TAG,"remove(): activity = " + activity);
		int index = -1;
		final int sz = sActivityList.size();
		for (int i = 0; i < sz; i++) {
			if (sActivityList.get(i) == activity) {
				index = i;
				break;
			}
		}
		if (index >= 0 && index < sz) {
			sActivityList.remove(index);
			return true;
		}
		return false;
	}
	
	public static void finishAll() {
		// Walks backwards so each removal leaves unvisited indices unchanged; the last-added
		// activity finishes first.
		for (int i = sActivityList.size() - 1; i >= 0; i--) {
			final Activity activity = sActivityList.get(i);
			activity.finish();
			sActivityList.remove(i);
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public static void triggerRebirth(final Context context) {
		final PackageManager pm = context.getPackageManager();
		final Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
		// With no launch intent for this package, nothing restarts and the process keeps running.
		if (intent == null) return;
		final ComponentName cm = intent.getComponent();
		// The restart intent clears the task and starts the launch component as its root before
		// exit(0) ends this process.
		final Intent mIntent = Intent.makeRestartActivityTask(cm);
		context.startActivity(mIntent);
		Runtime.getRuntime().exit(0);
	}
}
