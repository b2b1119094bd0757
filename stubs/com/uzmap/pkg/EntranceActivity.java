/*
 * Stand-in for the APICloud engine's EntranceActivity (com.uzmap.pkg): the app window. It holds the page
 * (a UZWebView) and the views that modules fix over it.
 */
package com.uzmap.pkg;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.UZWebView;

public class EntranceActivity extends Activity {

	private UZWebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UZResourcesIDFinder.init(this);
		RelativeLayout window = new RelativeLayout(this);
		mWebView = new UZWebView(this);
		window.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(window);
	}

	public UZWebView getWebView() {
		return mWebView;
	}
}
