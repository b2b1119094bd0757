/*
 * Stand-in for the APICloud engine's UZWebView (com.uzmap.pkg.uzcore): the page a module is bound to.
 * Here it is a scrolling page in the app window; views inserted with fixed=false scroll with it.
 */
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class UZWebView extends ScrollView {

	private final RelativeLayout mPage;

	public UZWebView(Context context) {
		super(context);
		mPage = new RelativeLayout(context);
		addView(mPage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** The page content, which scrolls with the page. */
	public RelativeLayout getPage() {
		return mPage;
	}
}
