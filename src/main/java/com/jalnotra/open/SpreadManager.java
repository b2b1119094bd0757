package com.jalnotra.open;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.jalnotra.open.interfaces.AdViewSpreadListener;

public interface SpreadManager {

    public abstract void loadSpreadAd(Context context, String publisherId,
                                      String mAdSpaceId, ViewGroup viewGroup);

    public abstract void setSpreadListener(AdViewSpreadListener listener);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void destroy();

    public abstract void setSpreadNotifyType(int mNotifyType);

    public abstract void setBackgroundDrawable(Drawable drawable);

    public abstract void setBackgroundColor(int value);
}
