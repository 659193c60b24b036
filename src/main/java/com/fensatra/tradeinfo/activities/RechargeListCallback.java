/*
 * Loads recharge records for RechageSpendListActivity. The reply is parsed into RechargesEntity,
 * and on status "0" the records replace the activity's rechargesList and are shown in the shared
 * adapter under the second tab name. A null record list swaps the list view for the empty layout.
 * Other statuses and transport failures show a retry toast.
 */
package com.fensatra.tradeinfo.activities;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.RechargesEntity;
import com.fensatra.tradeinfo.util.ToastUtils;

class RechargeListCallback extends RequestCallBack<String> {

    private final RechageSpendListActivity activity;

    RechargeListCallback(RechageSpendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        String body = result.result;

        RechargesEntity rechargesEntity = new Gson().fromJson(body, RechargesEntity.class);

        if (rechargesEntity.getResponseStatus() == "0" || rechargesEntity.getResponseStatus().equals("0")) {
            // Each reply replaces the activity's rechargesList rather than adding to it.
            activity.rechargesList = rechargesEntity.getResponseData();

            // Only null counts as empty here, so an empty list still shows the list view, unlike
            // in SpendListCallback.
            if(activity.rechargesList != null) {
                activity.adapter.setRecharges(activity.rechargesList, activity.tabNames.get(1));
                activity.refreshList.onRefreshComplete();
                activity.refreshList.setVisibility(View.VISIBLE);
                activity.nullLayout.setVisibility(View.GONE);
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.refreshList.setVisibility(View.GONE);
                activity.nullLayout.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), "获取充值记录失败，请重试");
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.showToast(activity.getApplicationContext(), "获取充值记录失败，请重试");
    }
}
