package com.fensatra.tradeinfo.activities;

import com.c.a.b.b_2;
import com.c.a.c.a.d;
import com.c.a.c.e;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.Response;
import com.fensatra.tradeinfo.util.ToastUtils;

 /**
  * Shows a warning when the server rejects the phone number format.
  */
 class PhoneFormatCheckCallback extends d<String>{

    private final RegistActivity activity;

    PhoneFormatCheckCallback(RegistActivity act) {
        activity = act;
    }

    @Override
    public void a(e<String> result) {
        String body = result.a;

        Response response = new Gson().fromJson(body, Response.class);

        // Any status other than "0" counts as invalid; a null status throws.
        if(!response.responseStatus.equals("0")) {
            ToastUtils.showToast(activity.getApplicationContext(), "手机号码不正确，请填入正确的手机号！");
        }
    }

    @Override
    public void a(b_2 b2, String s) {
        ToastUtils.showToast(activity.getApplicationContext(), "校验手机号是否注册失败");
    }
}
