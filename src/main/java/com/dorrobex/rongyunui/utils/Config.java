/*
 * Static fields hold module state shared across classes: a saved module context, a conversation
 * flag and navigation-bar JSON.
 */
package com.dorrobex.rongyunui.utils;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

public class Config {
    public static UZModuleContext backUZModuleContext;
    public static boolean isOpenConversation = true;
    public static JSONObject navigationBarJson;
}
