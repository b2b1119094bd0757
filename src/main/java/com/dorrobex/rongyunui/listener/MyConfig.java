package com.dorrobex.rongyunui.listener;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

public class MyConfig {
    public static boolean statusBarAppearance;
    public static UZModuleContext moduleContext;
    public static String title;
    public static boolean typingStatus;
}
