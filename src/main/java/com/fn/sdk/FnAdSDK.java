/*
 * Static entry point: initFnSDK keeps the given FnConfig in a public static field, then calls its
 * init() check and then loader(context), which starts SdkRegistry on the first run with a
 * non-empty appId.
 */
package com.fn.sdk;

import android.content.Context;

import com.fn.sdk.config.FnConfig;
import com.fn.sdk.library.ErrorInfo;
import com.fn.sdk.library.Logger;

/**
 * 类描述:FnAdSDK 入口
 */
public class FnAdSDK {
    private static final String TAG = FnAdSDK.class.getName();

    public static FnConfig fnConfig;

    private FnAdSDK() {
    }

    /**
     * @param fnConfig FnConfig
     */
    public static void initFnSDK(Context context, FnConfig fnConfig) {
        if (fnConfig == null) {
            Logger.error(new ErrorInfo(101, "init error"+" config null"), true);
        }
        FnAdSDK.fnConfig = fnConfig;
        fnConfig.init().loader(context);
    }

}
