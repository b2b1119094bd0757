/*
 * Stand-in for the APICloud engine's ApplicationDelegate (com.uzmap.pkg.uzcore.uzmodule): a module's hook
 * that the engine calls when the app starts (named as "delegate" in module.json).
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;

public abstract class ApplicationDelegate {

	public abstract void onApplicationCreate(Context context, AppInfo appInfo);

	public void onActivityResume(Activity activity, AppInfo appInfo) {
	}

	public void onActivityPause(Activity activity, AppInfo appInfo) {
	}

	public void onActivityFinish(Activity activity, AppInfo appInfo) {
	}

	/** Whether the delegate runs in each of several processes. */
	public boolean supportMulti() {
		return false;
	}
}
