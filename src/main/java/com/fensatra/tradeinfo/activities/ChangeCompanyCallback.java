package com.fensatra.tradeinfo.activities;

import com.c.a.b.b_2;
import com.c.a.c.a.d;
import com.c.a.c.e;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.database.AuthorityDao;
import com.fensatra.tradeinfo.model.Response;
import com.fensatra.tradeinfo.util.ToastUtils;

class ChangeCompanyCallback extends d<String>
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
    public void a(e<String> response)
    {
        String responseStr = response.a;
        Gson gson = new Gson();
        Response modifyResponse = gson.fromJson(responseStr, Response.class);
        if (modifyResponse.responseStatus != "0" && !modifyResponse.responseStatus.equals("0"))
        {
            ToastUtils.showToast(activity.getApplicationContext(), "修改失败，请重试");
        }
        else
        {
            if (activity.changeType.equals("1"))
            {
                AuthorityDao.getInstance(activity.getApplicationContext()).updateTypeOne(companyId, value);
            }
            else if (activity.changeType.equals("2"))
            {
                AuthorityDao.getInstance(activity.getApplicationContext()).updateTypeTwo(companyId, value);
            }
            else
            {
                AuthorityDao.getInstance(activity.getApplicationContext()).updateOtherType(companyId, value);
            }
            ToastUtils.showToast(activity.getApplicationContext(), "修改成功");
            activity.finish();
        }
    }

    @Override
    public void a(b_2 error, String msg)
    {
        ToastUtils.showToast(activity.getApplicationContext(), "修改失败，请重试");
    }
}
