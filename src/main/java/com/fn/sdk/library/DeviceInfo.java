/*
 * Plain holder of device and app identification strings, each exposed both as a public field and
 * through a getter and setter pair. The accessors do no validation or conversion, so every value
 * stays null until it is set.
 */
package com.fn.sdk.library;

public class DeviceInfo {
    /*
     * 设备ID
     */
    public String deviceId;
    /*
     * SDK版本名
     */
    public String sdkVersionName;
    /*
     * 版本码
     */
    public String versionCode;
    /*
     * 版本名
     */
    public String versionName;
    /*
     * Android版本
     */
    public String systemVersion;
    /*
     * 手机品牌
     */
    public String brand;
    /*
     * 手机型号
     */
    public String model;
    /*
     * 包名
     */
    public String appPackage;
    /*
     *应用程序名
     */
    public String appName;
    /*
     * IMEI
     */
    public String imei;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * The IMEI accessors use the upper-case spelling in their names, unlike the field and the
     * other accessors.
     */
    public String getIMEI() {
        return imei;
    }

    public void setIMEI(String imei) {
        this.imei = imei;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    /**
     * The version code is kept as a String, so any numeric comparison must parse it first.
     */
    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
