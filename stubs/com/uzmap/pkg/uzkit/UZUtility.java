/*
 * Stand-in for the APICloud engine's UZUtility (com.uzmap.pkg.uzkit): unit, colour and image helpers for modules.
 */
package com.uzmap.pkg.uzkit;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

public class UZUtility {

	public static int dipToPix(int dip) {
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/** Parses a CSS colour: #rgb, #rrggbb, #aarrggbb or a colour name. */
	public static int parseCssColor(String css) {
		String c = css.trim();
		if (c.length() == 4 && c.charAt(0) == '#') {
			c = "#" + c.charAt(1) + c.charAt(1) + c.charAt(2) + c.charAt(2) + c.charAt(3) + c.charAt(3);
		}
		return Color.parseColor(c);
	}

	/** The image of a local file, or null. */
	public static Bitmap getLocalImage(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
