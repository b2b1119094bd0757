/*
 * Holds the fields of one native ad behind plain getters and setters, and implements NativeAd by
 * handing render, impression and video calls to a BaseAdAdapter together with the adapter's own ad
 * object. Callers set the adapter with setAdapter and the ad object with setAd before rendering,
 * and most delegating methods do nothing while the ad object is null. The type string chooses how
 * impressions and express rendering are handled. The AdItemBean and currentPosition supply the
 * impression tracking URLs.
 */
package app.ad.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ads.core.AdTracker;
import ads.core.adapter.BaseAdAdapter;

import com.jalnotra.open.NativeAd;
import com.jalnotra.open.interfaces.AdNativeInteractionListener;
import com.jalnotra.utils.AdUtils;

import java.util.List;

public class NativeAdData implements NativeAd {
    private String title;
    private String secDescription;
    private String appName;
    private String adIcon;
    private String adFlagLogo;
    private String adFlagIcon;
    private String iconUrl;
    private String adImage;
    private String preImgUrl;
    private String videoUrl;
    private int imageWidth;
    private int imageHeight;
    private int iconWidth;
    private int iconHeight;
    private int duration;
    private int adType;
    private int adId;
    private List<String> imageList;
    private View nativeView;
    /**
     * Ad object passed back to the adapter on every delegated call, set only through setAd; while
     * it is null, renderNativeAd, renderVideoAd, the video controls, reportVideoStatus and
     * reportImpression return without touching the adapter.
     */
    private Object adObject;
    /**
     * Receives every delegated call; it must be set before any of those methods run with a
     * non-null ad object, because they call it directly.
     */
    private BaseAdAdapter adapter;
    /**
     * Compared with the string codes "1006" and "9999" in reportImpression and
     * renderExpressNativeAd; any other value takes the default path in both.
     */
    private String type;
    /**
     * Zero adds nothing to the reported impression URLs; any other value is appended as an &sufid=
     * parameter.
     */
    private int currentPosition;
    private String endHtml;
    private String endHtmlUrl;

    /**
     * Source of the impression URLs sent in reportImpression; when null, only the adapter's own
     * impression report runs.
     */
    private AdItemBean agDataBean;

    public AdItemBean getAgDataBean() {
        return agDataBean;
    }

    public void setAgDataBean(AdItemBean agDataBean) {
        this.agDataBean = agDataBean;
    }

    @Override
    public String getdAppName() {
        return appName;
    }

    public void setdAppName(String appName) {
        this.appName = appName;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    @Override
    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }
    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }


    public void setAdapter(BaseAdAdapter adapter) {
        this.adapter = adapter;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // the description is not stored
    public void setDescription(String description) {
    }

    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }

    public void setIconHieght(int iconHeight) {
        this.iconHeight = iconHeight;
    }

    public void setAdIcon(String adIcon) {
        this.adIcon = adIcon;
    }

    public void setAdFlagLogo(String adFlagLogo) {
        this.adFlagLogo = adFlagLogo;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }


    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    @Override
    public String getAdImage() {
        return adImage;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSec_description() {
        return secDescription;
    }

    public void setSec_description(String secDescription) {
        this.secDescription = secDescription;
    }


    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public int getIconWidth() {
        return iconWidth;
    }

    @Override
    public int getIconHieght() {
        return iconHeight;
    }

    @Override
    public int getImageWidth() {
        return imageWidth;
    }

    @Override
    public int getImageHeight() {
        return imageHeight;
    }

    @Override
    public String getAdIcon() {
        return adIcon;
    }

    @Override
    public String getAdFlagIcon() {
        return adFlagIcon;
    }

    public void setAdFlagIcon(String adFlagIcon) {
        this.adFlagIcon = adFlagIcon;
    }

    @Override
    public String getEndHtml() {
        return endHtml;
    }

    public void setEndHtml(String endHtml) {
        this.endHtml = endHtml;
    }

    /**
     * Returns the value stored by setEndHtmlUrl.
     */
    @Override
    public String getEngHtmlUrl() {
        return endHtmlUrl;
    }

    public void setEndHtmlUrl(String endHtmlUrl) {
        this.endHtmlUrl = endHtmlUrl;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String getAdFlagLogo() {
        return adFlagLogo;
    }

    @Override
    public String getPreImgUrl() {
        return preImgUrl;
    }

    public void setPreImgUrl(String preImgUrl) {
        this.preImgUrl = preImgUrl;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public List<String> getImageList() {
        return imageList;
    }


    /**
     * Stores the object the adapter later renders and tracks; every delegating method passes it
     * back to the adapter as it was given.
     */
    public void setAd(Object object) {
        adObject = object;
    }

    @Override
    public View getNativeView() {
        return nativeView;
    }

    public void setNativeView(View nativeview) {
        this.nativeView = nativeview;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Lets the adapter bind the stored ad object into adContainer with the given clickable views
     * and listener; with no ad object it only logs.
     */
    @Override
    public void renderNativeAd(ViewGroup adContainer, List<View> clickableViews, AdNativeInteractionListener listener) {
        AdUtils.logInfo("renderNativeAd");
        if (adObject != null) {
            adapter.renderNativeAd(adObject, adContainer, clickableViews, listener);
        }
    }

    /**
     * For type "1006" or "9999" nothing is reported; for any other type the AdItemBean's
     * impression URLs go out first, then the adapter records the impression on the view. Any
     * Throwable is printed and swallowed, so a tracking failure never reaches the caller.
     */
    @Override
    public void reportImpression(View view) {
        try {
            if (adObject == null) {
                AdUtils.logInfo("object is null");
                return;
            }
            if (!type.equals("1006") && !type.equals("9999")) {
                if (agDataBean != null) {
                    // Example: impression URLs "U" with currentPosition 2 are reported as
                    // "U&sufid=2"; with currentPosition 0 they are reported as "U".
                    AdTracker.reportOtherUrls(agDataBean.getImpUrls() + (currentPosition == 0 ? "" : "&sufid=" + currentPosition));
                }
                adapter.reportImpression(view, adObject);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only with a non-null listener. Type "9999" gives the adapter the stored native view,
     * and any other type gives it the ad object; any Throwable is printed and swallowed.
     */
    @Override
    public void renderExpressNativeAd(AdNativeInteractionListener listener) {
        if (listener != null) {
            try {
                if (type.equals("9999")) {
                    adapter.renderExpressNativeAd(nativeView, listener);
                } else {
                    adapter.renderExpressNativeAd(adObject, listener);
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void renderVideoAd(ViewGroup parent) {
        AdUtils.logInfo("renderNativeAd");
        if (adObject != null) {
            adapter.renderVideoAd(adObject, parent);
        }
    }

    /**
     * The play, resume and stop calls are forwarded only while an ad object is set.
     */
    @Override
    public void videoResume() {
        if (adObject != null) {
            adapter.videoResume(adObject);
        }
    }

    @Override
    public void videoStop() {
        if (adObject != null) {
            adapter.videoStop(adObject);
        }
    }

    /**
     * The ad object is cast to AdRequestBean, so this works only when setAd received one; a failed
     * cast is caught and printed like any other error.
     */
    @Override
    public void reportVideoStatus(Context context, int status) {
        try {
            if (adObject != null) {
                adapter.reportVideoStatus(context, (AdRequestBean) adObject, status);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
