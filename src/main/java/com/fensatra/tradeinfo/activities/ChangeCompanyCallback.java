/*
 * Handles the server reply to a company-profile edit: on a success status it writes the new value
 * into the local authority table for the given company and closes the edit screen, otherwise it
 * shows a retry toast. The activity's changeType picks which column is written, so it must be set
 * before the reply arrives; companyId and value are fixed at construction.
 */
package com.fensatra.tradeinfo.activities;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.database.AuthorityDao;
import com.fensatra.tradeinfo.model.Response;
import com.fensatra.tradeinfo.util.ToastUtils;

class ChangeCompanyCallback extends RequestCallBack<String>
{
    final ChangeCompanyMessageActivity activity;
    final String companyId;
    final String value;

    ChangeCompanyCallback(ChangeCompanyMessageActivity activity, String companyId, String value)
    {
        this.activity = activity;
        this.companyId = companyId;
        this.value = value;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response)
    {
        Gson gson = new Gson();
        Response modifyResponse = gson.fromJson(response.result, Response.class);
        // Only a status equal to "0" counts as success.
        if (modifyResponse.responseStatus != "0" && !modifyResponse.responseStatus.equals("0"))
        {
            ToastUtils.showToast(activity.getApplicationContext(), "修改失败，请重试");
        }
        else
        {
            // changeType "1" updates the company name, "2" the telephone, and any other value the
            // address.
            if (activity.changeType.equals("1"))
            {
                AuthorityDao.getInstance(activity.getApplicationContext()).updateCompanyName(companyId, value);
            }
            else if (activity.changeType.equals("2"))
            {
                AuthorityDao.getInstance(activity.getApplicationContext()).updateTelephone(companyId, value);
            }
            else
            {
                AuthorityDao.getInstance(activity.getApplicationContext()).updateCompanyAddress(companyId, value);
            }
            ToastUtils.showToast(activity.getApplicationContext(), "修改成功");
            activity.finish();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg)
    {
        ToastUtils.showToast(activity.getApplicationContext(), "修改失败，请重试");
    }
}
