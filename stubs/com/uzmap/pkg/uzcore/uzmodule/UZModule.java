/*
 * Stand-in for the APICloud engine's UZModule (com.uzmap.pkg.uzcore.uzmodule): the base of a JS-bridge
 * module. The engine creates it with the page's UZWebView and calls jsmethod_<name>(UZModuleContext).
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public abstract class UZModule {

	protected Activity mContext;
	private final UZWebView mWebView;

	public UZModule(UZWebView webView) {
		mWebView = webView;
		mContext = (Activity) webView.getContext();
	}

	/**
	 * Adds a view to the current window. There is one window here, so fixedOn (the frame to fix the view
	 * on) always names it; fixed=false puts the view on the page, where it scrolls with the page.
	 */
	public void insertViewToCurWindow(View child, ViewGroup.LayoutParams params, String fixedOn, boolean fixed) {
		ViewGroup parent = fixed ? (ViewGroup) mWebView.getParent() : mWebView.getPage();
		parent.addView(child, params);
	}

	/** Adds a view fixed over the current window. */
	public void insertViewToCurWindow(View child, RelativeLayout.LayoutParams params) {
		insertViewToCurWindow(child, params, null, true);
	}

	public void removeViewFromCurWindow(View child) {
		ViewParent parent = child.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(child);
		}
	}

	public Context context() {
		return mContext;
	}

	public Activity activity() {
		return mContext;
	}

	/** The value of a feature's param in the app's config.xml. */
	public String getFeatureValue(String feature, String param) {
		try (InputStream in = mContext.getAssets().open("widget/config.xml")) {
			return new AppInfo(in).getFeatureValue(feature, param);
		} catch (IOException | XmlPullParserException e) {
			return null;
		}
	}

	/** Called by the engine when the page the module belongs to is cleaned up. */
	protected void onClean() {
	}

	/** The file path of an APICloud path (fs:// is the app's files folder); other paths stay as they are. */
	public String makeRealPath(String path) {
		return UZModuleContext.realPath(mContext, path);
	}

	/** Whether the page is laid out under the status bar. */
	public boolean inImmerseState() {
		return (mContext.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
	}
}
