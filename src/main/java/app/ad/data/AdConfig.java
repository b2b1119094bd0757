package app.ad.data;

import java.io.Serializable;

import lombok.Getter;

public class AdConfig implements Serializable {

    private String adIconUrl;
    private String adLogoUrl;
    @Getter
    private String title;
    @Getter
    private String desc;
    @Getter
    private String[] faUrl;
    @Getter
    private String[] saUrl;
    @Getter
    private String[] iaUrl;
    @Getter
    private String endUrl;
    @Getter
    private String iconUrl;
    @Getter
    private String deepLink;
    @Getter
    private String iconButtonText;
    @Getter
    private String endHtmlHeader;
    @Getter
    private String endPageImage;
    @Getter
    private String endPageIconUrl;
    @Getter
    private String endPageTitle;
    @Getter
    private String endPageDesc;
    @Getter
    private String endPageLink;
    @Getter
    private String endPageText;
    @Getter
    private Integer iconStartTime;
    @Getter
    private Integer iconEndTime;
    @Getter
    private Integer endType;
    @Getter
    private String[] dlSucUrl;
    @Getter
    private String[] dlFailUrl;
    @Getter
    private Integer alType = 0;
    @Getter
    private String endPageHtml;
    @Getter
    private Integer cdt;
    @Getter
    private Integer adAct = 0;
    private String gdtConversionLink;

    public void setAdIconUrl(String str) {
        this.adIconUrl = str;
    }

    public String getAdIconUrl() {
        return this.adIconUrl;
    }

    public void setAdLogoUrl(String str) {
        this.adLogoUrl = str;
    }

    public String getAdLogoUrl() {
        return this.adLogoUrl;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDesc(String str) {
        this.desc = str;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setFaUrl(String[] strArr) {
        this.faUrl = strArr;
    }

    public String[] getFaUrl() {
        return this.faUrl;
    }

    public void setSaUrl(String[] strArr) {
        this.saUrl = strArr;
    }

    public String[] getSaUrl() {
        return this.saUrl;
    }

    public void setIaUrl(String[] strArr) {
        this.iaUrl = strArr;
    }

    public String[] getIaUrl() {
        return this.iaUrl;
    }

    public void setEndUrl(String str) {
        this.endUrl = str;
    }

    public String getEndUrl() {
        return this.endUrl;
    }

    public void setIconUrl(String str) {
        this.iconUrl = str;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setDeepLink(String str) {
        this.deepLink = str;
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    public Integer getAdAct() {
        return this.adAct;
    }

    public void setAdAct(Integer num) {
        this.adAct = num;
    }

    public void setIconButtonText(String str) {
        this.iconButtonText = str;
    }

    public void setEndHtmlHeader(String str) {
        this.endHtmlHeader = str;
    }

    public void setEndPageIconUrl(String str) {
        this.endPageIconUrl = str;
    }

    public void setEndPageTitle(String str) {
        this.endPageTitle = str;
    }

    public void setEndPageDesc(String str) {
        this.endPageDesc = str;
    }

    public void setEndPageLink(String str) {
        this.endPageLink = str;
    }

    public void setEndPageText(String str) {
        this.endPageText = str;
    }

    public void setIconStartTime(Integer i) {
        this.iconStartTime = i;
    }

    public void setIconEndTime(Integer i) {
        this.iconEndTime = i;
    }

    public void setEndType(Integer i) {
        this.endType = i;
    }

    public void setDlSucUrl(String[] strArr) {
        this.dlSucUrl = strArr;
    }

    public void setDlFailUrl(String[] strArr) {
        this.dlFailUrl = strArr;
    }

    public void setAlType(Integer i) {
        this.alType = i;
    }

    public void setCdt(Integer i) {
        this.cdt = i;
    }

    public void setEndPageHtml(String str) {
        this.endPageHtml = str;
    }

    public void setEndPageImage(String str) {
        this.endPageImage = str;
    }

    public String getGdt_conversion_link() {
        return this.gdtConversionLink;
    }

    public void setGdt_conversion_link(String str) {
        this.gdtConversionLink = str;
    }
}
