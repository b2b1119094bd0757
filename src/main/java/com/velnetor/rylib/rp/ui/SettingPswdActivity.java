/*
 * Collects a six-digit numeric password and sends it to the server through one of three
 * RpHttpManager calls. The typed text lives in et_default. A text watcher mirrors its length onto
 * six EditText cells in layout_pswd by giving each filled cell a dot background, and it enables
 * the next button only at exactly six characters. Pressing next branches on the static mPwdType,
 * which the matching static launcher sets. FAKE_AUTH_SET_PWD also sends the real name and ID
 * number taken from the extras. The other two modes run their request inside a NetProcessTask
 * through TaskExecutor.
 */
package com.velnetor.rylib.rp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.common.http.callback.INetCallbackImpl;
import com.velnetor.rylib.common.http.task.NetProcessTask;
import com.velnetor.rylib.common.model.BaseModel;
import com.velnetor.rylib.common.util.DrawableUtil;
import com.velnetor.rylib.common.util.KeyboardUtil;
import com.velnetor.rylib.common.util.TaskExecutor;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.dialog.DialogManager;
import com.velnetor.rylib.rp.extend.CurrentUser;
import com.velnetor.rylib.rp.http.RpHttpManager;
import com.velnetor.rylib.rp.widget.ActionBarView;
import com.velnetor.rylib.wallet.manager.ActivityStack;
import com.velnetor.rylib.wallet.listener.SimpleTextWatcher;

/**
 * @描述: 设置密码界面
 */

public class SettingPswdActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance. It is set by the launcher methods, not carried in
     * the Intent, so onClick reads whatever mode the last launcher stored. If no launcher has run
     * it is null, and onClick then falls through to completeSetPwd.
     */
    private static PwdType mPwdType;

    private LinearLayout layout_pswd;
    EditText et_default;
    /**
     * Holds the first six children of layout_pswd, filled in initView. Their backgrounds act only
     * as a display of how many digits et_default holds.
     */
    EditText[] tvArray = new EditText[6];
    Button btn_next;
    /**
     * This field and identityno are set only from the extras that intentWithUserInfo adds. They
     * are read only by fakeAuthSetPwd.
     */
    private String realname;
    private String identityno;

    /**
     * 快捷认证后设置密码，携带真实姓名和证件号
     */
    public static void intentWithUserInfo(Context context, String realname, String identityno) {
        mPwdType = PwdType.FAKE_AUTH_SET_PWD;
        Intent intent = new Intent(context, SettingPswdActivity.class);
        Bundle bundle = new Bundle();
        // These keys must match the ones initData reads back.
        bundle.putString("realname", realname);
        bundle.putString("identityno", identityno);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 单独设置密码
     */
    public static void intentAuth(Context context) {
        mPwdType = PwdType.SET_PWD;
        Intent intent = new Intent(context, SettingPswdActivity.class);
        context.startActivity(intent);
    }

    /**
     * 信息填写完整
     */
    public static void intentComplete(Context context) {
        mPwdType = PwdType.COMPLETE_INFO_SET_PWD;
        Intent intent = new Intent(context, SettingPswdActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout._activity_setting_pswd;
    }

    @Override
    public void initView() {
        actionBarView = (ActionBarView) findViewById(R.id.actionbar);
        KeyboardUtil.toggleSoftInput(this);

        layout_pswd = (LinearLayout) findViewById(R.id.layout_pswd);
        btn_next = (Button) findViewById(R.id.btn_next);
        // Starts disabled. The et_default watcher turns it on only when the text reaches six
        // characters.
        DrawableUtil.setButtonEnabled(btn_next, false);

        for (int i = 0; i < tvArray.length; i++) {
            // Casts each child by position, so layout_pswd must have EditText children at indexes
            // 0 through 5.
            tvArray[i] = (EditText) layout_pswd.getChildAt(i);
            tvArray[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyboardUtil.toggleSoftInput(SettingPswdActivity.this);
                }
            });
            tvArray[i].setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        et_default = (EditText) findViewById(R.id.et_default);
        // After a 300 ms delay, toggles the soft keyboard a second time (it was already toggled at
        // the start of initView) and switches et_default to numeric input.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //修改默认采用的输入法
                KeyboardUtil.toggleSoftInput(SettingPswdActivity.this);

                et_default.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        },300);
    }


    @Override
    protected void initData(Bundle extras) {
        // intentAuth and intentComplete add no extras, so realname and identityno keep their null
        // defaults in those modes.
        if (extras != null) {
            realname = extras.getString("realname");
            identityno = extras.getString("identityno");
        }
    }

    @Override
    public void initListener() {
        actionBarView.getIvBack().setOnClickListener(this);
        btn_next.setOnClickListener(this);

        et_default.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                // Clears every cell, then redraws dots on the first s.length() cells. For example,
                // three typed digits give dots on cells 0, 1 and 2, and cells 3 to 5 stay blank.
                for (EditText et : tvArray) {
                    et.setBackgroundResource(0);
                }

                if (s != null && s.length() > 0) {
                    for (int i = 0; i < s.length(); i++) {
                        tvArray[i].setBackgroundResource(R.drawable._point);
                    }

                    // Only a length of exactly six enables next. Lengths 1 to 5 disable it.
                    if(s.length() == 6){
                        DrawableUtil.setButtonEnabled(btn_next, true);
                    }else{
                        DrawableUtil.setButtonEnabled(btn_next, false);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(int resId) {
        if (resId == R.id.iv_back) {
            finish();
        } else if (resId == R.id.btn_next) {
            // Chooses the request from the mode stored by the launcher. Any value other than
            // SET_PWD or FAKE_AUTH_SET_PWD, including null, goes to completeSetPwd.
            if(mPwdType == PwdType.SET_PWD){
                setPwd();
            }else if(mPwdType == PwdType.FAKE_AUTH_SET_PWD){
                fakeAuthSetPwd();
            }else{
                completeSetPwd();
            }
        }
    }

    /**
     * 流程中 快捷认证 设置密码
     */
    private void fakeAuthSetPwd() {
        // Sends the user id, rongCloudToken, the real name, the ID number and the six typed
        // digits. The result arrives in the ModelHttpCallBack rather than as a return value.
        RpHttpManager.fakeAuthSetPwd(CurrentUser.getUserId(), rongCloudToken, realname, identityno, et_default.getText().toString(), new ModelHttpCallBack<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
                DialogManager.getInstance().dialogCloseLoading(SettingPswdActivity.this);
                if (data.isSuccess()) {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.set_pwd_succ));
                    // When the request succeeds, also finishes the RealNameActivity found on
                    // ActivityStack, if one is there, so that both screens close.
                    RealNameActivity activity = ActivityStack.getInstance().getActivity(RealNameActivity.class);
                    if(activity != null)
                        activity.finish();
                    finish();
                } else {
                    ToastUtil.showToast(getApplicationContext(), data.respmsg);
                }
            }

            @Override
            public void onFail(String error) {
                DialogManager.getInstance().dialogCloseLoading(SettingPswdActivity.this);
                // A transport failure shows the generic network error. A server-side rejection
                // instead shows data.respmsg in onSuccess.
                ToastUtil.showToast(context, getString(R.string.net_error_l));
            }
        });
    }

    /**
     * 流程外 单独设置密码
     */
    private void setPwd() {
        TaskExecutor.execute(new NetProcessTask(SettingPswdActivity.this, new INetCallbackImpl() {
            @Override
            public Object doInBackground(int taskType, Object... params) {
                DialogManager.getInstance().dialogLoading(context, getString(R.string.waiting));
                // Returns the setPwd response as a plain Object, which onPostExecute receives as
                // result.
                return RpHttpManager.setPwd(CurrentUser.getUserId(), rongCloudToken, et_default.getText().toString());
            }

            @Override
            public void onPostExecute(int taskType, Object result) {
                DialogManager.getInstance().dialogCloseLoading(context);
                // A null result, or one that is not a BaseModel, is reported as a network error
                // rather than a server message.
                if (result != null && result instanceof BaseModel) {
                    BaseModel baseModel = (BaseModel) result;
                    if (baseModel.isSuccess()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 600);
                        // Uses the application context, so the toast is not tied to this Activity,
                        // which finishes right afterwards.
                        ToastUtil.showToast(getApplicationContext(), getString(R.string.set_pwd_succ));
                        finish();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), baseModel.respmsg);
                    }
                } else {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                }
            }
        }, null));
    }

    /**
     * 信息填写完整 开始设置密码
     */
    private void completeSetPwd() {
        TaskExecutor.execute(new NetProcessTask(SettingPswdActivity.this, new INetCallbackImpl() {
            @Override
            public Object doInBackground(int taskType, Object... params) {
                DialogManager.getInstance().dialogLoading(context, getString(R.string.waiting));
                // Same flow as setPwd, but submits through completeInfoSetPwd.
                return RpHttpManager.completeInfoSetPwd(CurrentUser.getUserId(), rongCloudToken, et_default.getText().toString());
            }

            @Override
            public void onPostExecute(int taskType, Object result) {
                DialogManager.getInstance().dialogCloseLoading(context);
                // As in setPwd, only a BaseModel result is inspected. Anything else shows the
                // network error toast.
                if (result != null && result instanceof BaseModel) {
                    BaseModel baseModel = (BaseModel) result;
                    if (baseModel.isSuccess()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 600);

                        ToastUtil.showToast(getApplicationContext(), getString(R.string.set_pwd_succ));
                        finish();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), baseModel.respmsg);
                    }
                } else {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                }
            }
        }, null));
    }

    /**
     * One constant per launcher: intentAuth sets SET_PWD, intentWithUserInfo sets
     * FAKE_AUTH_SET_PWD, and intentComplete sets COMPLETE_INFO_SET_PWD.
     */
    public enum PwdType {
        SET_PWD,
        FAKE_AUTH_SET_PWD,
        COMPLETE_INFO_SET_PWD;
    }
}
