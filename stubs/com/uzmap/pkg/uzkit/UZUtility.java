/*
 * Stand-in for the APICloud engine's UZUtility (com.uzmap.pkg.uzkit): unit and colour helpers for modules.
 */
package com.uzmap.pkg.uzkit;

import android.content.res.Resources;
import android.graphics.Color;

public class UZUtility {

	public static int dipToPix(int dip) {
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/** Parses a CSS colour: #rgb, #rrggbb, #aarrggbb, rgb(r,g,b), rgba(r,g,b,a) or a colour name. */
	public static int parseCssColor(String css) {
		String c = css.trim();
		if (c.startsWith("rgb")) {
			String[] parts = c.substring(c.indexOf('(') + 1, c.indexOf(')')).split(",");
			float alpha = parts.length > 3 ? Float.parseFloat(parts[3].trim()) : 1f;
			return Color.argb((int) (alpha * 255), Integer.parseInt(parts[0].trim()),
					Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
		}
		if (c.length() == 4 && c.charAt(0) == '#') {
			c = "#" + c.charAt(1) + c.charAt(1) + c.charAt(2) + c.charAt(2) + c.charAt(3) + c.charAt(3);
		}
		return Color.parseColor(c);
	}
}
