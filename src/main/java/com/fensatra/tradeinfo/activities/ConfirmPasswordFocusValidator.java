/*
 * When RegistActivity's confirm-password field loses focus, compares it with the password field
 * and shows a mismatch toast if they differ.
 */
package com.fensatra.tradeinfo.activities;

import android.view.View;

import com.fensatra.tradeinfo.util.ToastUtils;

class ConfirmPasswordFocusValidator implements View.OnFocusChangeListener{
    private final RegistActivity activity;

    ConfirmPasswordFocusValidator(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus) {
            String confirmPassword = activity.confirmPasswordEdit.getText().toString().trim();
            // Both sides are trimmed, so "abc " and "abc" count as equal, and two empty fields
            // also match.
            if(!confirmPassword.equals(activity.passwordEdit.getText().toString().trim())) {
                ToastUtils.showToast(activity.getApplicationContext(), "两次输入密码不一致");
            }
        }
    }
}
