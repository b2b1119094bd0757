/*
 * Stand-in for the APICloud engine's AppInfo (com.uzmap.pkg.uzcore.uzmodule): the app's settings, read from
 * widget/config.xml, where each <feature name> holds <param name value> pairs.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AppInfo {

	private final Map<String, String> mFeatures = new HashMap<String, String>();

	public AppInfo(InputStream configXml) throws IOException, XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(configXml, "UTF-8");
		String feature = null;
		for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			if (type != XmlPullParser.START_TAG) {
				continue;
			}
			if ("feature".equals(parser.getName())) {
				feature = parser.getAttributeValue(null, "name");
			} else if ("param".equals(parser.getName()) && feature != null) {
				mFeatures.put(feature + "/" + parser.getAttributeValue(null, "name"),
						parser.getAttributeValue(null, "value"));
			}
		}
	}

	/** The value of a feature's param in config.xml, or null when it is not there. */
	public String getFeatureValue(String feature, String param) {
		return mFeatures.get(feature + "/" + param);
	}
}
