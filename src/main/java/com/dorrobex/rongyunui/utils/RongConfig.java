/*
 * An eagerly created singleton holds chat alert settings: a custom alert title, a flag for the
 * default title, and whether message details are shown.
 */
package com.dorrobex.rongyunui.utils;

public class RongConfig {

    private String mAlertTitle;

    private boolean alertTitleIsNull = true;  //是否显示默认的提示框标题

    private boolean showDetail;  //是否显示消息详情

    /**
     * Built at class load, so getInstance always returns this one object.
     */
    private static final RongConfig rongConfig = new RongConfig();

    private RongConfig() {

    }

    public static RongConfig getInstance() {
        return rongConfig;
    }

    public void setAlertTitle(String alertTitle) {
        this.mAlertTitle = alertTitle;
    }

    public String getAlertTitle() {
        return mAlertTitle;
    }

    public void setAlertTitleIsNull(boolean alertTitleIsNull) {
        this.alertTitleIsNull = alertTitleIsNull;
    }

    /**
     * Returns true until setAlertTitleIsNull(false) is called.
     */
    public boolean alertTitleIsNull() {
        return alertTitleIsNull;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    public boolean getShowDetail() {
        return showDetail;
    }
}
