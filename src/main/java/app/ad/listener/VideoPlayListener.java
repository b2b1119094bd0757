package app.ad.listener;

import app.ad.data.AdItemBean;

/**
 * What the video player reports while it downloads and plays an ad.
 */
public interface VideoPlayListener {

    void onVideoReceived(String xml);

    void onVastParseDone();

    void onDownloadStart();

    void onDownloadReady();

    void onDownloadExist();

    void onDownloadCancel();

    void onVideoPlayStarted(AdItemBean agData);

    void onVideoClicked(AdItemBean agData);

    void onVideoPlayFinished(AdItemBean agData);

    void onRewarded(String params);

    void onCloseBtnClicked();
}
