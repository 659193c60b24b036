package com.fensatra.tradeinfo.activities;

import com.c.a.b.b_2;
import com.c.a.c.a.d;
import com.c.a.c.e;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.Response;
import com.fensatra.tradeinfo.util.ToastUtils;

class ChangePasswordCallback extends d<String>
{
    final ChangePasswordActivity activity;

    ChangePasswordCallback(ChangePasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(e<String> response)
    {
        String responseStr = response.a;
        Gson gson = new Gson();
        Response modifyResponse = gson.fromJson(responseStr, Response.class);
        if (modifyResponse.responseStatus != "0" && !modifyResponse.responseStatus.equals("0"))
        {
            ToastUtils.showToast(activity.getApplicationContext(), "密码修改失败，请重试");
        }
        else
        {
            ToastUtils.showToast(activity.getApplicationContext(), "密码修改成功");
            activity.finish();
        }
    }

    @Override
    public void a(b_2 error, String msg)
    {
        ToastUtils.showToast(activity.getApplicationContext(), "密码修改失败，请重试");
    }
}
