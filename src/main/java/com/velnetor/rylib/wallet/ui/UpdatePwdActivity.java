/*
 * Shows a single password field and a submit button: the back arrow closes the screen and submit
 * checks the entered text. The view fields are assigned in initView and used by the other methods,
 * so initView has to run before initListener, initData or any click.
 */
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.util.KeyboardUtil;
import com.velnetor.rylib.common.util.StringUtil;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.rp.widget.ClearEditText;
import com.velnetor.rylib.wallet.widget.TitleBar;

public class UpdatePwdActivity extends BaseActivity {
    private ClearEditText cet_pwd;
    private Button btn_submit;

    public static void intent(Activity activity) {
        activity.startActivity(new Intent(activity, UpdatePwdActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.w_activity_update_pwd;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        cet_pwd = (ClearEditText) findViewById(R.id.cet_pwd);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    public void initListener() {
        // titleBar is the inherited field assigned in initView. Both listeners route to onClick,
        // which tells the views apart by id.
        titleBar.getIvBack().setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // Opens the soft keyboard on the password field so typing can start at once.
        KeyboardUtil.showKeyboard(cet_pwd);

    }

    @Override
    protected void initData(Bundle extras) {
        titleBar.setTitle(getString(R.string.update_pwd));
    }

    @Override
    public void onClick(View v) {
        // R.id values are not constant in a library module, so no switch here
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_submit) {
            updateAccountInfo();
        }
    }

    private void updateAccountInfo() {
        String pwd = cet_pwd.getText().toString().trim();
        // The trimmed text must be exactly six characters. For example, "123456" passes, while
        // "12345", "1234567" or only spaces (trimmed to "") show the error toast and return.
        if (StringUtil.isEmpty(pwd) || pwd.length()!=6) {
            ToastUtil.showToast(context, getString(R.string.set_pwd_error));
            return;
        }
    }

}
