/*
 * Starts one ad source by reflection. Given the SDK class registered for a channel, it creates an
 * instance with the no-argument constructor, calls its init method and then calls the method whose
 * name equals adAction. Checked reflection failures, other than a failed instantiation, are logged
 * and recorded with the AdErrorReporter under code 106 for that channel, action and ids. The
 * caller learns of them only through the reporter, not through a thrown exception.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.view.ViewGroup;

import com.fn.sdk.config.FnConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/*
 * 广告组件启动者
 */
public class SdkLauncher {
    /*
     * @param statusBean 项目状态Bean
     * @param sdkClass 组件类对象
     * @param activity 用于启动广告的上下文
     * @param adAction 广告请求动作
     * @param adContainer 广告容器
     * @param adBean 广告源频道Bean
     * @param callback 启动回调
     */
    public static void sdkEnterInstance(AdErrorReporter statusBean,
                                 Class<?> sdkClass,
                                 Activity activity,
                                 String adAction,
                                 ViewGroup adContainer,
                                 AdInfo adBean,
                                 BaseAdListener callback) {
        // init must be declared on sdkClass itself with (AdErrorReporter, Activity, String,
        // AdInfo), since getDeclaredMethod ignores inherited methods. The action method must be
        // declared with (AdErrorReporter, Activity, ViewGroup, String, AdInfo, BaseAdListener). A
        // missing method or one with other parameter types ends in NoSuchMethodException.
        try {

            // A null class means no SDK is known for this channel; it is recorded as error 106 and
            // nothing is invoked.
            if (sdkClass == null) {
                Logger.error(adBean.getChannelName(), new ErrorInfo(106, String.format("sdk [sdkName:%s, sdkNumber:%s] no has", adBean.getChannelName(), adBean.getChannelNumber())));
                statusBean.setError(adBean.getChannelNumber(),
                        adAction,
                        adBean.getThirdAppId(),
                        adBean.getThirdAdsId(),
                        106,
                        ErrorBuilder.error(adBean.getChannelName(),
                                adBean.getChannelNumber(),
                                106,
                                String.format("sdk [sdkName:%s, sdkNumber:%s] no has", adBean.getChannelName(), adBean.getChannelNumber())), false);
                return;
            }

            // 实例化广告sdk类
            Object sdkObj = sdkClass.newInstance();
            Method initMethod = sdkClass.getDeclaredMethod("init",
                    AdErrorReporter.class,
                    Activity.class,
                    String.class,
                    AdInfo.class);
            // setAccessible lets a non-public init method be called.
            initMethod.setAccessible(true);
            // init runs first, so the SDK object is prepared with the same reporter, activity,
            // action and AdInfo before the action method is called.
            initMethod.invoke(sdkObj, statusBean, activity, adAction, adBean);

            // adAction doubles as the method name, e.g. "splashAd" looks up a method named
            // splashAd.
            Method adMethod = sdkClass.getDeclaredMethod(adAction,
                    AdErrorReporter.class,
                    Activity.class,
                    ViewGroup.class,
                    String.class,
                    AdInfo.class,
                    BaseAdListener.class);
            adMethod.setAccessible(true);
            adMethod.invoke(sdkObj, statusBean, activity, adContainer, adAction, adBean, callback);
        } catch (IllegalAccessException e) {
            if (FnConfig.config().isDebug()) {
                e.printStackTrace();
            }
            Logger.error(adBean.getChannelName(), new ErrorInfo(106, e.getMessage()));
            statusBean.setError(adBean.getChannelNumber(), adAction, adBean.getThirdAppId(), adBean.getThirdAdsId(), 106,
                    ErrorBuilder.error(adBean.getChannelName(), adBean.getChannelNumber(), 106, e.getMessage()), false);
        } catch (InvocationTargetException e) {
            if (FnConfig.config().isDebug()) {
                e.printStackTrace();
            }
            // An exception thrown inside init or the action method arrives wrapped here, and
            // e.toString() gives the wrapper's class name and message.
            Logger.error(adBean.getChannelName(), e.toString());
            Logger.error(adBean.getChannelName(), new ErrorInfo(106, e.toString()));
            statusBean.setError(adBean.getChannelNumber(), adAction, adBean.getThirdAppId(), adBean.getThirdAdsId(), 106,
                    ErrorBuilder.error(adBean.getChannelName(), adBean.getChannelNumber(), 106, "InvocationTargetException error," + e.toString()), false);
        } catch (InstantiationException e) {
            // A class that cannot be instantiated only prints the stack trace; nothing is logged
            // or recorded with the reporter.
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            if (FnConfig.config().isDebug()) {
                e.printStackTrace();
            }
            e.printStackTrace();
            // The message includes adAction and the reflection message, which names the method
            // that was not found.
            Logger.error(adBean.getChannelName(), new ErrorInfo(106, String.format("no ad module api :[%s]-[%s]", adAction, e.getMessage())));
            statusBean.setError(adBean.getChannelNumber(), adAction, adBean.getThirdAppId(), adBean.getThirdAdsId(), 106,
                    ErrorBuilder.error(adBean.getChannelName(), adBean.getChannelNumber(), 106, String.format("no ad module api :[%s]-[%s]", adAction, e.getMessage())), false);
        }

    }
}
