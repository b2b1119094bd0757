package com.velnetor.rylib.common.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.velnetor.rylib.rp.extend.CurrentUser;

/**
 * 设备信息
 */
public class DeviceInfoUtil {

    public static String getDeviceType() {
        return "android";
    }

    public static String getSysVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * 最近一次网络定位的经纬度，没有定位权限时为空
     */
    public static String getLocation(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            return location == null ? "" : location.getLatitude() + "," + location.getLongitude();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getCustUid(Context context) {
        return CurrentUser.getUserId();
    }
}
