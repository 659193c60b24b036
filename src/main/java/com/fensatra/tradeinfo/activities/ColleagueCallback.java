package com.fensatra.tradeinfo.activities;

import com.c.a.b.b_2;
import com.c.a.c.a.d;
import com.c.a.c.e;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.ColleagueEntity;
import com.fensatra.tradeinfo.util.ToastUtils;

class ColleagueCallback extends d<String>
{
    final ColleagueActivity activity;

    ColleagueCallback(ColleagueActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void b()
    {
        super.b();
        activity.showProgress();
    }

    @Override
    public void a(e<String> response)
    {
        activity.dismissProgress();
        String responseStr = response.a;
        Gson gson = new Gson();
        ColleagueEntity colleagueEntity =
            gson.fromJson(responseStr, new ColleagueEntityType(this).getType());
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
    public void a(b_2 error, String msg)
    {
        activity.dismissProgress();
        ToastUtils.showToast(activity.getApplicationContext(), "数据获取失败，请重试");
    }
}
