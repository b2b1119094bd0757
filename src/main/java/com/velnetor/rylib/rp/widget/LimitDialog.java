/*
 * Shows a fixed-width, non-cancelable, centered dialog whose text is a string resource formatted
 * with the supplied amount, and routes the user from its two buttons. The constructor inflates the
 * layout and sets it as content before initDialog, which looks up views inside that layout and
 * wires both buttons to this dialog's onClick. Cancel closes the dialog and reopens the keyboard
 * shortly after. Confirm starts RealNameActivity with BIND_CARD and finishes the host Activity.
 */
package com.velnetor.rylib.rp.widget;

import android.app.Activity;
import android.app.Dialog;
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
import com.velnetor.rylib.rp.ui.RealNameActivity;

/**
 * 无卡支付限额提示Dialog
 */

public class LimitDialog extends Dialog implements View.OnClickListener {
    /**
     * Typed as Activity rather than Context because the confirm path calls finish() on it.
     */
    Activity context;
    private View rootView;
    private Button cancle;
    private Button confirm;
    private TextView tv_text;
    private String money;

    public LimitDialog(Activity context, String money) {
        super(context, R.style.jrmf_commondialog);
        this.context = context;
        this.money = money;
        rootView = LayoutInflater.from(context).inflate(R.layout._limit_dialog, null);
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
        tv_text = (TextView) rootView.findViewById(R.id.tv_text);
        // The money string is substituted into the resource's format placeholder, so the caller
        // controls how the amount is written.
        tv_text.setText(String.format(context.getString(R.string.jrmf_rp_no_card_max_amount), money));
        cancle = (Button) rootView.findViewById(R.id.cancle);
        confirm = (Button) rootView.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == cancle) {
            dismiss();
            // The 200 ms delay runs on the current thread's Looper, so the keyboard is requested
            // only after the dismissal has been posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtil.showKeyboard(context);
                }
            }, 200);
        } else if (v == confirm) {
            // Navigation is requested before the dialog is dismissed and the host Activity is
            // finished.
            RealNameActivity.intent(context, RealNameActivity.AuthType.BIND_CARD);
            dismiss();
            context.finish();
        }
    }

}
