package com.velnetor.rylib.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.fragment.BaseDialogFragment;

/**
 * @description 提示弹框：一段提示，左右两个按钮；不传文字时为支付密码错误提示（重试 / 忘记密码）
 */
public class ErrorDialogFragment extends BaseDialogFragment {
    private ErrorDialogListener listener;
    private TextView messageView;
    private TextView leftView;
    private TextView rightView;

    public static ErrorDialogFragment newInstance(String content, String left, String right) {
        ErrorDialogFragment dialog = new ErrorDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("left", left);
        bundle.putString("right", right);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout._dialog_pwd_error;
    }

    @Override
    public void initView() {
        messageView = (TextView) contentView.findViewById(R.id.tv_content);
        leftView = (TextView) contentView.findViewById(R.id.tv_left);
        rightView = (TextView) contentView.findViewById(R.id.tv_right);
    }

    @Override
    public void initListener() {
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        if (bundle != null) {
            messageView.setText(bundle.getString("content"));
            leftView.setText(bundle.getString("left"));
            rightView.setText(bundle.getString("right"));
        }
    }

    @Override
    public void onClick(int id) {
        if (listener == null) {
            return;
        }
        if (id == R.id.tv_left) {
            listener.onLeft();
        } else if (id == R.id.tv_right) {
            listener.onRight();
        }
    }

    public void setListener(ErrorDialogListener listener) {
        this.listener = listener;
    }

    public interface ErrorDialogListener {
        void onLeft();

        void onRight();
    }
}
