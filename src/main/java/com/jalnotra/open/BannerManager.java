package com.jalnotra.open;

import android.content.Context;
import android.view.View;

import com.jalnotra.open.interfaces.AdViewBannerListener;

public interface BannerManager {

    public abstract void setBannerListener(AdViewBannerListener listener);

    public abstract void loadBannerAd(Context activity, String publisherId, String mAdSpaceId, int containerWidth);

    public abstract View getBannerLayout();

    /**
     * 在不再需要广告时手动停掉刷新。
     **/
    public abstract void setBannerStopRequest();

    public abstract void setRefreshTime(int refresh);

    /**
     * 是否显示Banner广告的关闭按钮。
     **/
    public abstract void setShowCloseBtn(boolean isShowCloseBtn);

}
