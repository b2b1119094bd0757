package com.velnetor.rylib.common.fragment;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.util.StringUtil;

/**
 * 加载中弹框：提示文字；加载超过半秒才显示转圈
 */
public class LoadingDialog extends BaseDialogFragmentWithoutSupport {
    private Callback callback;
    private String message;
    private TextView messageView;
    private View spinnerView;

    public static LoadingDialog getInstance() {
        return new LoadingDialog();
    }

    public static LoadingDialog getInstance(Callback callback) {
        LoadingDialog dialog = new LoadingDialog();
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.w_dialog_progress;
    }

    @Override
    public void initView() {
        messageView = (TextView) contentView.findViewById(R.id.textview_message);
        spinnerView = contentView.findViewById(R.id.imageview_progress_spinner);
        setMessage(message);
        new DelayedResetTask(this).execute();
    }

    /**
     * 立即加入，随后可按tag找到
     */
    public void showAllowingStateLoss(FragmentManager manager) {
        manager.beginTransaction().add(this, LoadingDialog.class.getName()).commitAllowingStateLoss();
        manager.executePendingTransactions();
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(StringUtil.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    void reset() {
        spinnerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onClick(int id) {
    }

    public interface Callback {
        void onCancel();
    }
}
