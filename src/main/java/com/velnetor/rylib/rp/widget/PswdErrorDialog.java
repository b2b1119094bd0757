/*
 * Shows a fixed-width, non-cancelable, centered dialog with a caller-supplied message, and routes
 * the user from its two buttons. The constructor stores the bind-card flag and the message before
 * inflating, because initDialog reads the message when it fills the text view. Every click first
 * dismisses the dialog. Cancel then reopens the keyboard after 200 ms. Confirm opens
 * ResetPswdActivity when a card is bound, and FindPwdByInfoActivity otherwise.
 */
package com.velnetor.rylib.rp.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.util.KeyboardUtil;
import com.velnetor.rylib.common.util.ScreenUtil;
import com.velnetor.rylib.rp.ui.FindPwdByInfoActivity;
import com.velnetor.rylib.rp.ui.ResetPswdActivity;

/**
 * 支付密码错误Dialog
 */

public class PswdErrorDialog extends Dialog implements View.OnClickListener {
    /**
     * Stored as a Context, but the cancel path casts it to Activity. Callers must pass an
     * Activity, or that cast throws ClassCastException.
     */
    Context context;
    private View rootView;
    private Button cancle;
    private Button confirm;
    private String tip;
    /**
     * Fixed at construction and read only on confirm, where it picks which recovery screen opens.
     */
    private final Boolean hasBindCard;

    public PswdErrorDialog(Context context,Boolean hasBindCard,String tip) {
        super(context, R.style.jrmf_commondialog);
        this.context = context;
        this.hasBindCard = hasBindCard;
        this.tip=tip;
        rootView = LayoutInflater.from(context).inflate(R.layout._pswd_error_dialog, null);
        setContentView(rootView);
        initDialog();
    }


    private void initDialog() {
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.width = ScreenUtil.dpToPx(context, 320.0F);
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(windowParams);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        cancle = (Button) rootView.findViewById(R.id.cancle);
        confirm = (Button) rootView.findViewById(R.id.confirm);
        TextView tv_text = (TextView) rootView.findViewById(R.id.tv_text);
        tv_text.setText(tip);
        confirm.setOnClickListener(this);
        cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the branch closes the dialog for either button, before any navigation
        // or keyboard request.
        dismiss();
        if (v == cancle) {
            // The Handler binds to the current thread's Looper, so after 200 ms the keyboard
            // request runs on that thread, after the dismissal.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtil.showKeyboard((Activity) context);
                }
            }, 200);
        } else if (v == confirm) {
            // The flag is unboxed here, so it must not be null when confirm is pressed.
            if (hasBindCard) {
                ResetPswdActivity.intent(context);
            } else {
                FindPwdByInfoActivity.intent(context);
            }
        }
    }

}
