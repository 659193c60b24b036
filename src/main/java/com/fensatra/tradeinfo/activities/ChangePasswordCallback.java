/*
 * Handles the server reply to the final password-change request: a status of "0" shows a success
 * toast and closes ChangePasswordActivity, while anything else, or a network failure, shows a
 * retry toast and keeps the screen open. Unlike the other profile callbacks it writes nothing to a
 * local table.
 */
package com.fensatra.tradeinfo.activities;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.Response;
import com.fensatra.tradeinfo.util.ToastUtils;

class ChangePasswordCallback extends RequestCallBack<String>
{
    final ChangePasswordActivity activity;

    ChangePasswordCallback(ChangePasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response)
    {
        Gson gson = new Gson();
        Response modifyResponse = gson.fromJson(response.result, Response.class);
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

    /**
     * The screen stays open on failure so the user can resubmit.
     */
    @Override
    public void onFailure(HttpException error, String msg)
    {
        ToastUtils.showToast(activity.getApplicationContext(), "密码修改失败，请重试");
    }
}
