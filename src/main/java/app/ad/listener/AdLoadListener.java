package app.ad.listener;

import app.ad.data.AdItemBean;
import app.ad.data.AdRequestBean;

/**
 * What an ad request and the adapter serving it report to the requester.
 */
public interface AdLoadListener {

    AdRequestBean getAdsBean();

    /**
     * AdView's own ad came back
     */
    void onReceivedVideo(AdRequestBean adsBean, int position);

    /**
     * No own ad: adsBean, if any, names the mediation sources
     */
    void onFailedReceived(AdRequestBean adsBean, int errCode, String errorInfo);

    void onReceived(AdItemBean agData, boolean isCache);

    void onReady(AdItemBean agData, boolean isCache);

    void onDisplay(AdItemBean agData, boolean isCache);

    /**
     * The source failed; the requester moves on to the next one
     */
    void onAdFailed(AdItemBean agData, String errcode, boolean needContinue);

    void onError(String errcode);
}
