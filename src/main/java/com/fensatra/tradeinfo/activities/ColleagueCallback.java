/*
 * Loads the colleague list for ColleagueActivity. The progress indicator is shown when the request
 * starts and dismissed on both outcomes. A parsed ColleagueEntity replaces the adapter's data and
 * refreshes the list, while a null parse result or a failed request shows a data-fetch failure
 * toast.
 */
package com.fensatra.tradeinfo.activities;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.ColleagueEntity;
import com.fensatra.tradeinfo.util.ToastUtils;

class ColleagueCallback extends RequestCallBack<String>
{
    final ColleagueActivity activity;

    ColleagueCallback(ColleagueActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        activity.showProgress();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response)
    {
        // Done first so the indicator is gone whatever the parse yields.
        activity.dismissProgress();
        Gson gson = new Gson();
        ColleagueEntity colleagueEntity =
            gson.fromJson(response.result, new ColleagueEntityType(this).getType());
        // Gson returns null for an empty body, which takes the failure branch.
        if (colleagueEntity != null)
        {
            activity.adapter.setData(colleagueEntity.getResponseData());
            activity.adapter.notifyDataSetChanged();
        }
        else
        {
            ToastUtils.showToast(activity.getApplicationContext(), "数据获取失败，请重试");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg)
    {
        activity.dismissProgress();
        ToastUtils.showToast(activity.getApplicationContext(), "数据获取失败，请重试");
    }
}
