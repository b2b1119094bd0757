/*
 * Stand-in for RongCloud IMLib's MessageContent (io.rong.imlib.model): a message's body. A message type
 * encodes itself as JSON bytes and decodes them in its (byte[]) constructor; it travels in a Parcel too.
 */
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public abstract byte[] encode();

    @Override
    public int describeContents() {
        return 0;
    }
}
