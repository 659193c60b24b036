/*
 * Parses the package-list reply into a VipPackage and acts on its responseStatus. "0" hands
 * responseData to the listener, and any other status shows the server's responseMessage as a
 * toast. A missing body, a missing status or a failed request shows a fixed retry toast. The
 * listener is only called on status "0".
 */
package com.fensatra.tradeinfo.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fensatra.tradeinfo.listeners.MapListCallback;
import com.fensatra.tradeinfo.model.VipPackage;
import com.fensatra.tradeinfo.util.ToastUtils;

class PackageListResponseHandler extends RequestCallBack<String> {
    final MapListCallback listener;
    final Context context;
    final PackageListManager manager;

    PackageListResponseHandler(PackageListManager manager, MapListCallback listener, Context context) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        VipPackage vipPackage = new Gson().fromJson(responseInfo.result, VipPackage.class);
        // Gson gives null for an empty body, and a reply without a status leaves responseStatus
        // null; both cases land here.
        if (vipPackage == null || vipPackage.responseStatus == null) {
            ToastUtils.showToast(context, "套餐获取失败，请重试");
        } else if (vipPackage.responseStatus.equals("0")) {
            listener.onLoaded(vipPackage.responseData);
        } else {
            ToastUtils.showToast(context, vipPackage.responseMessage);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.showToast(context, "套餐获取失败，请重试");
    }
}
