package com.dorrobex.fnads.Util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {

    public static String getAppVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
