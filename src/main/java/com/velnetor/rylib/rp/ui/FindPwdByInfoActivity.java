/*
 * Screen for resetting a password from the user's name and identity number. initView binds the
 * four input fields and focuses the name field, and initListener sends taps on the action bar's
 * back icon and the next button to onClick. On next, findPwdByInfo checks the inputs in order and
 * stops at the first failure with a toast. When all checks pass, it runs a NetProcessTask: one
 * callback shows a loading dialog and calls RpHttpManager.resetPwdByInfo, and the other closes the
 * dialog and either finishes or shows the error.
 */
package com.velnetor.rylib.rp.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.http.callback.INetCallbackImpl;
import com.velnetor.rylib.common.http.task.NetProcessTask;
import com.velnetor.rylib.common.model.BaseModel;
import com.velnetor.rylib.common.util.KeyboardUtil;
import com.velnetor.rylib.common.util.StringUtil;
import com.velnetor.rylib.common.util.TaskExecutor;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.dialog.DialogManager;
import com.velnetor.rylib.rp.extend.CurrentUser;
import com.velnetor.rylib.rp.http.RpHttpManager;
import com.velnetor.rylib.rp.widget.ActionBarView;
import com.velnetor.rylib.rp.widget.ClearEditText;

public class FindPwdByInfoActivity extends BaseActivity {

    private Button btn_next;
    private ClearEditText et_username, et_identity, et_password, et_confirm_pwd;

    /**
     * Static launcher that puts no extras on the intent, so callers need only a Context.
     */
    public static void intent(Context context) {
        Intent intent = new Intent(context, FindPwdByInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout._activity_find_pwd_by_info;
    }

    @Override
    public void initView() {
        // actionBarView is an inherited field set here, and initListener reads it, so this must
        // run first.
        actionBarView = (ActionBarView) findViewById(R.id.actionbar);
        et_username = (ClearEditText) findViewById(R.id.et_username);
        et_identity = (ClearEditText) findViewById(R.id.et_identity);
        et_password = (ClearEditText) findViewById(R.id.et_password);
        et_confirm_pwd = (ClearEditText) findViewById(R.id.et_confirm_pwd);
        btn_next = (Button) findViewById(R.id.btn_next);
        KeyboardUtil.showSoftInput(et_username);
    }

    @Override
    public void initListener() {
        actionBarView.getIvBack().setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the next button and the back icon are handled; taps with any other id do nothing.
        int id = v.getId();
        if (id == R.id.btn_next) {
            findPwdByInfo();
        } else if (id == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Each check returns on failure, so one tap shows at most one toast and sends no request until
     * every field passes.
     */
    private void findPwdByInfo() {
        final String username = et_username.getText().toString().trim();

        if (StringUtil.isEmpty(username)) {
            ToastUtil.showToast(context, getString(R.string.name_tip));
            return;
        }
        final String idCard = et_identity.getText().toString().trim();
        if (!StringUtil.isValidIdCard(idCard)) {
            ToastUtil.showToast(context, getString(R.string.idcard_tip));
            return;
        }
        final String password = et_password.getText().toString().trim();
        // After trimming, the new password must be exactly six characters, so "12345" fails here
        // with the new-password prompt.
        if (StringUtil.isEmpty(password) || password.length() != 6) {
            ToastUtil.showToast(this, getString(R.string.jrmf_input_new_pwd));
            return;
        }
        String confirmPwd = et_confirm_pwd.getText().toString().trim();
        if (StringUtil.isEmpty(confirmPwd)) {
            ToastUtil.showToast(this, getString(R.string.jrmf_new_pwd_not_empty));
            return;
        }
        // Both values are compared after trimming, so leading or trailing spaces in either field
        // don't cause a mismatch.
        if (!password.equals(confirmPwd)) {
            ToastUtil.showToast(this, getString(R.string.pwd_not_same));
            return;
        }
        NetProcessTask task = new NetProcessTask(this, new INetCallbackImpl() {
            @Override
            public Object doInBackground(int what, Object... objects) {
                // The loading dialog opened here is closed at the start of onPostExecute, whatever
                // the result.
                DialogManager.getInstance().dialogLoading(context, getString(R.string.loading));
                return RpHttpManager.resetPwdByInfo(CurrentUser.getUserId(), rongCloudToken, username, idCard, password);
            }

            @Override
            public void onPostExecute(int what, Object result) {
                DialogManager.getInstance().dialogCloseLoading(context);
                // A null or non-BaseModel result counts as a network error. A BaseModel that
                // reports failure shows the server's respmsg and keeps the screen open for
                // correction.
                if (null != result && result instanceof BaseModel) {
                    BaseModel resultInfo = (BaseModel) result;
                    if (resultInfo.isSuccess()) {
                        ToastUtil.showToast(context, getString(R.string.jrmf_update_pwd_suc));
                        finish();
                    } else {
                        ToastUtil.showToast(context, resultInfo.respmsg);
                    }
                } else {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                }
            }
        }, null);
        // The outcome is handled only in the callback's onPostExecute, not after this line.
        TaskExecutor.execute(task);
    }
}
