/*
 * Stand-in for the app's customised RongCloud CallKit's APICallBack (io.rong.callkit.util): the JS callbacks that
 * the module hands over for call events: calls (RTC), received calls and call session changes.
 */
package io.rong.callkit.util;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.List;

public class APICallBack {

    private static final APICallBack sInstance = new APICallBack();
    final List<UZModuleContext> mRTCCallListeners = new ArrayList<UZModuleContext>();
    final List<UZModuleContext> mReceivedCallListeners = new ArrayList<UZModuleContext>();
    final List<UZModuleContext> mCallSessionListeners = new ArrayList<UZModuleContext>();

    public static APICallBack getInstance() {
        return sInstance;
    }

    public void addRTCCallListener(UZModuleContext context) {
        mRTCCallListeners.add(context);
    }

    public void addRongReceivedCallListene(UZModuleContext context) {
        mReceivedCallListeners.add(context);
    }

    public void addCallSessionListener(UZModuleContext context) {
        mCallSessionListeners.add(context);
    }

    public void removeCallSessionListener(UZModuleContext context) {
        mCallSessionListeners.clear();
    }
}
