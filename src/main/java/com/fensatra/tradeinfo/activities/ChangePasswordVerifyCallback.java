/*
 * Handles the old-password check that comes before a password change. On a success status it sets
 * the activity's checkPassed flag, re-runs the activity's save-button click so the change request
 * goes out, then clears the flag; on any other status it clears the flag and shows a
 * wrong-old-password toast.
 */
package com.fensatra.tradeinfo.activities;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.model.Response;
import com.fensatra.tradeinfo.util.ToastUtils;

class ChangePasswordVerifyCallback extends RequestCallBack<String>
{
    final ChangePasswordActivity activity;

    ChangePasswordVerifyCallback(ChangePasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response)
    {
        Gson gson = new Gson();
        Response modifyResponse =
            gson.fromJson(response.result, new ChangePasswordResponseType(this).getType());
        if (modifyResponse.responseStatus.equals("0"))
        {
            // Raised only for the duration of this synchronous onClick call and reset right after,
            // so the flag is false again once this method returns.
            activity.checkPassed = true;
            activity.onClick(activity.findViewById(R.id.saveBtn));
            activity.checkPassed = false;
        }
        else
        {
            ToastUtils.showToast(activity.getApplicationContext(), "旧密码错误，请输入正确的用户权限");
            activity.checkPassed = false;
        }
    }

    @Override
    public void onFailure(HttpException error, String msg)
    {
        ToastUtils.showToast(activity.getApplicationContext(), "密码校验失败，请重试");
    }
}
