/*
 * Adapts GridPasswordView's change callbacks to the input-password dialog, forwarding only
 * completed input to the dialog's listener.
 */
package com.velnetor.rylib.dialog;

import com.velnetor.rylib.wallet.widget.passwordview.GridPasswordView;

class PasswordInputListener implements GridPasswordView.OnPasswordChangedListener {
    final InputPwdDialogFragment dialog;

    PasswordInputListener(InputPwdDialogFragment dialog) {
        this.dialog = dialog;
    }

    /**
     * Partial input is ignored; nothing happens until entry is complete.
     */
    public void onTextChanged(String psw) {
    }

    public void onInputFinish(String psw) {
        // The password view itself is passed on, not the psw string, and the dialog's listener
        // must already be set.
        dialog.listener.onFinish(dialog.passwordView);
    }
}
