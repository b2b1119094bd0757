package com.jalnotra.open;

public class AdManager {
    /**
     * 下载类广告点击确认方式
     **/
    public static final int CLICK_CONFIRM_WITHOUT_WIFI = 0x01; // 在移动网络点击时提示
    public static final int CLICK_CONFIRM_WITH_DOWNLOAD = 0x02; // 自动判别是下载类点击时提示
    public static final int CLICK_CONFIRM_ALL_TIME = 0x04; // 所有点击时提示
    public static final int BANNER_SMART = 0x05; //智能自适应banner尺寸

    public static final int VIDEO_STATUS_START = 0x01;
    public static final int VIDEO_STATUS_MEDIUM = 0x02;
    public static final int VIDEO_STATUS_END = 0x03;
    public static final int VIDEO_STATUS_STOP = 0x04;
    public static final int VIDEO_STATUS_RESUME = 0x05;
    public static final int VIDEO_STATUS_ERROR = 0x06;
    /**
     * 设置开屏广告展示成功后，展示的是文字还是进度数字
     **/
    public static final int NOTIFY_COUNTER_NUM = 1;
    public static final int NOTIFY_COUNTER_TEXT = 2;
    /**
     * 插屏展示模式默认值
     **/
    public static final int DISPLAYMODE_DEFAULT = 0;
    public static final int DISPLAYMODE_POPUPWINDOWS = 1;
    public static final int DISPLAYMODE_DIALOG = 2;

    /**
     * banner广告管理器，接口API形式
     **/
    public static BannerManager createBannerAd() {
        return new BannerManagerImpl();
    }

    /**
     * 开屏广告管理器，接口API形式
     **/
    public static SpreadManager createSpreadAd() {
        return new SpreadManagerImpl();
    }

    /**
     * 插屏广告管理器，接口API形式
     **/
    public static InstlManager createInstlAd() {
        return new InstlManagerImpl();
    }

    /**
     * 信息流广告管理器，接口API形式
     **/
    public static NativeManager createNativeAd() {
        return new NativeManagerImpl();
    }

    /**
     * 激励视频广告管理器，接口API形式
     **/
    public static VideoManager createVideoAd() {
        return new VideoManagerImpl();
    }
}
