/*
 * Connects a reflectively loaded ad SDK to the ChannelAdapter contract, using a package name from
 * InMobiChannelInfo. init calls the static init(Context, String) of the class
 * "<package>.InMobiSdk" on the UI thread. It then posts message 1 on success, or 2 on any caught
 * failure, to a main-looper handler that owns the volatile initialized flag. rewardAd reads that
 * flag: if unset it reports error 102, otherwise it packs its arguments into RewardAdParams and
 * posts message 3. The handler answers message 3 by building a RewardAdTask and running
 * init().exec(). Because success arrives as a queued message, init must finish and message 1 must
 * be handled before rewardAd can proceed.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.fn.sdk.config.FnConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InMobiModel extends ChannelAdapter<InMobiModel> {

    /**
     * Written only from the handler callback and from init's missing-appId branch, and read by
     * rewardAd; volatile so a rewardAd call on another thread sees the latest value.
     */
    public volatile boolean initialized = false;

    @Override
    public String getChannel() {
        return InMobiChannelInfo.getChannelNumber();
    }

    @Override
    public String getPackageName() {
        return InMobiChannelInfo.getPackageName();
    }

    @Override
    public String getSdkName() {
        return InMobiChannelInfo.getChannelName();
    }

    @Override
    public String getVersion() {
        return InMobiChannelInfo.getPackageVersion();
    }

    public void rewardAd(final AdErrorReporter strategy,
                         final Activity context,
                         final ViewGroup container,
                         final String adAction,
                         final AdInfo adBean,
                         final BaseAdListener rewardAdListener) {
        // A non-null listener that is not a RewardAdListener throws ClassCastException here; a
        // null listener is passed on as null.
        RewardAdListener sdkRewardListener = rewardAdListener == null ? null : (RewardAdListener) rewardAdListener;

        Log.e("xxxxx2", "isInit:" + initialized);

        // initialized only turns true once the handler processes message 1, so a rewardAd call
        // issued straight after init can still land in this branch and fail with 102.
        if (!initialized) {
            strategy.setError(
                    adBean.getChannelNumber()
                    , adAction
                    , adBean.getThirdAppId()
                    , adBean.getThirdAdsId()
                    , 102
                    , ErrorBuilder.error(
                            adBean.getChannelName()
                            , adBean.getChannelNumber()
                            , 102
                            , "sdk init error"
                    )
                    , true
            );
            Logger.error(
                    getSdkName()
                    , new ErrorInfo(102, String.format("1 sdk init error [%s]", getChannel()))
            );

            // Message 2 only keeps the flag false; nothing here retries initialization, so a later
            // init call is needed before rewardAd can succeed.
            handler.sendEmptyMessage(2);
            return;
        }

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });

        RewardAdParams params = new RewardAdParams(context, container, adAction, adBean, strategy, sdkRewardListener);
        Message message = new Message();
        message.what = 3;
        message.obj = params;

        // Routing through the main-looper handler means the RewardAdTask is always built and
        // executed on the main thread, whichever thread called rewardAd.
        handler.sendMessage(message);
    }

    @Override
    public InMobiModel init(final AdErrorReporter strategy, final Activity context, final String posId, final AdInfo adBean) {
        Log.e("xxxx", String.valueOf(adBean));
        // Neither branch of this early return posts a handler message or calls strategy.setError;
        // the flag is cleared directly and only a log entry records the empty app id.
        if (adBean == null || TextUtils.isEmpty(adBean.getThirdAppId())) {
            Logger.error(
                    new ErrorInfo(106, getChannel() + " appId empty error")
                    , true
            );
            initialized = false;
            return this;
        }


        // When init is already called on the UI thread, runOnUiThread runs the block immediately,
        // so the SDK init has happened before init returns, though message 1 is still only queued.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // For a package name "a.b" this resolves the class name "a.b.InMobiSdk".
                    String className = String.format("%s.%s", getPackageName(), "InMobiSdk");
                    Method method = getStaticMethod(
                            className
                            , "init"
                            , Context.class
                            , String.class
                    );
                    // The null receiver marks a static call; the arguments must match the
                    // (Context, String) signature looked up above or NoSuchMethodException is
                    // raised earlier.
                    method.invoke(null, context, adBean.getThirdAppId());
                    // 初始化成功
                    handler.sendEmptyMessage(1);

                } catch (ClassNotFoundException e) {
                    // Stack traces print only in debug mode; in release builds the failure is
                    // visible only through setError and Logger.
                    if (FnConfig.config().isDebug()) {
                        e.printStackTrace();
                    }

                    // Every catch branch reports code 106 with posId as the action, then posts
                    // message 2 so the flag is false.
                    strategy.setError(
                            adBean.getChannelNumber()
                            , posId
                            , adBean.getThirdAppId()
                            , adBean.getThirdAdsId()
                            , 106
                            , ErrorBuilder.error(
                                    adBean.getChannelName()
                                    , adBean.getChannelNumber()
                                    , 106
                                    , "No channel package at present " + e.getMessage()
                            )
                            , false
                    );
                    Logger.error(
                            getSdkName()
                            , new ErrorInfo(106, "No channel package at present " + e.getMessage())
                    );

                    handler.sendEmptyMessage(2);

                } catch (NoSuchMethodException e) {
                    if (FnConfig.config().isDebug()) {
                        e.printStackTrace();
                    }

                    strategy.setError(
                            adBean.getChannelNumber()
                            , posId
                            , adBean.getThirdAppId()
                            , adBean.getThirdAdsId()
                            , 106
                            , ErrorBuilder.error(
                                    adBean.getChannelName()
                                    , adBean.getChannelNumber()
                                    , 106
                                    , "Channel interface error " + e.getMessage()
                            )
                            , false
                    );
                    Logger.error(
                            getSdkName()
                            , new ErrorInfo(106, "Channel interface error " + e.getMessage())
                    );

                    handler.sendEmptyMessage(2);

                } catch (IllegalAccessException | InvocationTargetException | InstantiationError e) {
                    if (FnConfig.config().isDebug()) {
                        e.printStackTrace();
                    }

                    strategy.setError(
                            adBean.getChannelNumber()
                            , posId
                            , adBean.getThirdAppId()
                            , adBean.getThirdAdsId()
                            , 106
                            , ErrorBuilder.error(
                                    adBean.getChannelName()
                                    , adBean.getChannelNumber()
                                    , 106
                                    , String.format("unknown error %s", e.getMessage())
                            )
                            , false
                    );
                    Logger.error(
                            getSdkName()
                            , new ErrorInfo(
                                    106
                                    , String.format("unknown error %s", e.getMessage())
                            )
                    );

                    handler.sendEmptyMessage(2);
                }
            }
        });
        return this;
    }

    /**
     * Bound to the main looper, so every flag change and every reward task runs serially on the UI
     * thread; returning false lets the Handler's own no-op handleMessage run afterwards.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Posted by init after the SDK's init call returns without throwing.
                case 1:
                    initialized = true;
                    Log.e("xxxxxxx2", "ionit=>" + initialized);
                    break;
                // Posted by every init failure branch and by rewardAd when called before
                // initialization.
                case 2:
                    initialized = false;
                    break;
                // msg.obj must be a RewardAdParams, as rewardAd always supplies; any other object
                // throws ClassCastException.
                case 3: // 激励视频
                    RewardAdParams params = (RewardAdParams) msg.obj;
                    RewardAdTask task = new RewardAdTask(
                            params.getContext()
                            , getSdkName()
                            , getChannel()
                            , getPackageName()
                            , params.getAdAction()
                            , params.getAdBean()
                            , params.getSdkRewardListener()
                    );

                    // The reporter must be set before init().exec() so that the task has it
                    // available while it runs.
                    task.setStrategyModel(params.getStrategyBase());

                    task.init().exec();
                    break;
            }

            return false;
        }
    });

    /**
     * Mutable holder that carries rewardAd's arguments across the thread hop inside Message.obj.
     */
    public static class RewardAdParams {
        public Activity context;
        public ViewGroup container;
        public String adAction;
        public AdInfo adBean;
        public AdErrorReporter strategyBase;

        public RewardAdListener sdkRewardListener;

        public RewardAdParams(
                Activity context
                , ViewGroup container
                , String adAction
                , AdInfo adBean
                , AdErrorReporter strategyBase
                , RewardAdListener sdkRewardListener) {

            this.sdkRewardListener = sdkRewardListener;
            this.context = context;
            this.container = container;
            this.adAction = adAction;
            this.adBean = adBean;
            this.strategyBase = strategyBase;
        }

        public Activity getContext() {
            return context;
        }

        public ViewGroup getContainer() {
            return container;
        }

        public String getAdAction() {
            return adAction;
        }


        public AdInfo getAdBean() {
            return adBean;
        }



        public RewardAdListener getSdkRewardListener() {
            return sdkRewardListener;
        }

        public void setSdkRewardListener(RewardAdListener sdkRewardListener) {
            this.sdkRewardListener = sdkRewardListener;
        }

        public void setContext(Activity context) {
            this.context = context;
        }

        public void setContainer(ViewGroup container) {
            this.container = container;
        }

        public void setAdAction(String adAction) {
            this.adAction = adAction;
        }

        public void setAdBean(AdInfo adBean) {
            this.adBean = adBean;
        }

        public void setStrategyBase(AdErrorReporter strategyBase) {
            this.strategyBase = strategyBase;
        }

        public AdErrorReporter getStrategyBase() {
            return strategyBase;
        }
    }
}
