/*
 * Holds one ad's settings as a mutable, Serializable bean: display text, images, tracking URL
 * lists, end-page content, icon timing and a few integer codes. Values are only stored and handed
 * back. No method validates, copies or combines them, so setters and getters may be called in any
 * order and leave other fields untouched.
 */
package app.ad.data;

import java.io.Serializable;

import lombok.Getter;

public class AdConfig implements Serializable {

    private String adIconUrl;
    private String adLogoUrl;
    /**
     * Where an annotated field also has a hand-written getter of the same name, as title, desc and
     * the three URL arrays do, Lombok generates nothing for it and the explicit method is the one
     * in effect.
     */
    @Getter
    private String title;
    @Getter
    private String desc;
    /**
     * The array fields are stored and returned by reference, with no copy. A caller that edits an
     * array it passed in or got back changes this config too. A null array means the list was
     * never set.
     */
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
    /**
     * The boxed Integer fields stay null until set. Code that unboxes an unset value into an int
     * throws NullPointerException.
     */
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
    /**
     * Starts at 0, so an alType that was never set reads as 0 rather than null. Calling
     * setAlType(null) still stores null.
     */
    @Getter
    private Integer alType = 0;
    @Getter
    private String endPageHtml;
    @Getter
    private Integer cdt;
    /**
     * Like alType, adAct starts at 0 and keeps that value until a setter replaces it.
     */
    @Getter
    private Integer adAct = 0;
    /**
     * Reachable only through getGdt_conversion_link and setGdt_conversion_link, so under JavaBeans
     * naming its property is gdt_conversion_link, not gdtConversionLink. Renaming those methods
     * changes the name that introspection-based tools see.
     */
    private String gdtConversionLink;

    public void setAdIconUrl(String adIconUrl) {
        this.adIconUrl = adIconUrl;
    }

    public String getAdIconUrl() {
        return this.adIconUrl;
    }

    public void setAdLogoUrl(String adLogoUrl) {
        this.adLogoUrl = adLogoUrl;
    }

    public String getAdLogoUrl() {
        return this.adLogoUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setFaUrl(String[] faUrl) {
        this.faUrl = faUrl;
    }

    public String[] getFaUrl() {
        return this.faUrl;
    }

    public void setSaUrl(String[] saUrl) {
        this.saUrl = saUrl;
    }

    public String[] getSaUrl() {
        return this.saUrl;
    }

    public void setIaUrl(String[] iaUrl) {
        this.iaUrl = iaUrl;
    }

    public String[] getIaUrl() {
        return this.iaUrl;
    }

    public void setEndUrl(String endUrl) {
        this.endUrl = endUrl;
    }

    public String getEndUrl() {
        return this.endUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    public Integer getAdAct() {
        return this.adAct;
    }

    public void setAdAct(Integer adAct) {
        this.adAct = adAct;
    }

    /**
     * From here on, most setters have no hand-written getter. Their fields are read through the
     * getters Lombok generates, such as getIconButtonText.
     */
    public void setIconButtonText(String iconButtonText) {
        this.iconButtonText = iconButtonText;
    }

    public void setEndHtmlHeader(String endHtmlHeader) {
        this.endHtmlHeader = endHtmlHeader;
    }

    public void setEndPageIconUrl(String endPageIconUrl) {
        this.endPageIconUrl = endPageIconUrl;
    }

    public void setEndPageTitle(String endPageTitle) {
        this.endPageTitle = endPageTitle;
    }

    public void setEndPageDesc(String endPageDesc) {
        this.endPageDesc = endPageDesc;
    }

    public void setEndPageLink(String endPageLink) {
        this.endPageLink = endPageLink;
    }

    public void setEndPageText(String endPageText) {
        this.endPageText = endPageText;
    }

    public void setIconStartTime(Integer iconStartTime) {
        this.iconStartTime = iconStartTime;
    }

    public void setIconEndTime(Integer iconEndTime) {
        this.iconEndTime = iconEndTime;
    }

    public void setEndType(Integer endType) {
        this.endType = endType;
    }

    public void setDlSucUrl(String[] dlSucUrl) {
        this.dlSucUrl = dlSucUrl;
    }

    public void setDlFailUrl(String[] dlFailUrl) {
        this.dlFailUrl = dlFailUrl;
    }

    public void setAlType(Integer alType) {
        this.alType = alType;
    }

    public void setCdt(Integer cdt) {
        this.cdt = cdt;
    }

    public void setEndPageHtml(String endPageHtml) {
        this.endPageHtml = endPageHtml;
    }

    public void setEndPageImage(String endPageImage) {
        this.endPageImage = endPageImage;
    }

    public String getGdt_conversion_link() {
        return this.gdtConversionLink;
    }

    public void setGdt_conversion_link(String gdtConversionLink) {
        this.gdtConversionLink = gdtConversionLink;
    }
}
