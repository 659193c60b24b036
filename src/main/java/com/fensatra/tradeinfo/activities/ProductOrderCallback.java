package com.fensatra.tradeinfo.activities;

import com.c.a.b.b_2;
import com.c.a.c.a.d;
import com.c.a.c.e;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.ProductOrderEntity;
import com.fensatra.tradeinfo.util.ToastUtils;

/**
 * Fills the order list on the spend-detail screen.
 */
class ProductOrderCallback extends d<String> {
    private final SpendDetailActivity activity;

    ProductOrderCallback(SpendDetailActivity act) {
        activity = act;
    }

    @Override
    public void b() {
        super.b();
    }

    @Override
    public void a(e<String> result) {
        String body = result.a;

        ProductOrderEntity orderEntity = new Gson().fromJson(body, ProductOrderEntity.class);

        // Only status "0" is success; a null status throws.
        if (orderEntity.responseStatus == "0" || orderEntity.responseStatus.equals("0")) {

            // A missing data block leaves the adapter as it was, with no message.
            if (orderEntity.responseData != null) {
                activity.adapter.setOrderData(orderEntity.responseData.productorderlist);
                activity.adapter.notifyDataSetChanged();
            }

        } else {
            ToastUtils.showToast(activity.getApplicationContext(), "获取消费记录失败，请重试");
        }
    }

    @Override
    public void a(b_2 b2, String s) {
        ToastUtils.showToast(activity.getApplicationContext(), "获取消费记录失败，请重试");
    }
}
