/*
 * Holds one shared request (activity, container, channel list, action, listener) plus a
 * StrategyConfig, and sends it to a loader. exec first normalizes the strategy and checks the
 * action with SdkMethodNames. It then calls loadAds, which routes by strategy way and, through
 * runStrategy, by exec count to ParallelStrategy, SerialParallelLoader or ChannelLoader. Callers
 * set fields with setParam and optionally setStrategy before exec, because loadAds and runStrategy
 * read the fields directly.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AdLoader {

    /**
     * Created on first getInstance call and then reused, so every caller shares these fields and a
     * later setParam replaces the previous request's values.
     */
    public static AdLoader instance;
    public String adAction = "";
    public StrategyConfig strategy;
    public List<AdInfo> channelList = new ArrayList<>();
    public Activity activity;
    public ViewGroup adContainer;
    public BaseAdListener listener;

    public static AdLoader getInstance() {
        if (null == instance) {
            instance = new AdLoader();
        }
        return instance;
    }

    /**
     * Dereferences strategy unconditionally, so it relies on exec having created one. A null or
     * empty channel list reports code 107 to the listener and stops before any loader runs.
     */
    public final void loadAds() {
        Logger.debug(new ErrorInfo(140, "load ad strategy way:[" + strategy.getStrategyWay() + "], execNum:[" + strategy.getStrategyExecNum() + "]"));
        if (channelList == null || channelList.size() == 0) {
            Logger.error(new ErrorInfo(107, "no ad data"), true);
            if (listener != null) {
                listener.onError(107, "no ad data");
            }
            return;
        }
        Logger.debug(new ErrorInfo(140, "load ad strategy ad size:[" + channelList.size() + "]"));
        int strategyWay = strategy.getStrategyWay();
        // Way 1 goes parallel only with two or more channels. A single channel, way 2 and any
        // unknown way all use runStrategy, and unknown ways are logged as an error first. Example:
        // way 1 with 3 channels gives ParallelStrategy; way 1 with 1 channel and exec count 1
        // gives ChannelLoader.
        switch (strategyWay) {
            case 1:
                if (channelList.size() > 1) {
                    ParallelStrategy.getInstance()
                          .withAdAction(adAction)
                          .withStrategyParam(strategy)
                          .withContext(activity)
                          .withView(adContainer)
                          .withChannelList(channelList)
                          .withListener(listener)
                          .handler();
                } else {
                    runStrategy(strategy, activity, adAction, adContainer, channelList, listener);
                }
                break;
            case 2:
                runStrategy(strategy, activity, adAction, adContainer, channelList, listener);
                break;
            default:
                Logger.error(new ErrorInfo(140, "no ad strategy, use default strategy way:[" + strategy.getStrategyWay() + "], execNum:[" + strategy.getStrategyExecNum() + "]"), true);
                runStrategy(strategy, activity, adAction, adContainer, channelList, listener);
                break;
        }
    }

    //启动策略
    public final void runStrategy(StrategyConfig strategy, Activity activity, String adAction, ViewGroup adContainer, List<AdInfo> channelList, BaseAdListener listener) {
        // Exec count above 1 picks the serial-plus-parallel loader, and anything else the plain
        // serial one. Each receives the same parameters through the same builder chain, ending in
        // handler. Example: 2 channels with requested count 5 are clamped by exec to 2, which
        // picks SerialParallelLoader.
        if (strategy.getStrategyExecNum() > 1) {
            Logger.error(new ErrorInfo(143, "load strategy SerialPlusParallel"));
            SerialParallelLoader.getInstance()
                  .withAdAction(adAction)
                  .withStrategyParam(strategy)
                  .withContext(activity)
                  .withView(adContainer)
                  .withChannelList(channelList)
                  .withListener(listener)
                  .handler();
        } else {
            Logger.debug(new ErrorInfo(143, "load strategy StrategySerial"));
            ChannelLoader.getInstance()
                  .withAdAction(adAction)
                  .withStrategyParam(strategy)
                  .withContext(activity)
                  .withView(adContainer)
                  .withChannelList(channelList)
                  .withListener(listener)
                  .handler();
        }
    }

    /**
     * Synchronized on the instance. A null strategy becomes way 2 with count 1, a count of 0 or
     * below becomes 1, and a count above the channel count is cut to it. Example: count 4 with 3
     * channels becomes 3. With an empty list the count drops to 0, but loadAds then stops with
     * code 107 first.
     */
    public synchronized void exec() {
        if (strategy == null) {
            strategy = new StrategyConfig();
            strategy.setStrategyWay(2);
            strategy.setStrategyExecNum(1);
        }
        if (strategy.getStrategyExecNum() <= 0) {
            strategy.setStrategyExecNum(1);
        } else {
            if (channelList != null && strategy.getStrategyExecNum() > channelList.size()) {
                strategy.setStrategyExecNum(channelList.size());
            }
        }
        // An action that SdkMethodNames does not accept skips loading entirely and reports code
        // 121.
        boolean result = SdkMethodNames.checkSdkMethod(adAction);
        if (result) {
            loadAds();
        } else {
            Logger.error(new ErrorInfo(121, "unknown ad action"));
            if (listener != null) {
                listener.onError(121, "unknown ad action");
            }
        }
    }


    /**
     * Stores the given references as they are and returns this, so setStrategy and exec can be
     * chained.
     */
    public AdLoader setParam(Activity _activity, ViewGroup _adContainer, List<AdInfo> _channelList, String _adAction, BaseAdListener _listener) {
        activity = _activity;
        adContainer = _adContainer;
        channelList = _channelList;
        adAction = _adAction;
        listener = _listener;
        return this;
    }

    public AdLoader setStrategy(StrategyConfig strategyConfig) {
        strategy = strategyConfig;
        return this;
    }
}
