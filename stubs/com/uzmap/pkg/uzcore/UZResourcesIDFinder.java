/*
 * Stand-in for the APICloud engine's UZResourcesIDFinder (com.uzmap.pkg.uzcore): finds the app's resource ids by
 * name for modules, in the app that the engine started.
 */
package com.uzmap.pkg.uzcore;

import android.content.Context;

public class UZResourcesIDFinder {

	private static Context sContext;

	/** Called by the engine when the app's window opens. */
	public static void init(Context context) {
		sContext = context.getApplicationContext();
	}

	public static int getResIdID(String name) {
		return sContext.getResources().getIdentifier(name, "id", sContext.getPackageName());
	}
}
