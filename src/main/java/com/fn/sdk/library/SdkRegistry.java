/*
 * Lazily builds a single registry that records device information once and registers ad channel
 * adapter classes. The constructor takes the adapter class list from SdkClassRegistry and creates
 * two static containers. init(context) stores the context, fills FnConfig.deviceInfo if it is
 * unset, then instantiates each adapter reflectively. Each adapter is indexed by its SDK name and
 * by its channel number, but only when its name, version and package are all non-empty.
 */
package com.fn.sdk.library;

import android.content.Context;
import android.text.TextUtils;

import com.fn.sdk.config.FnConfig;

import java.util.ArrayList;
import java.util.List;

public class SdkRegistry {
    public Context appContext;
    public static SdkRegistry instance;
    public List<Class<?>> sdkClasses = new ArrayList<>();
    /**
     * Static containers map an adapter's SDK name, or its channel number, to the adapter class.
     * Both are created fresh each time a registry is constructed.
     */
    public static SdkContainer sdkChannelNameContainer;
    public static SdkContainer sdkChannelNumberContainer;

    public SdkRegistry() {
        //注册时，把sdk载入缓存容器
        sdkClasses = SdkClassRegistry.getSdkMap();
        sdkChannelNameContainer = new SdkContainer();
        sdkChannelNumberContainer = new SdkContainer();
    }

    /**
     * Creates the registry on the first call and returns that same object on every later call.
     */
    public static SdkRegistry getInstance() {
        if (instance == null) {
            instance = new SdkRegistry();
        }
        return instance;
    }

    public final void registerSdks() {
        if (sdkClasses != null && sdkClasses.size() > 0) {
            for (int i = 0; i < sdkClasses.size(); i++) {
                registerSdk(sdkClasses.get(i));
            }
        }
    }


    public final void initDeviceInfo() {
        // Built only while FnConfig.deviceInfo is null, so device data from an earlier init() is
        // kept.
        if (FnConfig.deviceInfo == null) {
            DeviceIdHelper helper = new DeviceIdHelper();
            String deviceId = helper.getId(this.appContext);
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setAppName(AppInfoUtils.getAppName(this.appContext));
            deviceInfo.setAppPackage(AppInfoUtils.getPackageName(this.appContext));
            deviceInfo.setVersionName(AppInfoUtils.getVersionName(this.appContext));
            deviceInfo.setVersionCode(String.valueOf(AppInfoUtils.getVersionCode(this.appContext)));
            deviceInfo.setBrand(DeviceUtils.getDeviceBrand());
            deviceInfo.setModel(DeviceUtils.getSystemModel());
            deviceInfo.setSystemVersion(DeviceUtils.getSystemVersion());
            deviceInfo.setDeviceId(deviceId);
            deviceInfo.setSdkVersionName(AppInfoUtils.getSdkVersionName());
            FnConfig.deviceInfo = deviceInfo;
        }
    }

    /**
     * appContext must be set first, because initDeviceInfo reads it for every app field.
     */
    public void init(Context context) {
        this.appContext = context;
        initDeviceInfo();
        registerSdks();
    }

    public final void registerSdk(Class<?> sdkClass) {
        try {
            Class<?> sdk = Class.forName(sdkClass.getName());
            // newInstance needs a public no-argument constructor; the cast requires the class to
            // be a ChannelAdapter.
            ChannelAdapter item = (ChannelAdapter) sdk.newInstance();
            String sdkName = item.getSdkName();
            String sdkVersion = item.getVersion();
            String sdkPackage = item.getPackageName();
            String channelNumber = item.getChannel();
            // channelNumber is not part of this check, so an adapter with an empty channel number
            // is still added under that key.
            if (!TextUtils.isEmpty(sdkName) && !TextUtils.isEmpty(sdkVersion) && !TextUtils.isEmpty(sdkPackage)) {
                sdkChannelNameContainer.addSdk(sdkName, item.getClass());
                sdkChannelNumberContainer.addSdk(channelNumber, item.getClass());
            } else {
                Logger.error(new ErrorInfo(106, String.format("sdk:%s, sdkName:%s, sdkVersion:%s, sdkPackage:%s", sdk, sdkName, sdkVersion, sdkPackage)));
            }

        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            Logger.error(new ErrorInfo(106, e.getMessage()));
        }
    }
}
