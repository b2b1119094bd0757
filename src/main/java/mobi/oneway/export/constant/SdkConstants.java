/*
 * Shared string constants for the SDK: relative request paths, key names, the bundled jar name,
 * the class names of the ad activity and entry class, and error-message suffixes. The controllers
 * build error text by appending a suffix to an ad type's name.
 */
package mobi.oneway.export.constant;

/**
 * SDK常量类
 */
public class SdkConstants {

    /**
     * SDK配置请求路径
     */
    public static final String SDK_CONFIG_PATH = "/v4/sdkConfig";

    /**
     * SDK故障上报
     */
    public static final String DIAGNOSIS_PATH = "/diagnosis";
    /**
     * crash上报
     */
    public static final String CRASH_REPORT_PATH = "/crash/report";

    /**
     * A relative request path; like the other path values here, it starts with a slash.
     */
    public static final String SDK_EVENT_PATH = "/sdkEvent";


    /**
     * Plain key names; each value is the same word as its constant, in lower case.
     */
    public static final String PLUGIN_KEY = "plugin";

    public static final String OPT_KEY = "opt";

    public static final String OWC_KEY = "owc";

    /**
     * sdk jar包名称
     */
    public static final String SDK_JAR_NAME = "OnewaySdk2.4.9.jar";

    /**
     * 广告展示的Activity路径
     */
    public static final String AD_SHOW_ACTIVITY_CLASS = "mobi.oneway.sdk.AdShowActivity";

    /**
     * 广告调用类路径
     */
    public static final String ONEWAY_AD_CLASS = "mobi.oneway.sdk.OnewayAd";

    /**
     * errorMsg
     */
    public static final String EMPTY_SUFFIX = " is empty";
    /**
     * Used like EMPTY_SUFFIX, after a type name; for AdType.feed the message would read "feed
     * request or show count is over limit".
     */
    public static final String LIMIT_SUFFIX = " request or show count is over limit";

    /**
     * 统计跟踪接口主机地址列表
     */
    public static final String[] TRACK_HOSTS = new String[]{
            "https://stats1.example",
            "http://stats2.example",
            "http://stats3.example",
            "http://stats4.example",
            "http://203.0.113.10"
    };

    /**
     * 广告接口主机地址列表
     */
    public static final String[] AD_HOSTS = new String[]{
            "https://serve1.example",
            "http://serve2.example",
            "http://serve3.example",
            "http://203.0.113.10"
    };
}
