/*
 * Wraps one named SharedPreferences file as a lazily created singleton. Each put or remove goes
 * through one shared editor and is written with a synchronous commit before it returns. Getters
 * read straight from the preferences and return the caller's default for missing keys.
 */
package com.dorrobex.rongyunui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class Storage {
    public static final String SP_NAME = "apicloud_alarm_storage";
    private SharedPreferences mSharedPref;
    /**
     * A single editor is reused for every write, and each change is committed at once.
     */
    private SharedPreferences.Editor mEditor;

    /**
     * Created on the first get call; later calls ignore their Context argument.
     */
    private static Storage instance;

    private Storage(Context context) {
        forceLoadPreference(context);
    }

    public static Storage get(Context p_context) {
        if (instance == null) {
            instance = new Storage(p_context);
        }
        return instance;
    }

    public void putBoolean(String p_key, boolean p_value) {
        mEditor.putBoolean(p_key, p_value);
        commit();
    }

    public boolean getBoolean(String p_key, boolean p_defVal) {
        return mSharedPref.getBoolean(p_key, p_defVal);
    }

    public void putFloat(String p_key, float p_value) {
        mEditor.putFloat(p_key, p_value);
        commit();
    }

    public float getFloat(String p_key, float p_defVal) {
        return mSharedPref.getFloat(p_key, p_defVal);
    }

    public void putInt(String p_key, int p_value) {
        mEditor.putInt(p_key, p_value);
        commit();
    }

    public int getInt(String p_key, int p_defVal) {
        return mSharedPref.getInt(p_key, p_defVal);
    }

    public void putLong(String p_key, long p_value) {
        mEditor.putLong(p_key, p_value);
        commit();
    }

    public long getLong(String p_key, long p_defVal) {
        return mSharedPref.getLong(p_key, p_defVal);
    }

    public void putString(String p_key, String p_value) {
        mEditor.putString(p_key, p_value);
        commit();
    }

    public String getString(String p_key, String p_defVal) {
        return mSharedPref.getString(p_key, p_defVal);
    }

    public boolean contains(String p_key) {
        return mSharedPref.contains(p_key);
    }

    public void remove(String p_key) {
        mEditor.remove(p_key);
        commit();
    }

    /**
     * Synchronous write, so a value is persisted before the put or remove method returns.
     */
    private void commit() {
        mEditor.commit();
    }

    private void forceLoadPreference(Context context) {
        // Below Honeycomb, MODE_PRIVATE is used; from Honeycomb on, MODE_MULTI_PROCESS asks
        // Android to check for changes made by other processes when the file is loaded.
        mSharedPref = context.getSharedPreferences(SP_NAME, Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS);
        mEditor = mSharedPref.edit();
    }
}
