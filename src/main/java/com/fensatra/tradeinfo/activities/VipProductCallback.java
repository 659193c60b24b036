package com.fensatra.tradeinfo.activities;

import com.c.a.b.b_2;
import com.c.a.c.a.d;
import com.c.a.c.e;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.VipProduct;
import com.fensatra.tradeinfo.util.ToastUtils;

/**
 * Fills the product list from the VIP product reply.
 */
class VipProductCallback extends d<String> {
    private final SelectProductActivity activity;

    VipProductCallback(SelectProductActivity act) {
        activity = act;
    }

    @Override
    public void b() {
        super.b();
    }

    @Override
    public void a(e<String> result) {
        String body = result.a;

        // Parses through a TypeToken subclass so Gson gets the full type.
        VipProduct vipProduct = new Gson()
                .fromJson(body, new VipProductTypeToken(this).getType());
        // Only a null parse result counts as failure; a null response field is still passed to the
        // adapter.
        if (vipProduct != null) {
            activity.productAdapter.setProducts(vipProduct.responseData);
            activity.productAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), "数据获取失败，请重试");
        }
    }

    @Override
    public void a(b_2 b2, String s) {
        ToastUtils.showToast(activity.getApplicationContext(), "数据获取失败，请重试");
    }
}
