package com.fensatra.tradeinfo.activities;

import com.c.a.b.b_2;
import com.c.a.c.a.d;
import com.c.a.c.e;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.database.UserInfoDao;
import com.fensatra.tradeinfo.model.Response;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.ToastUtils;

class ChangeTelephoneCallback extends d<String>
{
    final ChangeTelephoneActivity activity;
    final String telephone;

    ChangeTelephoneCallback(ChangeTelephoneActivity activity, String telephone)
    {
        this.activity = activity;
        this.telephone = telephone;
    }

    @Override
    public void a(e<String> response)
    {
        String responseStr = response.a;
        Gson gson = new Gson();
        Response modifyResponse = gson.fromJson(responseStr, Response.class);
        if (modifyResponse.responseStatus != "0" && !modifyResponse.responseStatus.equals("0"))
        {
            ToastUtils.showToast(activity.getApplicationContext(), "手机号修改失败，请重试");
        }
        else
        {
            UserInfoDao.getInstance(activity.getApplicationContext()).updateTelephone(AuthRepository.getUser(
                activity.getApplicationContext()).getLoginname(), telephone);
            ToastUtils.showToast(activity.getApplicationContext(), "手机号修改成功");
            activity.finish();
        }
    }

    @Override
    public void a(b_2 error, String msg)
    {
        ToastUtils.showToast(activity.getApplicationContext(), "手机号修改失败，请重试");
    }
}
