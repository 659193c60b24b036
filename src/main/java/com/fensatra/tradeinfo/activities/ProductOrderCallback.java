/*
 * Loads the product order list for SpendDetailActivity. The reply is parsed into
 * ProductOrderEntity, and on status "0" its productorderlist goes to the adapter and the list is
 * redrawn. Any other status, and any request failure, shows the same retry toast.
 */
package com.fensatra.tradeinfo.activities;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.ProductOrderEntity;
import com.fensatra.tradeinfo.util.ToastUtils;

class ProductOrderCallback extends RequestCallBack<String> {
    private final SpendDetailActivity activity;

    ProductOrderCallback(SpendDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        String body = result.result;

        ProductOrderEntity orderEntity = new Gson().fromJson(body, ProductOrderEntity.class);

        if (orderEntity.responseStatus == "0" || orderEntity.responseStatus.equals("0")) {

            // A success reply with no responseData leaves the adapter as it was and shows no
            // toast.
            if (orderEntity.responseData != null) {
                activity.adapter.setOrders(orderEntity.responseData.productorderlist);
                activity.adapter.notifyDataSetChanged();
            }

        } else {
            ToastUtils.showToast(activity.getApplicationContext(), "获取消费记录失败，请重试");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.showToast(activity.getApplicationContext(), "获取消费记录失败，请重试");
    }
}
