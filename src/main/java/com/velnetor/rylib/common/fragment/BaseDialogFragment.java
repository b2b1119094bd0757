/*
 * Support-library base dialog that inflates the layout a subclass names, runs the initView,
 * initListener and initData hooks in that order, and then places the view in a themed Dialog.
 * Clicks that reach onClick(View) are reduced to the view id and passed on to onClick(int).
 */
package com.velnetor.rylib.common.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.util.ScreenUtil;
import com.velnetor.rylib.listener.ClickHandler;

public abstract class BaseDialogFragment extends DialogFragment implements ClickHandler {
    protected View contentView;
    protected Activity activity;

    public abstract int getLayoutId();

    public void initView() {

    }

    public void initListener() {
    }

    public void onClick(int id) {
    }

    protected void initData(Bundle arguments) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        contentView = getActivity().getLayoutInflater().inflate(getLayoutId(), null);
        // Both contentView and activity are assigned before the hooks run, so initView and the
        // later hooks can read them.
        activity = getActivity();
        initView();
        initListener();
        initData(getArguments());
        Dialog builder = new Dialog(getActivity(), R.style.Jrmf_DialogTheme);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtil.dp2px(getActivity(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.addContentView(contentView, params);
        return builder;
    }



    @Override
    public void onClick(View view) {
        onClick(view.getId());
    }
}
