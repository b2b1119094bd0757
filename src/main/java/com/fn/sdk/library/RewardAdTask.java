/*
 * A reward-ad task whose only active step is validation: exec reports error 107 when the ad info
 * or its third-party ad id is missing, and init and show just return the task for chaining. The
 * constructor stores the SDK name used in the log, the action label passed on with the error, the
 * ad info and a listener.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.text.TextUtils;

public class RewardAdTask extends  BaseAdTask<RewardAdTask> {
    public RewardAdListener sdkRewardListener;

    public AdInfo adBean;

    public String sdkName = "";
    public String adAction = "";


    public RewardAdTask() {
    }

    public RewardAdTask(Activity context, String sdkName, String channel, String packageName, String adAction, AdInfo adBean, RewardAdListener sdkRewardListener) {
        this.sdkName = sdkName;
        this.adAction = adAction;
        this.adBean = adBean;
        this.sdkRewardListener = sdkRewardListener;
    }

    @Override
    public RewardAdTask init() {
        return this;
    }

    @Override
    public RewardAdTask exec() {
        if (adBean==null || TextUtils.isEmpty(adBean.getThirdAdsId())) {
            // 广告位Id为空
            Logger.error(
                    sdkName
                    , new ErrorInfo(107, "adId empty error")
            );
            // Each adBean field is read behind a null check because this branch is also taken when
            // adBean itself is null.
            strategy.setError(
                    adBean == null ? null : adBean.getChannelNumber()
                    , adAction
                    , adBean == null ? null : adBean.getThirdAppId()
                    , adBean == null ? null : adBean.getThirdAdsId()
                    , 107
                    , ErrorBuilder.error(adBean == null ? null : adBean.getChannelName()
                            ,  adBean == null ? null : adBean.getChannelNumber()
                            , 107, "adId empty error")
                    , true
            );

        }
        return this;
    }

    @Override
    public RewardAdTask show() {
        return this;
    }


}
