/*
 * Support fragment base that inflates the subclass layout once and keeps it. The first
 * onCreateView call inflates the view, records the activity and runs initView, initListener and
 * initData. Later calls return the same view.
 */
package com.velnetor.rylib.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnetor.rylib.listener.ClickHandler;

public abstract class BaseFragment extends Fragment implements ClickHandler {
    protected View contentView;
    public FragmentActivity activity;

    public abstract int getLayoutId();

    public void initView() {

    }

    public void initListener() {
    }

    public void onClick(int id) {
    }

    protected void initData(Bundle arguments) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This guard stops the hooks from running again when onCreateView is called a second time
        // on the same instance, so listeners and data are not set up twice.
        if (contentView == null) {
            contentView = inflater.inflate(getLayoutId(), container, false);
            activity = getActivity();
            initView();
            initListener();
            initData(getArguments());
        }
        return contentView;
    }

    @Override
    public void onClick(View v) {
        onClick(v.getId());
    }
}
