/*
 * Keeps BuyProductActivity's selected users in step with the colleague list. Once a package price
 * is known, it recomputes the order total as price times the number of selected users. The total
 * is stored both as a plain string and as the displayed text with a yuan sign.
 */
package com.fensatra.tradeinfo.activities;

import com.fensatra.tradeinfo.adapter.SelectableColleagueAdapter;
import com.fensatra.tradeinfo.util.ToastUtils;

import java.util.List;

final class ColleagueSelectionListener implements SelectableColleagueAdapter.OnSelectionChangedListener {
    final BuyProductActivity activity;

    ColleagueSelectionListener(BuyProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(List<String> selections) {
        this.activity.selectedUsers = selections;
        // An empty price means no package has been picked yet; the selection is still saved, but
        // the total is left alone and a toast asks for a package first.
        if (!activity.price.equals("")) {

            // With no users selected the total keeps its last value; e.g. price "30" with three
            // users gives 90.0.
            if (selections.size() > 0) {
                if (this.activity.selectedPackages.size() > 0) {
                    this.activity.totalAmount = String.valueOf(Double.valueOf(this.activity.price).doubleValue() * this.activity.selectedUsers.size());
                    this.activity.totalText.setText("￥" + String.valueOf(Double.valueOf(this.activity.price).doubleValue() * this.activity.selectedUsers.size()));
                } else {
                    this.activity.totalAmount = String.valueOf(Double.valueOf(this.activity.price).doubleValue() * this.activity.selectedUsers.size());
                    this.activity.totalText.setText("￥" + Double.valueOf(this.activity.price).doubleValue() * this.activity.selectedUsers.size());
                }
            }

        } else {
            ToastUtils.showToast(this.activity.getApplicationContext(), "请先选择套餐");
        }
    }



}
