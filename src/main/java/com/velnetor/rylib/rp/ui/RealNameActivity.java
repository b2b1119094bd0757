/*
 * Collects a real name and an ID number, checks them, and then either sends them to the server or
 * passes them on to set a password. The mode comes from the static mAuthType, which only intent()
 * sets, so the screen should be opened through intent(). A successful server check opens
 * AddCardFirstActivity with the name and closes this screen. Both the back icon and the system
 * back key ask for confirmation before leaving.
 */
package com.velnetor.rylib.rp.ui;

import android.content.Context;
import android.content.Intent;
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
import com.velnetor.rylib.rp.widget.BaseDialog;
import com.velnetor.rylib.rp.widget.FloatingLabelTextView;
import com.velnetor.rylib.wallet.ui.AddCardFirstActivity;

public class RealNameActivity extends BaseActivity {

    /**
     * This is static, so it is shared by all instances and the last intent() call wins; if it is
     * still null, clickNext takes the password path.
     */
    private static AuthType mAuthType;

    FloatingLabelTextView mFtv_realname;
    FloatingLabelTextView mFtv_identityno;

    BaseDialog tipsDialog;
    private Button mBtn_next;

    public static void intent(Context context, AuthType authType) {
        mAuthType = authType;
        Intent intent = new Intent(context, RealNameActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout._activity_real_name;
    }

    @Override
    public void initView() {
        // actionBarView is not declared in this class and is assigned here.
        actionBarView = (ActionBarView) findViewById(R.id.actionbar);
        mFtv_realname = (FloatingLabelTextView) findViewById(R.id.ftv_realname);
        mFtv_identityno = (FloatingLabelTextView) findViewById(R.id.ftv_identityno);
        mBtn_next = (Button) findViewById(R.id.btn_next);
    }

    @Override
    public void initListener() {
        actionBarView.getIvBack().setOnClickListener(this);
        mBtn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.iv_back) {
            showTipsDialog();
        } else if (id == R.id.btn_next) {
            clickNext();
        }
    }

    private void clickNext() {
        KeyboardUtil.hideSoftInput(this);
        String realName = mFtv_realname.getText().toString();
        if (StringUtil.isEmpty(realName)) {
            ToastUtil.showToast(this, getString(R.string.name_error_tip));
            return;
        }
        String idCard = mFtv_identityno.getText().toString();
        // Only the length is checked: 14 characters are rejected and 15 or more pass, whatever the
        // characters are.
        if (idCard == null || idCard.isEmpty() || idCard.length() < 15) {
            ToastUtil.showToast(this, getString(R.string.idcard_tip));
            return;
        }
        if (mAuthType == AuthType.BIND_CARD) {
            submitData();
        } else {
            // The name and ID are passed as typed, without trimming, unlike submitData.
            SettingPswdActivity.intentWithUserInfo(context, realName, idCard);
        }
    }

    private void showTipsDialog() {
        // Each call builds a new dialog; the left button keeps the user on this screen and the
        // right button closes it.
        tipsDialog = new BaseDialog(this, getString(R.string.jrmf_quit_auth),
                getString(R.string.jrmf_not_abandon), getString(R.string.jrmf_abandon));
        tipsDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void leftBtn() {
                tipsDialog.dismiss();
            }

            @Override
            public void rightBtn() {
                tipsDialog.dismiss();
                finish();
            }
        });
        tipsDialog.show();
    }

    private void submitData() {
        NetProcessTask task = new NetProcessTask(this, new INetCallbackImpl() {

            @Override
            public Object doInBackground(int what, Object... arg) {
                DialogManager.getInstance().dialogLoading(context, getString(R.string.waiting));
                // The fields are read again and trimmed, and the static rongCloudToken is sent
                // with them.
                return RpHttpManager.realNameAuth(CurrentUser.getUserId(), rongCloudToken, mFtv_realname.getText().toString().trim(), mFtv_identityno.getText().toString().trim());
            }

            @Override
            public void onPostExecute(int what, Object result) {
                super.onPostExecute(what, result);
                // The dialog is closed before the result is checked, so it is dismissed on every
                // outcome.
                DialogManager.getInstance().dialogCloseLoading(context);
                // A null result or one that is not a BaseModel counts as a network error; a failed
                // BaseModel shows the server's respmsg instead.
                if (null != result && result instanceof BaseModel) {
                    BaseModel mBaseMode = (BaseModel) result;
                    if (mBaseMode.isSuccess()) {

                        startActivity(new Intent(RealNameActivity.this, AddCardFirstActivity.class)
                                .putExtra("realname",mFtv_realname.getText().toString()));
                        finish();//结束当前页面
                    } else
                        ToastUtil.showToast(RealNameActivity.this, mBaseMode.respmsg);
                } else {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                }
            }
        }, null);
        TaskExecutor.execute(task);
    }

    @Override
    public void onBackPressed() {
        showTipsDialog();
    }

    public enum AuthType {
        //假实名
        FAKE_AUTH,

        //绑定银行卡
        BIND_CARD
    }
}
