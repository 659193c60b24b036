/*
 * Fills SelectProductActivity's product list from the VIP product request. The reply is parsed
 * into VipProduct through VipProductTypeToken, its responseData goes to the product adapter, and
 * the list is redrawn. A null parse, such as from an empty body, and a transport failure both show
 * the same retry toast.
 */
package com.fensatra.tradeinfo.activities;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.VipProduct;
import com.fensatra.tradeinfo.util.ToastUtils;

class VipProductCallback extends RequestCallBack<String> {
    private final SelectProductActivity activity;

    VipProductCallback(SelectProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        String body = result.result;

        VipProduct vipProduct = new Gson()
                .fromJson(body, new VipProductTypeToken().getType());
        if (vipProduct != null) {
            activity.productAdapter.setProducts(vipProduct.responseData);
            activity.productAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), "数据获取失败，请重试");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.showToast(activity.getApplicationContext(), "数据获取失败，请重试");
    }
}
