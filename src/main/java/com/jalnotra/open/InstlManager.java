package com.jalnotra.open;

import android.app.Activity;
import android.content.Context;

import com.jalnotra.open.interfaces.AdViewInstlListener;

public interface InstlManager {

    public abstract void loadInstlAd(Context context, String publisherId,
                                     String mAdSpaceId, boolean flag);

    public abstract void setInstlListener(
            AdViewInstlListener listener);

    public abstract void showInstl(Activity activity);

    public abstract void destroy();

    public abstract void setDisplayMode(int displayMode);
}
