package com.velnetor.rylib.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具类
 */
public class ToastUtil {
    private static Toast toast;

    public static void showToast(Context context, String msg) {
        if (context == null || StringUtil.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 不排队：替换正在显示的提示
     */
    public static void showNoWaitToast(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
