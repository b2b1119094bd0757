/*
 * Stand-in for the AdView core's settings table (com.jalnotra.utils.OuterValueTable in ad_adview.jar), which
 * InitSDKManager fills: the click confirm mode, the device's OAID and whether downloads are confirmed.
 */
package com.jalnotra.utils;

public class OuterValueTable {

    public static int clickConfirmStatus;
    public static String OAID;
    public static boolean downloadControl;
}
