/*
 * Checks RegistActivity's phone field when it loses focus. Only a number that passes every check
 * makes the activity ask whether it is already registered.
 */
package com.fensatra.tradeinfo.activities;

import android.text.TextUtils;
import android.view.View;

import com.fensatra.tradeinfo.util.ValidateUtils;
import com.fensatra.tradeinfo.util.ToastUtils;

class PhoneFocusValidator implements View.OnFocusChangeListener{

    private final RegistActivity activity;

    PhoneFocusValidator(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if(!hasFocus) {
            String phone = activity.phoneEdit.getText().toString().trim();
            // The length test rejects anything other than 11 characters before the ValidateUtils
            // pattern check. For example, "1380013800" (10 digits) fails here and never reaches
            // isPhone. Both failures show the same toast.
            if(TextUtils.isEmpty(phone) || phone.length() != 11) {
                ToastUtils.showToast(activity.getApplicationContext(), "请输入正确的手机号");
            } else {
                if(!ValidateUtils.isPhone(phone))
                    ToastUtils.showToast(activity.getApplicationContext(), "请输入正确的手机号");
                else
                    activity.checkPhoneRegistered();
            }

        }
    }
}
