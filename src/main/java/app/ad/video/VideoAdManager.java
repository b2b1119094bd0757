/*
 * Runs the load-and-play cycle of one video ad at a time through a single shared instance. init
 * starts an AdLoadTask on a one-thread scheduled executor and marks the request as processing. The
 * task answers through the AdLoadListener and VideoPlayListener callbacks here, which build a
 * BaseAdAdapter through AdTracker.handlerAd, try another AdItemBean when an ad fails, and set the
 * processing, ready and playing flags. Those flags gate later calls: init is refused while
 * processing, and playVideo runs only when ready and not playing. Events are passed on to the one
 * registered VideoAdListener.
 */
package app.ad.video;

import ads.core.AdTracker;
import ads.core.adapter.BaseAdAdapter;
import app.ad.listener.AdLoadListener;
import app.ad.listener.VideoPlayListener;
import app.ad.data.AdItemBean;
import app.ad.data.AdRequestBean;
import loader.AdLoadTask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.jalnotra.utils.AdUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class VideoAdManager implements VideoPlayListener, AdLoadListener {


    /**
     * Shared instance created lazily by getInstance and cleared by destroy.
     */
    public static VideoAdManager instance;
    private Context context;
    private AdRequestBean adsBean;
    private BaseAdAdapter videoAdapter;
    private boolean videoReady = false;
    private boolean videoPlaying;
    private boolean autoClose = false;
    /**
     * True from init until a ready, finish, cancel or final failure callback; while it is true,
     * init calls are turned away.
     */
    private boolean processing;
    private VideoAdListener adViewListener;
    /**
     * Sent to the adapter as vastOrientation, -1 until setVideoOrientation changes it.
     */
    private int videoOrientation = -1;
    /**
     * Updated by onVideoReceived and compared in onCloseBtnClicked: the two values are equal
     * before any receive and after one, and differ after a second receive in a later millisecond.
     */
    private long receiveStartTime = 0;
    private long receiveEndTime = 0;
    private String videoVast;
    /**
     * The marker "#undefine" means no color was set; createAdapter then sends "#000000".
     */
    private String videoBackgroundColor = "#undefine";

    /**
     * Static single-thread pool shared by every instance, so AdLoadTasks run one after another.
     */
    private static ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    private VideoAdManager(Context context) {
        this.context = context;

        AdTracker.initDownloadPath(context);//下载路径初始化
    }

    /**
     * 适配器处理
     */
    private BaseAdAdapter createAdapter(Context context, AdRequestBean adsBean, boolean isCache, int position, AdItemBean agData) {
        // The Bundle takes autoClose, orientation and color as they are at this call, so these
        // settings must be made before the adapter is built.
        Bundle bundle = new Bundle();
        bundle.putSerializable("adsBean", adsBean);
        bundle.putBoolean("closeable", autoClose);
        bundle.putInt("vastOrientation", videoOrientation);
        bundle.putString("bgColor", videoBackgroundColor.equals("#undefine") ? "#000000" : videoBackgroundColor);
        return AdTracker.handlerAd(context, isCache, position, agData, this, bundle);
    }

    /**
     * Builds the instance on first use and replaces its context on every call, so later loads and
     * adapters use the most recent caller's context.
     */
    public static VideoAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoAdManager(context);
        }
        instance.context = context;
        return instance;
    }

    /**
     * Same as the five-argument init with cancelTimeout false.
     */
    public void init(String code, String slotId, String adType, VideoAdListener listener) {
        init(code, slotId, adType, listener, false);
    }

    /**
     * 请求视频广告初始化
     */
    public void init(String code, String slotId, String adType, VideoAdListener listener, boolean cancelTimeout) {
        // A request made while another is processing fails at once through the new listener; the
        // running request and its registered listener are left as they were.
        if (processing) {
            AdUtils.logInfo("video request is processing");
            if (listener != null) {
                listener.onFailedReceivedVideo("video is processing");
            }
            return;
        }
        AdTracker.registerBatteryReceiver(context);
        // Ready is reset before the task starts, so isReady reports false until a ready callback
        // arrives.
        processing = true;
        videoReady = false;
        setAdViewVideoInterface(listener);
        // The AdLoadTask reports back into this manager's listener methods.
        executor.execute(new AdLoadTask(context, code, slotId, this, adType));

    }

    /**
     * Unlike the other overloads it keeps the current listener, returns silently when a request is
     * processing, and passes the numeric type 6 or 7 to AdLoadTask depending on cancelTime.
     */
    public void init(String code, String slotId, boolean cancelTime) {
        if (processing) {
            AdUtils.logInfo("video request is processing");
            return;
        }
        AdTracker.registerBatteryReceiver(context);
        processing = true;
        videoReady = false;
        if (!cancelTime) {
            executor.execute(new AdLoadTask(context, code, slotId, this, 6));
        } else {
            executor.execute(new AdLoadTask(context, code, slotId, this, 7));
        }

    }

    /**
     * Needs the ready flag set and no playback under way; videoPlaying is set later by
     * onVideoPlayStarted, not here.
     */
    public void playVideo(Context context) {
        AdUtils.logInfo("isReady=" + videoReady + ";isProcessing=" + processing);
        if (videoPlaying) {
            AdUtils.logInfo("video is playing");
            return;
        }
        if (!videoReady) {
            AdUtils.logInfo("video is not ready");
            return;
        }
        if (videoAdapter != null) {
            videoAdapter.playVideo(context);
        }
    }

    /**
     * Null until an adapter has been created.
     */
    public Intent getVideoDataIntent() {
        if (videoAdapter != null) {
            return videoAdapter.getVideoData();
        }
        return null;
    }

    /**
     * 控制广告自动关闭
     *
     * @param autoClose 默认false
     */
    public void autoCloseEnable(boolean autoClose) {
        this.autoClose = autoClose;
    }

    @Override
    public AdRequestBean getAdsBean() {
        return adsBean;
    }

    public void setAdViewVideoInterface(VideoAdListener adViewListener) {
        this.adViewListener = adViewListener;
    }


    /**
     * 设置视频广告方向
     */
    public void setVideoOrientation(int videoOrientation) {
        this.videoOrientation = videoOrientation;
    }

    public String getVideoVast() {
        return videoVast;
    }

    /**
     * Ignores its arguments and records a null VAST through onVideoReceived, so the listener
     * receives onReceivedVideo(null).
     */
    @Override
    public void onReceived(final AdItemBean agData, boolean isCache) {
        onVideoReceived(null);
    }

    /**
     * This and onReady both end processing and mark the video ready; the listener's fromCache flag
     * is true here and false in onReady.
     */
    @Override
    public void onDownloadExist() {
        processing = false;
        videoReady = true;
        if (adViewListener != null) {
            adViewListener.onVideoReady(true);
        }
    }

    @Override
    public void onReady(AdItemBean agData, boolean isCache) {
        processing = false;
        videoReady = true;
        if (adViewListener != null) {
            adViewListener.onVideoReady(false);
        }
    }

    /**
     * Builds the adapter as a cached load at position -1 with no AdItemBean; a null request is
     * stored, but the previous adapter is kept.
     */
    @Override
    public void onReceivedVideo(AdRequestBean adsBean, int position) {

        this.adsBean = adsBean;
        if (adsBean != null) {
            videoAdapter = createAdapter(context, adsBean, true, -1, null);
        }

    }

    @Override
    public void onRewarded(String params) {
        if (adViewListener != null) {
            adViewListener.onRewarded(params);
        }
    }

    @Override
    public void onVastParseDone() {
        /**
         * vast解析完毕
         */
    }

    public void onDisplay(AdItemBean agData, boolean isCache) {

    }

    @Override
    public void onDownloadStart() {
        if (adViewListener != null) {
            adViewListener.onVideoDownloadStart();
        }
    }

    /**
     * Readiness survives closing only if the receive timestamps differ. Example: receives at 1000
     * and 1500 leave start 1000 and end 1500, so ready stays true; a single receive, or none,
     * leaves them equal and clears it. Both timestamps then go back to 0.
     */
    @Override
    public void onCloseBtnClicked() {
        videoPlaying = false;
        if (receiveStartTime == receiveEndTime) {
            videoReady = false;
        } else {
            videoReady = true;
        }
        receiveEndTime = 0;
        receiveStartTime = 0;
        if (adViewListener != null) {
            adViewListener.onVideoClosed();
        }
    }

    /**
     * Ends the playing and processing states but leaves videoReady unchanged.
     */
    @Override
    public void onVideoPlayFinished(AdItemBean agData) {
        videoPlaying = false;
        processing = false;

        try {
            if (adViewListener != null) {
                adViewListener.onVideoFinished();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoClicked(AdItemBean agData) {
        try {
            if (agData != null && agData.getCliUrls() != null) {
                AdTracker.reportOtherUrls(agData.getCliUrls());
            }
            if (adViewListener != null) {
                adViewListener.onVideoClicked();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks playback as started before the impression URLs are reported, so a reporting error
     * still leaves playVideo blocked.
     */
    @Override
    public void onVideoPlayStarted(AdItemBean agData) {
        videoPlaying = true;
        try {
            if (agData != null && agData.getImpUrls() != null) {
                AdTracker.reportOtherUrls(agData.getImpUrls());
            }

            if (adViewListener != null) {
                adViewListener.onVideoStartPlayed();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadReady() {

    }

    /**
     * A cancelled download ends the request without telling the listener.
     */
    @Override
    public void onDownloadCancel() {
        processing = false;
        videoReady = false;
    }

    /**
     * A missing video activity ends the request without telling the listener. If the failed
     * request still carries an AdItemBean with an aggsrc, a non-cached adapter is built from it
     * instead; otherwise the request ends and the listener gets the error text.
     */
    @Override
    public void onFailedReceived(AdRequestBean errAd, int errCode, String errorInfo) {
        this.adsBean = errAd;

        if (errorInfo.equals("VideoActivity NOT Found")) {
            processing = false;
            videoReady = false;
            AdUtils.logInfo("AdViewVideoActivity not found in manifest");
            return;
        }
        if (errAd != null && errAd.getAgDataBean() != null && !TextUtils.isEmpty(errAd.getAgDataBean().getAggsrc())) {
            videoAdapter = createAdapter(context, errAd, false, -1, errAd.getAgDataBean());
        } else {
            processing = false;
            videoReady = false;
            AdUtils.logInfo("onFailedReceived = " + errCode + "   " + errorInfo);
            if (adViewListener != null) {
                adViewListener.onFailedReceivedVideo(errorInfo);
            }
        }
    }

    /**
     * 录制整个获取视频数据的时长
     */
    @Override
    public void onVideoReceived(String xml) {
        videoVast = xml;
        // The first call after a reset sets both timestamps to now, and later calls move the old
        // end into start and take a new end. Example: calls at 1000, 1500 and 2100 give
        // (1000,1000), (1000,1500) and (1500,2100).
        if (receiveStartTime == 0) {
            receiveStartTime = System.currentTimeMillis();
            receiveEndTime = receiveStartTime;
        } else {
            receiveStartTime = receiveEndTime;
            receiveEndTime = System.currentTimeMillis();
        }
        if (adViewListener != null) {
            adViewListener.onReceivedVideo(xml);
        }
    }


    /**
     * Reports the failure URLs with the error code, then tries the next position AdTracker gives;
     * -1 or any exception ends the request and passes errcode to the listener.
     */
    @Override
    public void onAdFailed(AdItemBean agData, String errcode, boolean needContinue) {
        try {
            if (agData != null && agData.getFailUrls() != null) {
                AdTracker.reportOtherUrls(agData.getFailUrls(), errcode);
            }

            int next = AdTracker.getAgDataBeanPosition(adsBean, agData);
            if (next != -1) {
                AdItemBean agDataBean = adsBean.getAgDataBeanList().get(next);
                videoAdapter = createAdapter(context, adsBean, false, next, agDataBean);
            } else {
                videoPlaying = false;
                processing = false;
                videoReady = false;
                if (adViewListener != null) {
                    adViewListener.onFailedReceivedVideo(errcode);
                }
            }
        } catch (Throwable e) {
            videoPlaying = false;
            processing = false;
            videoReady = false;
            if (adViewListener != null) {
                adViewListener.onFailedReceivedVideo(errcode);
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errcode) {

    }

    /**
     * msg.arg1 is the index of the AdItemBean to build an adapter for; the message is copied with
     * Message.obtain before it is read.
     */
    public void rotatedAd(Message msg) {
        try {
            final Message message = Message.obtain(msg);
            if (adsBean.getAgDataBeanList() == null) {
                if (adViewListener != null) {
                    adViewListener.onFailedReceivedVideo("request failed");
                }
                return;
            }
            // An index at or past the list size, a null list or a thrown exception each send a
            // distinct failure text to the listener instead.
            if (message.arg1 < adsBean.getAgDataBeanList().size()) {
                AdItemBean agData = adsBean.getAgDataBeanList().get(message.arg1);
                videoAdapter = createAdapter(context, adsBean, false, message.arg1, agData);
            } else {
                if (adViewListener != null) {
                    adViewListener.onFailedReceivedVideo("rotated error");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (adViewListener != null) {
                adViewListener.onFailedReceivedVideo("rotated tc error");
            }
        }
    }

    /**
     * 设置视频播放背景颜色
     *
     * @param videoBgColor #xxxxxx or #xxxxxxxx
     */
    public void setVideoBackgroundColor(String videoBgColor) {
        // Accepts only a value starting with '#' whose total length is 7 or 9, such as "#FF0000"
        // or "#80FF0000"; anything else is logged and ignored, and the previous color is kept.
        if (!videoBgColor.startsWith("#") || !(videoBgColor.length() == 7 || videoBgColor.length() == 9)) {
            AdUtils.logInfo("color is not valid");
            return;
        }
        videoBackgroundColor = videoBgColor;
    }

    /**
     * cancel the video ready state
     */
    public void cancelVideoReady() {
        videoReady = false;
    }

    public boolean isReady() {
        AdUtils.logInfo("isReady=" + videoReady);
        return videoReady;
    }

    /**
     * Releases the current adapter and clears the shared instance, so the next getInstance builds
     * a new manager with fresh flags.
     */
    public void destroy() {
        if (videoAdapter != null) {
            videoAdapter.destroyAd();
        }

        instance = null;
    }
}
