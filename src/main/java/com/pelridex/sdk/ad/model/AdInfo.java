/*
 * Turns one ad response JSON object into a tree of serializable model objects. AdInfo.parse reads
 * the top-level fields and passes the admnative object to AdNative.parse, which builds the AdAsset
 * list, a LinkInfo and the impression trackers. LinkInfo and AdAsset hand their nested objects to
 * DownloadTrackers.parse and ImageSize.parse. Every parse method returns null for a null input or
 * a caught exception, and a null child result only leaves that field null without failing the
 * parent. All reads use the lenient opt accessors, so absent keys become empty strings, zero or
 * the stated default rather than errors.
 */
package com.pelridex.sdk.ad.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Root model for one ad; parse fills uuid, jumpProtocols, adSystem, impressionId, nativeAd,
 * creativeId, action, extraInfo and source, and leaves extraTag, flag, level, extraText and
 * extraUrl at their Java defaults.
 */
public final class AdInfo implements Serializable{

    public String uuid; // 请求唯一UUID
    /**
     * Copied from the source argument of parse, not read from the JSON.
     */
    public String source;
    public String extraInfo; // 广告额外信息
    /**
     * Read from action; 0 when the key is absent.
     */
    public int action;
    /**
     * Null when jump_protocol is absent or not an array; an empty JSON array gives an empty list
     * instead, so callers must tell the two apart.
     */
    public List<String> jumpProtocols;  // 自定义跳转协议
    public String extraTag;
    public int flag;
    public String adSystem;  // 广告系统标识
    public int level;
    public String extraText;
    public String extraUrl;
    /**
     * Read from the impid key.
     */
    private String impressionId; // 对应 impid
    public AdNative nativeAd; // 返回的 native 对象
    /**
     * Read from the crid key.
     */
    private String creativeId; // 广告创意ID

    /**
     * Click target and event tracker URLs; AdNative holds one for the whole ad and each AdAsset
     * parses its own from its link object.
     */
    public static final class LinkInfo implements Serializable{
        public String url; // 落地页
        public String packageName; // 应用包名
        public String appName; // 应用名称
        private String deeplink;
        public String appVersion; // 应用版本
        public String appDeveloper; // 应用开发者
        public String appDetails; // 应用详情
        public String privacyAgreement; // 隐私协议
        /**
         * Each tracker list stays null when its key is absent or not an array, and becomes an
         * empty list for an empty array, so null checks are needed before iterating.
         */
        public List<String> clickTrackers; // 点击事件上报
        public DownloadTrackers downloadTrackers; // 下载事件上报
        private List<String> activeTrackers; // 激活事件上报
        private List<String> actionTrackers;
        private ArrayList<String> effectiveClickTrackers;
        public ArrayList<String> exitDetailTrackers;
        public ArrayList<String> jumpTrackers;
        private ArrayList<String> effectiveJumpTrackers;
        public ArrayList<String> finishPlayTrackers;
        public ArrayList<String> errorTrackers;
        public ArrayList<String> startDrawLotteryTrackers; // 开启摇奖事件上报
        public ArrayList<String> finishDrawLotteryTrackers; // 完成摇奖事件上报
        /**
         * Read from download_type; 0 when absent.
         */
        public int downloadType; // 下载类型

        /**
         * Reads the plain string fields first, then copies each tracker array element by element
         * through optString into a fresh list. Returns null for null input or for any exception,
         * discarding the partly filled object rather than returning it.
         */
        public static LinkInfo parse(JSONObject link) {
            if (link == null) {
                return null;
            }
            LinkInfo linkInfo = new LinkInfo();
            try {
                linkInfo.packageName = link.optString("package_name");
                // appName falls back to a fixed label when app_name is absent, while the other
                // string fields become empty strings.
                linkInfo.appName = link.optString("app_name", "应用");
                linkInfo.url = link.optString("url");
                linkInfo.deeplink = link.optString("deeplink");
                linkInfo.appVersion = link.optString("app_version");
                linkInfo.appDeveloper = link.optString("app_developer");
                linkInfo.appDetails = link.optString("app_details");
                linkInfo.privacyAgreement = link.optString("privacy_agreement");
                linkInfo.downloadType = link.optInt("download_type",0);
                JSONArray clickTrackers = link.optJSONArray("clicktrackers");
                if (clickTrackers != null) {
                    List<String> trackers = new ArrayList<>();
                    for (int j = 0; j < clickTrackers.length(); j++) {
                        trackers.add(clickTrackers.optString(j));
                    }
                    linkInfo.clickTrackers = trackers;
                }
                // A missing or non-object downloadtrackers leaves this field null; a failure
                // inside that parser also yields null here without aborting this parse.
                linkInfo.downloadTrackers = DownloadTrackers.parse(link.optJSONObject("downloadtrackers"));

                JSONArray activeTrackers = link.optJSONArray("activetrackers");
                if (activeTrackers != null) {
                    List<String> trackers = new ArrayList<>();
                    for (int j = 0; j < activeTrackers.length(); j++) {
                        trackers.add(activeTrackers.optString(j));
                    }
                    linkInfo.activeTrackers = trackers;
                }

                JSONArray actionTrackers = link.optJSONArray("actiontrackers");
                if (actionTrackers != null) {
                    List<String> trackers = new ArrayList<>();
                    for (int j = 0; j < actionTrackers.length(); j++) {
                        trackers.add(actionTrackers.optString(j));
                    }
                    linkInfo.actionTrackers = trackers;
                }

                // 有效点击
                JSONArray effectiveClickTrackers = link.optJSONArray("effectiveclicktrackers");
                if (effectiveClickTrackers != null) {
                    ArrayList<String> trackers = new ArrayList<>();
                    for (int j = 0; j < effectiveClickTrackers.length(); j++) {
                        trackers.add(effectiveClickTrackers.optString(j));
                    }
                    linkInfo.effectiveClickTrackers = trackers;
                }
                // 退出详情页追踪链接
                JSONArray exitDetailTrackers = link.optJSONArray("exitdetailtrackers");
                if (exitDetailTrackers != null) {
                    ArrayList<String> trackers = new ArrayList<>();
                    for (int j = 0; j < exitDetailTrackers.length(); j++) {
                        trackers.add(exitDetailTrackers.optString(j));
                    }
                    linkInfo.exitDetailTrackers = trackers;
                }
                // 跳转追踪链接
                JSONArray jumpTrackers = link.optJSONArray("jumptrackers");
                if (jumpTrackers != null) {
                    ArrayList<String> trackers = new ArrayList<>();
                    for (int j = 0; j < jumpTrackers.length(); j++) {
                        trackers.add(jumpTrackers.optString(j));
                    }
                    linkInfo.jumpTrackers = trackers;
                }

                // 有效跳转追踪链接
                JSONArray effectivejumpTrackers = link.optJSONArray("effectivejumptrackers");
                if (effectivejumpTrackers != null) {
                    ArrayList<String> trackers = new ArrayList<>();
                    for (int j = 0; j < effectivejumpTrackers.length(); j++) {
                        trackers.add(effectivejumpTrackers.optString(j));
                    }
                    linkInfo.effectiveJumpTrackers = trackers;
                }

                JSONArray finishplayTrackers = link.optJSONArray("finishplaytrackers");
                if (finishplayTrackers != null) {
                    ArrayList<String> trackers = new ArrayList<>();
                    for (int j = 0; j < finishplayTrackers.length(); j++) {
                        trackers.add(finishplayTrackers.optString(j));
                    }
                    linkInfo.finishPlayTrackers = trackers;
                }

                JSONArray errorTrackers = link.optJSONArray("errortrackers");
                if (errorTrackers != null) {
                    ArrayList<String> trackers = new ArrayList<>();
                    for (int j = 0; j < errorTrackers.length(); j++) {
                        trackers.add(errorTrackers.optString(j));
                    }
                    linkInfo.errorTrackers = trackers;
                }

                // 开始摇奖
                JSONArray startDrawLotteryTrackers = link.optJSONArray("startdrawlottery");
                if (startDrawLotteryTrackers != null) {
                    ArrayList<String> trackers = new ArrayList<>();
                    for (int j = 0; j < startDrawLotteryTrackers.length(); j++) {
                        trackers.add(startDrawLotteryTrackers.optString(j));
                    }
                    linkInfo.startDrawLotteryTrackers = trackers;
                }

                // 完成摇奖
                JSONArray finishDrawLotteryTrackers = link.optJSONArray("finishdrawlottery");
                if (finishDrawLotteryTrackers != null) {
                    ArrayList<String> trackers = new ArrayList<>();
                    for (int j = 0; j < finishDrawLotteryTrackers.length(); j++) {
                        trackers.add(finishDrawLotteryTrackers.optString(j));
                    }
                    linkInfo.finishDrawLotteryTrackers = trackers;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception throws away everything parsed so far for this link.
                return null;
            }
            return linkInfo;
        }
    }

    /**
     * Native ad payload: the creative assets, the ad-level link and the impression tracker URLs.
     */
    public static final class AdNative implements Serializable {
        public List<AdAsset> assets;
        public LinkInfo link;
        private String adId;
        public List<String> impTrackers; // 展示追踪链接

        /**
         * Returns null for null input or any exception. Each assets entry goes through
         * AdAsset.parse, so an entry that is not a JSON object becomes a null element, keeping
         * list indexes aligned with the JSON array; example: [{...}, 5] gives a list of one
         * AdAsset followed by null.
         */
        public static AdNative parse(JSONObject admnative) {
            if (admnative == null) {
                return null;
            }
            AdNative adNative = new AdNative();
            try {
                JSONArray assets = admnative.optJSONArray("assets");
                if (assets != null) {
                    List<AdAsset> adAssets = new ArrayList<>();
                    for (int i = 0; i < assets.length(); i++) {
                        adAssets.add(AdAsset.parse(assets.optJSONObject(i)));
                    }
                    adNative.assets = adAssets;
                }

                // The ad-level link is parsed separately from the per-asset links, so the two can
                // differ or either can be null.
                adNative.link = LinkInfo.parse(admnative.optJSONObject("link"));
                adNative.adId = admnative.optString("ad_id");
                // Null when imptrackers is absent or not an array; empty list for an empty array.
                JSONArray impTracker = admnative.optJSONArray("imptrackers");
                if (impTracker != null) {
                    List<String> adTrackers = new ArrayList<>();
                    for (int i = 0; i < impTracker.length(); i++) {
                        adTrackers.add(impTracker.optString(i));
                    }
                    adNative.impTrackers = adTrackers;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return adNative;
        }
    }

    /**
     * One creative asset; parse assigns every field, using explicit non-zero defaults only for
     * timeout, picLocOpt, playableCoverEnable and the label texts.
     */
    public static final class AdAsset implements Serializable {
        private int required;
        public int assetId;
        public String creativeType;
        public String title;
        /**
         * image1 to image4 come from img, img2, img3 and img4; each is null when its key is absent
         * or not an object.
         */
        private ImageSize image1;
        private ImageSize image2;
        private ImageSize image3;
        private ImageSize image4;
        public String logoUrl;
        public double star; // 应用星级
        public int commentNum; // 评论量
        public String videoUrl;
        public int videoWidth;
        public int videoHeight;
        public double duration;
        public String coverUrl;
        /**
         * Defaults to 10 when the timeout key is absent.
         */
        public double timeout;
        public String data;
        public String wechat;
        public String jumpPackage;
        public String jumpTitle;
        public String jumpDeeplink;
        private LinkInfo link;
        private long exposureStart; // 曝光开始时间
        private long exposureTimeout; // 曝光超时
        /**
         * Defaults to 2 when pic_loc_opt is absent.
         */
        private int picLocOpt;
        private String ctaText;  //按钮文案

        public int rewardClosableTime; // 激励视频关闭按钮显示时间

        // playable 相关
        public String playableUrl; // Playable资源地址
        public String playableCoverUrl;
        /**
         * Defaults to 1 when playable_cover_enable is absent.
         */
        public int  playableCoverEnable;                           // playablecover显示效果
        public int  playableCoverWidth;                            // playablecover宽度
        public int  playableCoverHeight;                           // playablecover高度

        public int closeDelay; // 关闭按钮延迟时间

        public String ylbIcon;

        public String button1Text;
        public String button2Text;
        public String button3Text;
        public String button4Text;

        /**
         * Reads each key with an opt accessor and its default; the nested link and images go
         * through their own parse methods, whose null results only leave the field null. Returns
         * null for null input or any thrown exception.
         */
        public static AdAsset parse(JSONObject assetObj) {
            if (assetObj == null) {
                return null;
            }
            AdAsset adAsset = new AdAsset();
            try {
                // Example: an empty object {} gives timeout 10.0, picLocOpt 2, playableCoverEnable
                // 1, every other number 0, empty strings for text keys, the fixed button labels,
                // and null link and images.
                adAsset.assetId = assetObj.optInt("id");
                adAsset.required = assetObj.optInt("required");
                adAsset.creativeType = assetObj.optString("creative_type");
                adAsset.title = assetObj.optString("title");
                adAsset.image1 = ImageSize.parse(assetObj.optJSONObject("img"));
                adAsset.image2 = ImageSize.parse(assetObj.optJSONObject("img2"));
                adAsset.image3 = ImageSize.parse(assetObj.optJSONObject("img3"));
                adAsset.image4 = ImageSize.parse(assetObj.optJSONObject("img4"));
                adAsset.logoUrl = assetObj.optString("logo_url");
                adAsset.star = assetObj.optDouble("star", 0d);
                adAsset.commentNum = assetObj.optInt("comment_num");
                adAsset.videoUrl = assetObj.optString("video_url");
                adAsset.videoWidth = assetObj.optInt("video_width");
                adAsset.videoHeight = assetObj.optInt("video_height");
                adAsset.duration = assetObj.optDouble("duration", 0d);
                adAsset.coverUrl = assetObj.optString("cover_url");
                adAsset.timeout = assetObj.optDouble("timeout", 10);
                adAsset.data = assetObj.optString("data");
                // Per-asset link, parsed independently from AdNative.link.
                adAsset.link = LinkInfo.parse(assetObj.optJSONObject("link"));
                adAsset.exposureStart = assetObj.optLong("exp_st", 0);
                adAsset.exposureTimeout = assetObj.optLong("exp_timeout", 0);
                adAsset.picLocOpt = assetObj.optInt("pic_loc_opt", 2);
                adAsset.wechat = assetObj.optString("wechat");
                adAsset.jumpPackage = assetObj.optString("jump_package");
                adAsset.jumpTitle = assetObj.optString("jump_title");
                adAsset.jumpDeeplink = assetObj.optString("jump_deeplink");
                adAsset.ctaText = assetObj.optString("ctatext");
                adAsset.rewardClosableTime = assetObj.optInt("reward_closable_time", 0);
                adAsset.playableUrl = assetObj.optString("playable_url");
                adAsset.playableCoverUrl = assetObj.optString("playable_cover_url");
                adAsset.playableCoverEnable = assetObj.optInt("playable_cover_enable", 1);
                adAsset.playableCoverWidth = assetObj.optInt("playable_cover_width", 0);
                adAsset.playableCoverHeight = assetObj.optInt("playable_cover_height", 0);
                adAsset.closeDelay = assetObj.optInt("close_delay", 0);
                adAsset.ylbIcon = assetObj.optString("ylb_icon");
                // Button labels fall back to fixed default texts when bt1 to bt4 are absent,
                // unlike the other string fields, which become empty.
                adAsset.button1Text = assetObj.optString("bt1", "查看详情");
                adAsset.button2Text = assetObj.optString("bt2", "下载中");
                adAsset.button3Text = assetObj.optString("bt3", "安装");
                adAsset.button4Text = assetObj.optString("bt4", "打开");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return adAsset;
        }
    }

    /**
     * Tracker URLs for the download and install lifecycle, parsed from the downloadtrackers object
     * of a link.
     */
    public static final class DownloadTrackers implements Serializable {
        public List<String> startDownloadTrackers;
        public List<String> startInstallTrackers;
        public List<String> finishInstallTrackers;
        public List<String> finishDownloadTrackers;

        /**
         * Reads four independent arrays; a missing key leaves only its own list null. Returns null
         * for null input or any exception.
         */
        public static DownloadTrackers parse(JSONObject downloadTrackersObj) {
            if (downloadTrackersObj == null) {
                return null;
            }
            DownloadTrackers downloadTrackers = new DownloadTrackers();
            try {
                JSONArray startDownload = downloadTrackersObj.optJSONArray("startdownload");
                if (startDownload != null) {
                    List<String> trackers = new ArrayList<>();
                    for (int i = 0; i < startDownload.length(); i++) {
                        trackers.add(startDownload.optString(i));
                    }
                    downloadTrackers.startDownloadTrackers = trackers;
                }

                JSONArray startInstall = downloadTrackersObj.optJSONArray("startinstall");
                if (startInstall != null) {
                    List<String> trackers = new ArrayList<>();
                    for (int i = 0; i < startInstall.length(); i++) {
                        trackers.add(startInstall.optString(i));
                    }
                    downloadTrackers.startInstallTrackers = trackers;
                }

                JSONArray finishInstall = downloadTrackersObj.optJSONArray("finishinstall");
                if (finishInstall != null) {
                    List<String> trackers = new ArrayList<>();
                    for (int i = 0; i < finishInstall.length(); i++) {
                        trackers.add(finishInstall.optString(i));
                    }
                    downloadTrackers.finishInstallTrackers = trackers;
                }

                JSONArray finishDownload = downloadTrackersObj.optJSONArray("finishdownload");
                if (finishDownload != null) {
                    List<String> trackers = new ArrayList<>();
                    for (int i = 0; i < finishDownload.length(); i++) {
                        trackers.add(finishDownload.optString(i));
                    }
                    downloadTrackers.finishDownloadTrackers = trackers;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return downloadTrackers;
        }
    }

    /**
     * URL and size of one image, taken from the url, h and w keys.
     */
    public static final class ImageSize implements Serializable {
        private String url;
        private int height;
        private int width;

        /**
         * Missing h or w gives 0 and a missing url gives an empty string; returns null for null
         * input or any exception.
         */
        public static ImageSize parse(JSONObject image) {
            if (image == null) {
                return null;
            }
            ImageSize imageSize = new ImageSize();
            try {
                imageSize.url = image.optString("url");
                imageSize.height = image.optInt("h");
                imageSize.width = image.optInt("w");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return imageSize;
        }
    }

    /**
     * Top-level entry point: null json gives null, otherwise the fields are filled and the native
     * ad attached. Its catch returns null without printing the stack trace, unlike the nested
     * parsers.
     */
    public static AdInfo parse(JSONObject json, String source) {
        if (json == null) {
            return null;
        }
        AdInfo adInfo = new AdInfo();
        try {
            adInfo.uuid = json.optString("uuid");
            JSONArray protocols = json.optJSONArray("jump_protocol");
            if (protocols != null) {
                List<String> objProtocols = new ArrayList<>();
                for (int i = 0; i < protocols.length(); i++) {
                    objProtocols.add(protocols.optString(i));
                }
                adInfo.jumpProtocols = objProtocols;
            }
            adInfo.adSystem = json.optString("ad_system", "");
            adInfo.impressionId = json.optString("impid");
            // A missing or failed admnative still yields a non-null AdInfo whose nativeAd is null,
            // so callers must check nativeAd before using it.
            adInfo.nativeAd = AdNative.parse(json.optJSONObject("admnative"));
            adInfo.creativeId = json.optString("crid");
            adInfo.action = json.optInt("action");
            // Explicit empty default, so a missing extra_info gives an empty string.
            adInfo.extraInfo = json.optString("extra_info", "");
            // Assigned last inside the try, so an exception on an earlier step drops it together
            // with the whole object.
            adInfo.source = source;
        } catch (Exception e) {
            return null;
        }
        return adInfo;
    }
}
