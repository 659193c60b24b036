/*
 * Loads one page of spending records for RechageSpendListActivity. The reply is parsed into
 * SpendsEntity, and on status "0" the page replaces the activity's spendsList and is shown in the
 * shared adapter under the first tab name. Which UI path runs depends on the activity's pageNumber
 * and on whether the page is empty. Other statuses and transport failures show a retry toast.
 */
package com.fensatra.tradeinfo.activities;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.SpendsEntity;
import com.fensatra.tradeinfo.util.ToastUtils;

class SpendListCallback extends RequestCallBack<String> {

    private final RechageSpendListActivity activity;

    SpendListCallback(RechageSpendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        String body = result.result;

        SpendsEntity spendsEntity = new Gson().fromJson(body, SpendsEntity.class);

        if (spendsEntity.getResponseStatus() == "0" || spendsEntity.getResponseStatus().equals("0")) {

            // Each reply replaces spendsList rather than adding to it, so the field holds only the
            // newest page.
            activity.spendsList = spendsEntity.getResponseData();

            // An empty later page only ends the pull; an empty first page shows the empty-state layout.
            if (activity.pageNumber > 0 && (activity.spendsList == null || activity.spendsList.size() <= 0)) {
                activity.refreshList.onRefreshComplete();
            } else if (activity.spendsList == null || activity.spendsList.size() <= 0) {
                activity.refreshList.setVisibility(View.GONE);
                activity.nullLayout.setVisibility(View.VISIBLE);

            } else {

                // For example, pageNumber 0 with 10 records lands here, while pageNumber 2 with 0
                // records only ends the pull above.
                activity.adapter.setSpends(activity.spendsList, activity.tabNames.get(0));
                activity.adapter.notifyDataSetChanged();
                activity.refreshList.onRefreshComplete();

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
