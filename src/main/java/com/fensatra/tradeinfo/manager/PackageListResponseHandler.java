package com.fensatra.tradeinfo.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.fensatra.tradeinfo.listeners.MapListCallback;
import com.fensatra.tradeinfo.model.VipPackage;
import com.fensatra.tradeinfo.util.ToastUtils;

class PackageListResponseHandler extends com.c.a.c.a.d<String> {
    final MapListCallback listener;
    final Context context;
    final PackageListManager manager;

    PackageListResponseHandler(PackageListManager manager, MapListCallback listener, Context context) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void a(com.c.a.c.e<String> responseInfo) {
        String str = responseInfo.a;
        Gson gson = new Gson();
        VipPackage vipPackage = gson.fromJson(str, VipPackage.class);
        if (vipPackage.responseStatus.equals("0")) {
            listener.onLoaded(vipPackage.responseData);
        } else {
            ToastUtils.showToast(context, vipPackage.responseMessage);
        }
    }

    @Override
    public void a(com.c.a.b.b_2 error, String msg) {
        ToastUtils.showToast(context, "套餐获取失败，请重试");
    }
}
