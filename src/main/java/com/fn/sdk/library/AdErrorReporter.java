package com.fn.sdk.library;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.List;

/**
 * 广告策略基类：保存一次请求的参数与各广告源状态，
 * 广告源通过它上报失败（setError）、判断能否回调事件（isEvent）与能否展示（isTaskYes）
 */
public abstract class AdErrorReporter {
    public volatile boolean running;
    // 一组广告源正在加载
    public volatile boolean stopped;
    // 一个广告源正在加载
    public volatile boolean busy;
    public StringBuffer errorBuffer = new StringBuffer();
    public AdRequestParam requestParam;
    public String adAction;
    public StrategyConfig strategy;
    public List<AdInfo> channelList;
    public Activity activity;
    public ViewGroup adContainer;
    public BaseAdListener listener;

    public AdErrorReporter() {
        requestParam = new AdRequestParam();
    }

    public abstract Object setChannelList(List<AdInfo> channelList);

    public abstract Object setContext(Activity activity);

    public abstract Object setView(ViewGroup view);

    public abstract Object setListener(BaseAdListener listener);

    public abstract Object setAdAction(String adAction);

    public abstract Object setStrategyParam(StrategyConfig strategy);

    public abstract void handler();

    public abstract void onDestroy();

    public final AdErrorReporter withChannelList(List<AdInfo> channelList) {
        setChannelList(channelList);
        return this;
    }

    public final AdErrorReporter withContext(Activity activity) {
        setContext(activity);
        return this;
    }

    public final AdErrorReporter withView(ViewGroup view) {
        setView(view);
        return this;
    }

    public final AdErrorReporter withListener(BaseAdListener listener) {
        setListener(listener);
        return this;
    }

    public final AdErrorReporter withAdAction(String adAction) {
        setAdAction(adAction);
        return this;
    }

    public final AdErrorReporter withStrategyParam(StrategyConfig strategy) {
        setStrategyParam(strategy);
        return this;
    }

    public StrategyConfig getStrategyParam() {
        return strategy;
    }

    /**
     * 广告源失败
     */
    public synchronized void setError(String channelNumber, String adAction, String appId, String adsId, int code, String error, boolean log) {
        requestParam.setError(channelNumber, adAction, appId, adsId);
        errorBuffer.append(error);
        if (log) {
            Logger.error(new ErrorInfo(code, error));
        }
    }

    public void setErrorMessage(String channelName, int code, String message) {
        errorBuffer.append(ErrorBuilder.error(channelName, channelName, code, message));
    }

    /**
     * 广告源加载成功后能否展示：没有其它广告源完成且自己未超时，能则记为完成
     */
    public synchronized boolean isTaskYes(String channelNumber, String adAction, String appId, String adsId) {
        if (requestParam.hasComplete() || requestParam.isTimeOut(channelNumber, adAction, appId, adsId)) {
            return false;
        }
        requestParam.setComplete(channelNumber, adAction, appId, adsId);
        return true;
    }

    /**
     * 广告源的事件能否回调：未超时，且没有别的广告源完成
     */
    public boolean isEvent(String channelNumber, String adAction, String appId, String adsId) {
        return !requestParam.isTimeOut(channelNumber, adAction, appId, adsId)
                && (!requestParam.hasComplete() || requestParam.getComplete(channelNumber, adAction, appId, adsId));
    }

    /**
     * 结束时没有广告源完成
     */
    public boolean hasErrors() {
        return !requestParam.hasComplete();
    }

    /**
     * 结束时没有广告源完成，且有广告源超时
     */
    public boolean isTimeOut() {
        return !requestParam.hasComplete() && requestParam.getTimeOutLen() > 0;
    }

    /**
     * 开始加载一组广告源
     */
    public void resetGroupState() {
        stopped = true;
    }

    /**
     * 开始加载下一个广告源
     */
    public void prepareNextChannel() {
        busy = true;
    }
}
