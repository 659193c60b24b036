/*
 * Handles the server reply to a mobile-number change: a status of "0" saves the new number in the
 * local user-info table under the current login name, shows a success toast and finishes
 * ChangeTelephoneActivity; any other status or a failed request shows a retry toast and keeps the
 * screen open for another attempt.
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

class ChangeTelephoneCallback extends RequestCallBack<String>
{
    final ChangeTelephoneActivity activity;
    final String telephone;

    ChangeTelephoneCallback(ChangeTelephoneActivity activity, String telephone)
    {
        this.activity = activity;
        this.telephone = telephone;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response)
    {
        Gson gson = new Gson();
        Response modifyResponse = gson.fromJson(response.result, Response.class);
        if (modifyResponse.responseStatus != "0" && !modifyResponse.responseStatus.equals("0"))
        {
            ToastUtils.showToast(activity.getApplicationContext(), "手机号修改失败，请重试");
        }
        else
        {
            // Writes the number captured at construction, not one re-read from the screen, keyed
            // by the login name from AuthRepository at reply time.
            UserInfoDao.getInstance(activity.getApplicationContext()).updateTelphone(AuthRepository.getLoginInfo(
                activity.getApplicationContext()).getLoginname(), telephone);
            ToastUtils.showToast(activity.getApplicationContext(), "手机号修改成功");
            activity.finish();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg)
    {
        ToastUtils.showToast(activity.getApplicationContext(), "手机号修改失败，请重试");
    }
}
