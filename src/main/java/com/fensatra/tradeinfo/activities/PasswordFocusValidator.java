/*
 * Shows a toast when RegistActivity's password field loses focus while empty.
 */
package com.fensatra.tradeinfo.activities;

import android.text.TextUtils;
import android.view.View;

import com.fensatra.tradeinfo.util.ToastUtils;

 class PasswordFocusValidator implements View.OnFocusChangeListener {

    private final RegistActivity activity;

    PasswordFocusValidator(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus) {
            String password = activity.passwordEdit.getText().toString().trim();
            // The text is trimmed first, so a password of only spaces counts as empty. Gaining
            // focus runs no check.
            if(TextUtils.isEmpty(password)) {
                ToastUtils.showToast(activity.getApplicationContext(), "密码不能为空");
            }
        }
    }
}
