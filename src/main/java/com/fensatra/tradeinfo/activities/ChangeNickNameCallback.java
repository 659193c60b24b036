/*
 * Handles the server reply to a nickname change: a status of "0" writes the new nickname into the
 * local user-info table as the username for the current login name, shows a success toast and
 * closes the screen, while any other status or a request failure only shows a retry toast so the
 * user can try again.
 */
package com.fensatra.tradeinfo.activities;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.database.UserInfoDao;
import com.fensatra.tradeinfo.model.Response;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.ToastUtils;

class ChangeNickNameCallback extends RequestCallBack<String>
{
    final ChangeNickNameActivity activity;
    final String nickName;

    ChangeNickNameCallback(ChangeNickNameActivity activity, String nickName)
    {
        this.activity = activity;
        this.nickName = nickName;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response)
    {
        Gson gson = new Gson();
        Response modifyResponse = gson.fromJson(response.result, Response.class);
        if (modifyResponse.responseStatus != "0" && !modifyResponse.responseStatus.equals("0"))
        {
            ToastUtils.showToast(activity.getApplicationContext(), "昵称修改失败，请重试");
        }
        else
        {
            // The nickname is stored through updateUsername, keyed by the login name taken from
            // AuthRepository as the reply arrives.
            UserInfoDao.getInstance(activity.getApplicationContext())
                .updateUsername(AuthRepository.getLoginInfo(activity.getApplicationContext()).getLoginname(), nickName);
            ToastUtils.showToast(activity.getApplicationContext(), "昵称修改成功");
            activity.finish();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg)
    {
        ToastUtils.showToast(activity.getApplicationContext(), "昵称修改失败，请重试");
    }
}
