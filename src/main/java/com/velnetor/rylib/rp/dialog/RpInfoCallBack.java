/*
 * Applies the result of an envelope info request to RpDialogFragment, writing into that dialog's
 * fields and views. On success and on failure alike, it returns early if the host activity is
 * finishing; otherwise it first cancels the loading dialog and clears isRequesting.
 */
package com.velnetor.rylib.rp.dialog;

import android.view.View;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.rp.http.model.RpInfoModel;
import com.velnetor.rylib.rp.ui.RpDetailActivity;
import com.velnetor.rylib.rp.widget.CProgressDialog;

class RpInfoCallBack extends ModelHttpCallBack<RpInfoModel> {
    final RpDialogFragment dialog;
    final CProgressDialog loadingDialog;

    RpInfoCallBack(RpDialogFragment dialog, CProgressDialog loadingDialog) {
        this.dialog = dialog;
        this.loadingDialog = loadingDialog;
    }


    @Override
    public void onSuccess(RpInfoModel model) {
        handleResult(model);
    }

    public void handleResult(RpInfoModel model) {
        if (dialog.activity.isFinishing()) {
            return;
        }

        loadingDialog.cancel();  // 加载窗口
        dialog.isRequesting = false;

        if (model == null) {
            // The isAdded check guards getString, which throws if the fragment is not attached to
            // an activity.
            if (dialog.isAdded()) {
                ToastUtil.showToast(dialog.activity, dialog.getString(R.string.net_weekly));
            }
            return;
        }

        // A model that is not successful shows its own respmsg, while a null model gets the same
        // toast as onFail.
        if (model.isSuccess()) {

            // Stored before branching, so even the status 3 path, whose grab() call takes no
            // argument, leaves the model on the dialog.
            dialog.rpInfoModel = model;

            // Status 3 hides the views and calls grab(), status 0 calls grab(model), and any other
            // status opens the detail screen.
            if (model.envelopeStatus == 3) {
                //状态为3：隐藏红包相关视图
                dialog.envelopeView.setAnimation(null);
                dialog.envelopeView.setVisibility(View.INVISIBLE);
                dialog.tipView.setVisibility(View.INVISIBLE);
                dialog.bottomView.setVisibility(View.INVISIBLE);
                dialog.grab();
            } else {
                //领取红包数据判断
                if (model.envelopeStatus == 0) {
                    dialog.grab(model);
                } else if (dialog.isAdded()) {
                    RpDetailActivity.intent(dialog.activity, 0, model, dialog.targetId, dialog.channelId, dialog.sourceType);
                    ToastUtil.showToast(dialog.activity, dialog.getString(R.string.has_grab_rp));
                    // Allowing state loss stops dismissal from throwing if the host's state was
                    // already saved when the reply arrived.
                    dialog.dismissAllowingStateLoss();
                }
            }
        } else {
            if (dialog.isAdded()) {
                ToastUtil.showToast(dialog.activity, model.respmsg);
            }
        }
    }

    @Override
    public void onFail(String error) {
        if (dialog.activity.isFinishing()) {
            return;
        }

        loadingDialog.cancel();  // 加载窗口
        dialog.isRequesting = false;
        if (dialog.isAdded()) {
            ToastUtil.showToast(dialog.activity, dialog.getString(R.string.net_weekly));
        }
    }

}
