package com.velnetor.rylib.rp.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.fragment.BaseDialogFragmentWithoutSupport;
import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.common.util.ImageLoader;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.rp.extend.SendUser;
import com.velnetor.rylib.rp.http.RpHttpManager;
import com.velnetor.rylib.rp.http.model.RpInfoModel;
import com.velnetor.rylib.rp.ui.RpDetailActivity;
import com.velnetor.rylib.rp.widget.CProgressDialog;

/**
 * 拆红包弹框：先查红包状态，可领时显示发送人和祝福语，点“开”领取后看领取详情
 */
public class RpDialogFragment extends BaseDialogFragmentWithoutSupport {
    boolean isRequesting;
    RpInfoModel rpInfoModel;
    View envelopeView, tipView, bottomView;
    String targetId, channelId;
    int sourceType;

    private ImageView avatarView;
    private TextView nameView, blessView;
    private int fromKey;
    private String userId, token, name, icon, envelopeId;

    /**
     * @param fromKey 0：群红包 1：单聊红包
     */
    public static RpDialogFragment newInstance(int fromKey, String userId, String token, String name, String icon, String envelopeId) {
        Bundle bundle = new Bundle();
        bundle.putInt("fromKey", fromKey);
        bundle.putString("userId", userId);
        bundle.putString("token", token);
        bundle.putString("name", name);
        bundle.putString("icon", icon);
        bundle.putString("envelopeId", envelopeId);
        RpDialogFragment dialog = new RpDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout._dialog_open_rp;
    }

    @Override
    public void initView() {
        envelopeView = contentView.findViewById(R.id.iv_open_rp);
        tipView = contentView.findViewById(R.id.tv_tip);
        bottomView = contentView.findViewById(R.id.tv_look_others);
        avatarView = (ImageView) contentView.findViewById(R.id.iv_avatar);
        nameView = (TextView) contentView.findViewById(R.id.tv_name);
        blessView = (TextView) contentView.findViewById(R.id.tv_bless);
    }

    @Override
    public void initListener() {
        envelopeView.setOnClickListener(this);
        bottomView.setOnClickListener(this);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        fromKey = bundle.getInt("fromKey");
        userId = bundle.getString("userId");
        token = bundle.getString("token");
        name = bundle.getString("name");
        icon = bundle.getString("icon");
        envelopeId = bundle.getString("envelopeId");
        targetId = SendUser.targetId;
        channelId = SendUser.conversationType == null ? null : SendUser.conversationType.getName();
        sourceType = fromKey;

        isRequesting = true;
        CProgressDialog loading = new CProgressDialog(activity, getString(R.string.loading)) {
            @Override
            public void responseCancel() {
                // 查到红包信息后关闭加载窗口，红包窗口留下
            }
        };
        loading.show();
        RpHttpManager.rpInfo(fromKey, userId, token, envelopeId, name, icon, new RpInfoCallBack(this, loading));
    }

    /**
     * 可领取：显示发送人和祝福语，等用户点“开”
     */
    void grab(RpInfoModel model) {
        nameView.setText(model.nickName);
        blessView.setText(model.tips);
        ImageLoader.getInstance().displayImage(avatarView, model.avatarUrl);
    }

    /**
     * 领取，成功后看领取详情
     */
    void grab() {
        isRequesting = true;
        RpHttpManager.grab(fromKey, userId, token, envelopeId, name, icon, new ModelHttpCallBack<RpInfoModel>() {
            @Override
            public void onSuccess(RpInfoModel model) {
                isRequesting = false;
                if (!isAdded()) {
                    return;
                }
                if (model != null && model.isSuccess()) {
                    RpDetailActivity.intent(activity, 0, model, targetId, channelId, sourceType);
                    dismissAllowingStateLoss();
                } else {
                    ToastUtil.showToast(activity, model == null ? getString(R.string.net_weekly) : model.respmsg);
                }
            }

            @Override
            public void onFail(String error) {
                isRequesting = false;
                if (isAdded()) {
                    ToastUtil.showToast(activity, getString(R.string.net_weekly));
                }
            }
        });
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.iv_open_rp) {
            if (!isRequesting) {
                grab();
            }
        } else if (id == R.id.tv_look_others) {
            if (rpInfoModel != null) {
                RpDetailActivity.intent(activity, 0, rpInfoModel, targetId, channelId, sourceType);
            }
            dismissAllowingStateLoss();
        } else if (id == R.id.iv_close) {
            dismissAllowingStateLoss();
        }
    }
}
