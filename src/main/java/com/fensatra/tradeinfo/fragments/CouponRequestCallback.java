package com.fensatra.tradeinfo.fragments;

import com.c.a.b.b_2;
import com.c.a.c.a.d;
import com.c.a.c.e;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.CunponEntity;
import com.fensatra.tradeinfo.util.ToastUtils;

class CouponRequestCallback extends d<String> {
    final CouponFragment fragment;

    CouponRequestCallback(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(e<String> responseInfo) {
        String result = responseInfo.a;
        Gson gson = new Gson();
        CunponEntity cunponEntity = gson.fromJson(result, new CouponTypeToken(this).getType());
        if (null == cunponEntity) {
            ToastUtils.show(fragment.d(), "获取代金券失败，请重试");
        } else {
            fragment.couponAdapter.setData(cunponEntity.getResponseData(), fragment.couponType);
            fragment.couponAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void a(b_2 error, String msg) {
        ToastUtils.show(fragment.d(), "获取代金券失败，请重试");
    }
}
