package com.fensatra.tradeinfo.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.fensatra.tradeinfo.listeners.ColleagueCallback;
import com.fensatra.tradeinfo.model.ColleagueEntity;
import com.fensatra.tradeinfo.util.ToastUtils;

class ColleagueResponseHandler extends com.c.a.c.a.d<String> {
    final ColleagueCallback listener;
    final Context context;
    final ColleagueManager manager;

    ColleagueResponseHandler(ColleagueManager manager, ColleagueCallback listener, Context context) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void b() {
        super.b();
    }

    @Override
    public void a(com.c.a.c.e<String> responseInfo) {
        String str = responseInfo.a;
        Gson gson = new Gson();
        ColleagueEntity entity = gson.fromJson(str, new ColleagueTypeToken(this).getType());
        if (entity != null) {
            listener.onColleagueLoaded(entity);
        } else {
            ToastUtils.showToast(context, "用户获取失败，请重试");
        }
    }

    @Override
    public void a(com.c.a.b.b_2 error, String msg) {
        ToastUtils.showToast(context, "用户获取失败，请重试");
    }
}
