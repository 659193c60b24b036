package com.fensatra.tradeinfo.activities;

import com.c.a.b.b_2;
import com.c.a.c.a.d;
import com.c.a.c.e;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.database.UserInfoDao;
import com.fensatra.tradeinfo.model.Response;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.ToastUtils;

class ChangeNickNameCallback extends d<String>
{
    final ChangeNickNameActivity activity;
    final String nickName;

    ChangeNickNameCallback(ChangeNickNameActivity activity, String nickName)
    {
        this.activity = activity;
        this.nickName = nickName;
    }

    @Override
    public void a(e<String> response)
    {
        String responseStr = response.a;
        Gson gson = new Gson();
        Response modifyResponse = gson.fromJson(responseStr, Response.class);
        if (modifyResponse.responseStatus != "0" && !modifyResponse.responseStatus.equals("0"))
        {
            ToastUtils.showToast(activity.getApplicationContext(), "昵称修改失败，请重试");
        }
        else
        {
            UserInfoDao.getInstance(activity.getApplicationContext())
                .updateNickName(AuthRepository.getUser(activity.getApplicationContext()).getLoginname(), nickName);
            ToastUtils.showToast(activity.getApplicationContext(), "昵称修改成功");
            activity.finish();
        }
    }

    @Override
    public void a(b_2 error, String msg)
    {
        ToastUtils.showToast(activity.getApplicationContext(), "昵称修改失败，请重试");
    }
}
