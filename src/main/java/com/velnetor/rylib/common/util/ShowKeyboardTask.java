/*
 * Timer job that asks the input method manager to show the soft keyboard for one EditText when it
 * runs.
 */
package com.velnetor.rylib.common.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * 弹出键盘
 */
final class ShowKeyboardTask extends TimerTask {

    ShowKeyboardTask(EditText editText) {
        this.editText = editText;
    }

    final EditText editText;

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Passes no flags, so the request is neither implicit nor forced.
        imm.showSoftInput(editText, 0);

    }
}
