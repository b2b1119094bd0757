/*
 * Stand-in for RongCloud IMLib's MessageContent (io.rong.imlib.model): a message's body. A message type
 * encodes itself as JSON bytes and decodes them in its (byte[]) constructor; it travels in a Parcel too,
 * by default as those bytes.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageContent implements Parcelable {

    public abstract byte[] encode();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    /** The JSON of encoded bytes. */
    protected static JSONObject decode(byte[] data) {
        try {
            return new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Name/value pairs as JSON bytes; a null value is left out. */
    protected static byte[] encode(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.putOpt((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
