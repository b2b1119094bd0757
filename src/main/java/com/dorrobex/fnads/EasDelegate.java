/*
 * Reads the fnAds feature settings from the app configuration when the application is created and
 * uses them to initialise the ad SDK. The activity pause, finish and resume hooks do nothing, and
 * supportMulti returns false.
 */
package com.dorrobex.fnads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fn.sdk.FnAdSDK;
import com.fn.sdk.config.FnConfig;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;

public class EasDelegate extends ApplicationDelegate {


    @Override
    public void onApplicationCreate(Context context, AppInfo appInfo) {

        Log.e("apicloud", "app onApplicationCreate");

        // The appId is passed to the builder without any check, while test and debug are checked
        // before use.
        String appId = appInfo.getFeatureValue("fnAds", "android_appId");
        String test = appInfo.getFeatureValue("fnAds", "test");
        String debug = appInfo.getFeatureValue("fnAds", "debug");
        boolean isTest = false;
        boolean isDebug = false;
        // A flag is set only when its value is exactly "1"; a missing, empty or other value such
        // as "true" leaves it false.
        if (!TextUtils.isEmpty(test) && test.equals("1")) {
            isTest = true;
        }
        if (!TextUtils.isEmpty(debug) && debug.equals("1")) {
            isDebug = true;
        }
        FnConfig fnConfig = new FnConfig.Builder()
                .appId(appId)
                .test(isTest)
                .debug(isDebug)
                .build();
        FnAdSDK.initFnSDK(context, fnConfig);
    }

    @Override
    public void onActivityPause(Activity activity, AppInfo appInfo) {

    }

    @Override
    public void onActivityFinish(Activity activity, AppInfo appInfo) {

    }

    @Override
    public void onActivityResume(Activity activity, AppInfo appInfo) {

    }

    @Override
    public boolean supportMulti() {
        return false;
    }
}
