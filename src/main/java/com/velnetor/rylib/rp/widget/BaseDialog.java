/*
 * Shows a fixed-width, non-cancelable dialog with a message and two buttons, and passes button
 * taps to an optional listener. The constructor inflates the layout and sets it as content, then
 * initDialog sizes the window and binds the texts and click handlers. onClick compares the tapped
 * view with each button to pick leftBtn or rightBtn. Nothing in this class dismisses the dialog on
 * a tap.
 */
package com.velnetor.rylib.rp.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.util.ScreenUtil;

public class BaseDialog extends Dialog implements View.OnClickListener {
    private TextView tv_mess;
    private Button btnLeft, btnRight;
    private String tipsStr, btnLeftStr, btnRightStr;
    private View rootView;
    private Context context;

    public BaseDialog(Context context, String tipsStr) {
        // The left button defaults to the jrmf_quit string and the right one to jrmf_confirm.
        this(context, tipsStr, context.getString(R.string.jrmf_quit), context.getString(R.string.jrmf_confirm));
    }


    public BaseDialog(Context context, String tipsStr, String btnLeftStr, String btnRightStr) {
        super(context, R.style.jrmf_commondialog);
        this.context = context;
        this.tipsStr = tipsStr;
        this.btnLeftStr = btnLeftStr;
        this.btnRightStr = btnRightStr;
        // Inflating with a null parent drops the root's layout attributes, so the window size is
        // set in initDialog instead.
        rootView = LayoutInflater.from(context).inflate(R.layout._base_dialog, null);
        setContentView(rootView);
        // Must follow setContentView, since initDialog looks up its views in rootView.
        initDialog();
    }

    private void initDialog() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The 320 dp width is converted to pixels and the height wraps the content.
        layoutParams.width = ScreenUtil.dp2px(context, 320);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(layoutParams);
        // Back presses and outside taps have no effect, so only code can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        tv_mess = (TextView) rootView.findViewById(R.id.tv_mess);
        btnLeft = (Button) rootView.findViewById(R.id.cancle);
        btnRight = (Button) rootView.findViewById(R.id.confirm);
        tv_mess.setText(tipsStr);
        btnLeft.setText(btnLeftStr);
        btnRight.setText(btnRightStr);

        btnRight.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
    }


    private OnClickListener onClickListener;

    @Override
    public void onClick(View view) {
        // Picks the callback by identity comparison; when no listener is set, taps do nothing.
        if (view == btnLeft) {
            if (null != onClickListener) {
                onClickListener.leftBtn();
            }
        } else if (view == btnRight) {
            if (null != onClickListener) {
                onClickListener.rightBtn();
            }
        }

    }

    /**
     * Replaces any earlier listener; passing null silences both buttons.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        /**
         * 点击取消按钮响应的事件
         */
        void leftBtn();

        void rightBtn();
    }
}
