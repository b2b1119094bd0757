/*
 * Connects one ad channel to the shared adapter framework. init loads the channel's initializer
 * class by name at run time and calls its static three-argument init, recording the outcome in the
 * volatile initialized flag. interstitialAd checks that flag before building an
 * AlibabaInterstitialAdapter and running it, so init must succeed first or the request is reported
 * with code 102. Each failure path reports to the AdErrorReporter passed in and also logs through
 * Logger.
 */
package com.fn.sdk.sdk.model.cloudcode;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.fn.sdk.library.ErrorInfo;
import com.fn.sdk.library.ErrorBuilder;
import com.fn.sdk.library.Logger;
import com.fn.sdk.library.BaseAdListener;
import com.fn.sdk.library.CloudCodeChannelInfo;
import com.fn.sdk.library.AlibabaInterstitialAdapter;
import com.fn.sdk.library.OpenAdListener;
import com.fn.sdk.library.AdInfo;
import com.fn.sdk.library.AdErrorReporter;
import com.fn.sdk.library.ChannelAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 云码SDK
 */
public class F13 extends ChannelAdapter<F13> {
    /* 每个渠道能单独控制 是否初始化成功及初始化状态判断 */
    public volatile boolean initialized = false;

    /* 广告渠道编号 */
    @Override
    public String getChannel() {
        // The four getters all read from CloudCodeChannelInfo; getPackageName also serves as the
        // Java package prefix for the reflective lookup in init.
        return CloudCodeChannelInfo.getChannelNumber();
    }

    /* 广告渠道包名 */
    @Override
    public String getPackageName() {
        return CloudCodeChannelInfo.getPackageName();
    }

    /* 广告渠道名称 */
    @Override
    public String getSdkName() {
        return CloudCodeChannelInfo.getChannelName();
    }

    /* 广告渠道版本 */
    @Override
    public String getVersion() {
        return CloudCodeChannelInfo.getPackageVersion();
    }

    public void interstitialAd(AdErrorReporter strategyModel, Activity context, ViewGroup container, String adAction, AdInfo ad, BaseAdListener listener) {
        OpenAdListener loadListener = null;
        if(listener != null){
            // The listener must be null or an OpenAdListener, or this cast throws
            // ClassCastException; a null listener is passed on as null.
            loadListener =  (OpenAdListener) listener;
        }
        // 初始化失败判断
        if(!initialized){
            // Reports code 102 to strategyModel and logs it, so a request made before a successful
            // init, or after a failed one, ends here.
            strategyModel.setError(ad.getChannelNumber(),adAction,ad.getThirdAppId(), ad.getThirdAdsId(),102,
                    ErrorBuilder.error(ad.getChannelName(), ad.getChannelNumber(), 102, "sdk init error"), true);
            Logger.error(getSdkName(),new ErrorInfo(102, String.format("sdk init error [%s]", getChannel())));
            return; // 初始化是false不进行后面的操作
        }
        // 具体第三方广告插屏实现
        AlibabaInterstitialAdapter adapter = new AlibabaInterstitialAdapter(context,getSdkName(),getChannel(),getPackageName(),adAction,ad,loadListener);
        adapter.setStrategyModel(strategyModel);
        // strategyModel is set on the adapter before init() and exec() run, chained in that order.
        adapter.init().exec();
    }

    /**
     * Returns this in every path so calls can be chained, and leaves initialized true only when
     * the reflective init call returns without throwing.
     */
    @Override
    public F13 init(AdErrorReporter strategyModel, Activity activity, String adAction, AdInfo ad) {
        // appId 无效判断
        if(ad == null || TextUtils.isEmpty(ad.getThirdAppId())) {
            // A null ad or a null or empty third-party app id stops setup early; this branch logs
            // code 106 but does not call strategyModel, so a null ad is never dereferenced.
            Logger.error(new ErrorInfo(106,getChannel()+" appId empty error"), true);
            initialized = false;
            return this;
        }

        // 反射方式判断,有这个类就初始化，没有就不初始化
        try {
            //get方法获取方法，invoke执行方法
            Method method = getStaticMethod(String.format("%s.%s", getPackageName(), "CloudCodeInitializer"),
                    "init",new Class[]{Context.class,String.class,String.class});
            Log.e("xxxx",ad.toString());
            // The target is static, so invoke takes null as receiver; the arguments follow the
            // Context, String, String signature looked up above: the activity, the secret key,
            // then the third-party app id.
            method.invoke(null,activity,ad.getSecretKey(),ad.getThirdAppId());
            initialized = true;
        } catch (ClassNotFoundException cnfEx) {
            // 找不到类
            cnfEx.printStackTrace();
            // A missing class and a missing method both report code 106 with false as the last
            // setError argument.
            strategyModel.setError(ad.getChannelNumber(),adAction,ad.getThirdAppId(), ad.getThirdAdsId(),106,
                    ErrorBuilder.error(ad.getChannelName(), ad.getChannelNumber(), 106, "No channel package at present " + cnfEx.getMessage()), false);
            Logger.error(getSdkName(),new ErrorInfo(106, "No channel package at present " + cnfEx.getMessage()));
            initialized = false;
        } catch (NoSuchMethodException nsmEx) {
            // 没有此方法
            nsmEx.printStackTrace();
            strategyModel.setError(ad.getChannelNumber(),adAction,ad.getThirdAppId(), ad.getThirdAdsId(),106,
                    ErrorBuilder.error(ad.getChannelName(), ad.getChannelNumber(), 106, "Channel interface error " +nsmEx.getMessage()), false);
            Logger.error(getSdkName(),new ErrorInfo(106, "Channel interface error " + nsmEx.getMessage()));
            initialized = false;
        } catch (InvocationTargetException itEx) {
            // 调用目标异常
            itEx.printStackTrace();
            // InvocationTargetException wraps whatever the channel's own init threw; unlike the
            // lookup failures above, it reports with true as the last argument, as does the catch
            // below.
            strategyModel.setError(ad.getChannelNumber(),adAction,ad.getThirdAppId(), ad.getThirdAdsId(),106,
                    ErrorBuilder.error(ad.getChannelName(), ad.getChannelNumber(), 106, "unknown error " + itEx.getMessage()), true);
            Logger.error(getSdkName(),new ErrorInfo(106, "unknown error " + itEx.getMessage()));
            initialized = false;
        } catch (IllegalAccessException | InstantiationError ex) {
            // 其他反射调用异常
            ex.printStackTrace();
            strategyModel.setError(ad.getChannelNumber(),adAction,ad.getThirdAppId(), ad.getThirdAdsId(),106,
                    ErrorBuilder.error(ad.getChannelName(), ad.getChannelNumber(), 106, "unknown error " + ex.getMessage()), true);
            Logger.error(getSdkName(),new ErrorInfo(106, "unknown error " + ex.getMessage()));
            initialized = false;
        }
        return this;
    }
}
