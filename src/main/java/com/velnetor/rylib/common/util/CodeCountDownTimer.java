package com.velnetor.rylib.common.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.velnetor.rylib.R;

/**
 * 验证码倒计时：计时中显示剩余秒数且不可点，结束后显示“重新发送”(type 0)或“获取验证码”(type 1)
 */
public class CodeCountDownTimer extends CountDownTimer {
    private final TextView textView;
    private final int type;

    public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView textView, int type) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.type = type;
        textView.setEnabled(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setText(String.format(textView.getContext().getString(R.string.jrmf_some_second), millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        textView.setText(textView.getContext().getString(type == 0 ? R.string.re_send : R.string.get_code));
        textView.setEnabled(true);
    }
}
