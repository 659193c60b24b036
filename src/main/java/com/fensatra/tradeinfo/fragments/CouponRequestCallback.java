/*
 * Handles the reply to the coupon list request. On success it parses the body into a CunponEntity
 * with Gson and hands the data, with the fragment's status label, to the fragment's adapter. On
 * failure it shows a retry toast.
 */
package com.fensatra.tradeinfo.fragments;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.CunponEntity;
import com.fensatra.tradeinfo.util.ToastUtils;

class CouponRequestCallback extends RequestCallBack<String> {
    final CouponFragment fragment;

    CouponRequestCallback(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        Gson gson = new Gson();
        CunponEntity cunponEntity = gson.fromJson(result, new CouponTypeToken(this).getType());
        // Gson returns null for an empty body, and that case gets the same toast as a failed
        // request.
        if (null == cunponEntity) {
            ToastUtils.showToast(fragment.getActivity(), "获取代金券失败，请重试");
        } else {
            // Reads the fragment's package-private fields, so this class must stay in the same
            // package.
            fragment.couponAdapter.setData(cunponEntity.getResponseData(), fragment.couponType);
            fragment.couponAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.showToast(fragment.getActivity(), "获取代金券失败，请重试");
    }
}
