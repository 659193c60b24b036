package com.fensatra.tradeinfo.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.fensatra.tradeinfo.listeners.MapListCallback;
import com.fensatra.tradeinfo.model.VipPackage;
import com.fensatra.tradeinfo.util.ToastUtils;

class PackageListResponseHandler extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
    final MapListCallback listener;
    final Context context;
    final PackageListManager manager;

    PackageListResponseHandler(PackageListManager manager, MapListCallback listener, Context context) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
        String str = responseInfo.result;
        Gson gson = new Gson();
        VipPackage vipPackage = gson.fromJson(str, VipPackage.class);
        if (vipPackage == null || vipPackage.responseStatus == null) {
            ToastUtils.showToast(context, "套餐获取失败，请重试");
        } else if (vipPackage.responseStatus.equals("0")) {
            listener.onLoaded(vipPackage.responseData);
        } else {
            ToastUtils.showToast(context, vipPackage.responseMessage);
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        ToastUtils.showToast(context, "套餐获取失败，请重试");
    }
}
