package com.fensatra.tradeinfo.activities;

import com.c.a.b.b_2;
import com.c.a.c.a.d;
import com.c.a.c.e;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.Response;
import com.fensatra.tradeinfo.util.ToastUtils;

class ChangePasswordVerifyCallback extends d<String>
{
    final ChangePasswordActivity activity;

    ChangePasswordVerifyCallback(ChangePasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(e<String> response)
    {
        String responseStr = response.a;
        Gson gson = new Gson();
        Response modifyResponse =
            gson.fromJson(responseStr, new ChangePasswordResponseType(this).getType());
        if (modifyResponse.responseStatus.equals("0"))
        {
            activity.checkPassed = true;
        }
        else
        {
            ToastUtils.showToast(activity.getApplicationContext(), "旧密码错误，请输入正确的用户权限");
            activity.checkPassed = false;
        }
    }

    @Override
    public void a(b_2 error, String msg)
    {
        ToastUtils.showToast(activity.getApplicationContext(), "密码校验失败，请重试");
    }
}
