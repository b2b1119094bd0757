/*
 * Holds the app's ad settings built through Builder, and each construction makes the new instance
 * the static singleton that config() returns. Setup runs as build(), then init(), which logs error
 * 103 and clears the shared started flag if the singleton's appId is empty, then loader(context),
 * which keeps the context and starts SdkRegistry once for a non-empty appId.
 */
package com.fn.sdk.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fn.sdk.library.DeviceInfo;
import com.fn.sdk.library.ErrorInfo;
import com.fn.sdk.library.Logger;
import com.fn.sdk.library.SdkRegistry;

/**
 * 广告配置文件
 */
public class FnConfig {
    private String appId = "";
    private boolean isTest = false;
    private boolean isDebug = false;
    private boolean sdkDebug = false;
    private String brand = "'";

    //单例类
    private static FnConfig config;

    private Context applicationContext;

    public static DeviceInfo deviceInfo;

    /**
     * Static, so one flag serves every instance; loader() sets it, and init() or build() clear it
     * when the appId is empty.
     */
    private static boolean initializeSkd = false;

    //sdk 包名
    public static final String sdkPackageName = "com.fn.sdk";

    public boolean isTest() {
        return isTest;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean sdkDebug() {
        return sdkDebug;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Returns the latest built instance, or logs code 102 and returns null before any build() has
     * run.
     */
    public static FnConfig config() {
        if (config == null) {
            Log.e("fn sdk init", String.format("sdk was not init(%d)", 102));
            return null;
        }
        return config;
    }

    public boolean getIsInitializeSkd() {
        return initializeSkd;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }


    public void loader(Context context) {
        this.applicationContext = context;
        // Example: with appId "abc", the first call sets the flag and inits the registry; a later
        // call only replaces the stored context.
        if (!initializeSkd && !TextUtils.isEmpty(appId)) {
            initializeSkd = true;
            SdkRegistry.getInstance().init(context);
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    private FnConfig(FnConfig.Builder builder) {
        appId = builder.appId;
        isTest = builder.isTest;
        isDebug = builder.isDebug;

        config = this;
    }

    public FnConfig init() {
        // Reads the singleton's appId, not this instance's; the two are the same when this is the
        // latest build.
        if (TextUtils.isEmpty(config.getAppId())) {
            Logger.error(new ErrorInfo(103, "init error"+" appId empty"), true);
            initializeSkd = false;
        }
        return this;
    }


    public static class Builder {
        private String appId;
        private boolean isTest = false;  //测试开关
        private boolean isDebug = false;


        public Builder debug(boolean debug) {
            isDebug = debug;
            return this;
        }

        public Builder test(boolean test) {
            isTest = test;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public String getAppId() {
            return appId;
        }

        public FnConfig build() {
            // A null or empty appId is logged and clears the flag, but an instance is still built
            // and returned.
            if (TextUtils.isEmpty(appId)) {
                Logger.error(new ErrorInfo(103, "appId was error"), true);
                initializeSkd = false;
                return new FnConfig(this);
            }

            return new FnConfig(this);
        }


    }
}
