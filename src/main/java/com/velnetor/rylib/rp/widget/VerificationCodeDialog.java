/*
 * Shows a centered dialog that asks for the verification code sent to a phone number, naming only
 * its last four digits. Taps on the resend text and the next button go to an OnClickListener the
 * caller registers. After a send succeeds, the caller calls sendCodeSuc, which starts a 60-second
 * MyCount that shows the seconds left and makes the resend text unclickable until it ends. The
 * exit icon dismisses the dialog and cancels any running countdown, so countDown is shared by
 * sendCodeSuc, onClick and releaseCount.
 */
package com.velnetor.rylib.rp.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.util.ScreenUtil;

public class VerificationCodeDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private View rootView;
    private LinearLayout mLayout;
    private ImageView mIv_exit;
    private TextView mTv_title;
    private TextView mTv_messamge;
    private ClearEditText mCet_code;
    private TextView mTv_send_code;
    private Button mBtn_next;// 下一步

    // 数据
    private OnClickListener onClickListener;
    private MyCount countDown;
    private String phoneNumber;

    public VerificationCodeDialog(Context context, String phoneNumber) {
        super(context, R.style.jrmf_commondialog);

        this.context = context;
        this.phoneNumber = phoneNumber;
        // The view is inflated with no parent, so the root's layout size in XML is not applied;
        // initDialog sets the window size instead.
        rootView = LayoutInflater.from(context).inflate(R.layout._verification_code_dialog, null);
        setContentView(rootView);
        initDialog();
    }

    /**
     * Lets the caller start a send the same way a tap on the resend text does; nothing happens
     * when no listener is set.
     */
    public void sendCode() {
        if (onClickListener != null) {
            onClickListener.sendCode(mTv_send_code);
        }
    }

    /**
     * 初始化对话框提示效果
     */
    private void initDialog() {
        // The width comes from 320 passed through ScreenUtil.dp2px, and the height wraps the
        // content.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtil.dp2px(context, 320);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(lp);
        // The back key closes the dialog, but a touch outside it does not.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        bindViews();
    }

    /**
     * 绑定view
     */
    private void bindViews() {
        mIv_exit = (ImageView) findViewById(R.id.iv_exit);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_messamge = (TextView) findViewById(R.id.tv_messamge);
        // The substring keeps the last four characters, so a number ending in 5678 shows 5678. The
        // number needs at least four characters, or substring throws.
        mTv_messamge.setText(String.format(context.getString(R.string.jrmf_input_verify_code), phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length())));
        mLayout = (LinearLayout) findViewById(R.id.layout);
        mCet_code = (ClearEditText) findViewById(R.id.cet_code);
        mTv_send_code = (TextView) findViewById(R.id.tv_send_code);
        mBtn_next = (Button) findViewById(R.id.btn_next);

        mIv_exit.setOnClickListener(this);
        mTv_send_code.setOnClickListener(this);
        mBtn_next.setOnClickListener(this);
    }

    /**
     * Clears any typed code so an old code is not submitted for the new number. Only the message
     * text changes; the phoneNumber field keeps its old value.
     */
    public void refreshPhoneNum(String phoneNum) {
        if (mCet_code != null) {
            mCet_code.setText("");
        }
        mTv_messamge.setText(String.format(context.getString(R.string.jrmf_input_verify_code), phoneNum.substring(phoneNum.length() - 4, phoneNum.length())));
    }

    @Override
    public void onClick(View v) {
        if (mIv_exit == v) {
            dismiss();
            if (countDown != null) {
                // Puts the resend label back before cancelling, so a running countdown does not
                // leave a stale number on the text.
                mTv_send_code.setText(context.getString(R.string.re_send));
                releaseCount();
            }
        } else if (mTv_send_code == v) {
            if (onClickListener != null) {
                // Passes the TextView itself so the listener can change it. The countdown starts
                // only when the caller later calls sendCodeSuc.
                onClickListener.sendCode(mTv_send_code);
            }
        } else if (mBtn_next == v) {
            if (onClickListener != null) {
                // Sends the raw text, which may be empty; it is not checked here.
                onClickListener.subCode(mCet_code.getText().toString());
            }
        }
    }

    /**
     * Expects countDown to be non-null, so each caller checks this first.
     */
    private void releaseCount() {
        countDown.cancel();
        countDown = null;
    }

    public void sendCodeSuc() {
        // Cancels any running timer first, so two timers never write to the label at once.
        if (countDown != null) {
            releaseCount();
        }
        // Runs for 60000 ms and ticks every 1000 ms.
        countDown = new MyCount(60000, 1000);
        countDown.start();
    }

    /**
     * 倒计时
     */
    public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 59400 ms left shows 59.
            long time = millisUntilFinished / 1000;
            String s = String.format(context.getString(R.string.jrmf_wait_resend_code2), time);
            SpannableString spannableString = new SpannableString(s);
            // Colors the leading digits red and the rest black. With 59, characters 0 to 2 are
            // red. This needs the formatted text to begin with the number.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.jrmf_red)), 0, String.valueOf(time).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), String.valueOf(time).length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTv_send_code.setText(spannableString);
            mTv_send_code.setClickable(false);
        }

        @Override
        public void onFinish() {
            // 如果计时器正常结束，则执行超时后的方法中的操作
            mTv_send_code.setText(context.getString(R.string.re_send));
            // Makes the resend text clickable again, which each tick had turned off.
            mTv_send_code.setClickable(true);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void sendCode(TextView view);
        void subCode(String code);
    }
}
