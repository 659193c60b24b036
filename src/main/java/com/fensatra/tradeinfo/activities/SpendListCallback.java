package com.fensatra.tradeinfo.activities;

import android.view.View;

import com.c.a.b.b_2;
import com.c.a.c.a.d;
import com.c.a.c.e;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.SpendsEntity;
import com.fensatra.tradeinfo.util.ToastUtils;

/**
 * Loads the spend list, then shows either the list or the empty layout.
 */
class SpendListCallback extends d<String> {

    private final RechageSpendListActivity activity;

    SpendListCallback(RechageSpendListActivity act) {
        activity = act;
    }

    @Override
    public void b() {
        super.b();
    }

    @Override
    public void a(e<String> result) {
        String body = result.a;

        SpendsEntity spendsEntity = new Gson().fromJson(body, SpendsEntity.class);

        // Any status other than "0" counts as failure; a null status throws here.
        if (spendsEntity.getResponseStatus() == "0" || spendsEntity.getResponseStatus().equals("0")) {

            // The list is replaced, not appended, so each response stands for the whole data set.
            activity.spendsList = spendsEntity.getResponseData();

            // A null or empty list hides the list view and shows the empty-state layout.
            if (activity.spendsList == null || activity.spendsList.size() <= 0) {
                activity.refreshList.setVisibility(View.GONE);
                activity.nullLayout.setVisibility(View.VISIBLE);

            } else {

                // The label passed is tab 0, the spend tab.
                activity.adapter.setSpendData(activity.spendsList, activity.tabNames.get(0));
                activity.adapter.notifyDataSetChanged();
                activity.refreshList.l();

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
