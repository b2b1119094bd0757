/*
 * Stand-in for RongCloud's LocationMessage (io.rong.message, RC:LBSMsg): a place (latitude, longitude, name)
 * with its map image, and an extra.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:LBSMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class LocationMessage extends MessageContent {
    private double latitude;
    private double longitude;
    private String poi;
    private Uri imgUri;
    private String extra;

    private LocationMessage(double latitude, double longitude, String poi, Uri imgUri) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.poi = poi;
        this.imgUri = imgUri;
    }

    public LocationMessage(byte[] data) {
        JSONObject json = decode(data);
        latitude = json.optDouble("latitude");
        longitude = json.optDouble("longitude");
        poi = json.optString("poi", null);
        imgUri = Uri.parse(json.optString("imgUri"));
        extra = json.optString("extra", null);
    }

    public static LocationMessage obtain(double latitude, double longitude, String poi, Uri imgUri) {
        return new LocationMessage(latitude, longitude, poi, imgUri);
    }

    @Override
    public byte[] encode() {
        return encode("latitude", latitude, "longitude", longitude, "poi", poi, "imgUri", String.valueOf(imgUri),
                "extra", extra);
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
