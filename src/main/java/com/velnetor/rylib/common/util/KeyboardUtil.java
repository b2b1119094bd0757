package com.velnetor.rylib.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;

/**
 * 软键盘工具类
 */
public class KeyboardUtil {

    /**
     * 等界面画好后弹出键盘
     */
    public static void showKeyboard(EditText editText) {
        editText.requestFocus();
        new Timer().schedule(new ShowKeyboardTask(editText), 200);
    }

    public static void showKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus instanceof EditText) {
            showKeyboard((EditText) focus);
        }
    }

    public static void showSoftInput(EditText editText) {
        showKeyboard(editText);
    }

    public static void openKeyboard(EditText editText) {
        showKeyboard(editText);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hideKeyboard(activity, focus.getWindowToken());
        }
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideKeyboard(Activity activity, IBinder token) {
        manager(activity).hideSoftInputFromWindow(token, 0);
    }

    public static void toggleSoftInput(Activity activity) {
        manager(activity).toggleSoftInput(0, 0);
    }

    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
