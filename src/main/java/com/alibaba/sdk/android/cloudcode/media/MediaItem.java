/*
 * Base type for displayable media. It holds the kind and source string given at construction,
 * while subclasses take a local file through setFile and build their own View.
 */
package com.alibaba.sdk.android.cloudcode.media;

import android.content.Context;
import android.view.View;

public abstract class MediaItem{
    protected MediaType type;
    protected String source;

    public MediaItem(MediaType type, String source){
        this.type = type;
        this.source = source;
    }

    public MediaType getType() {
        return type;
    }

    public abstract View createView(Context context);

    public abstract void setFile(String filePath);

    public String getSource() {
        return source;
    }
}
