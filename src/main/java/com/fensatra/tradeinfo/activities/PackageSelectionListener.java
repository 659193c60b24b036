/*
 * Records the package chosen in BuyProductActivity, both its price and its whole data map, and
 * refreshes the order total. The total is the price times the selected users when any are
 * selected, otherwise the single price. The stored map later supplies the PackageID that
 * PayRequest sends.
 */
package com.fensatra.tradeinfo.activities;

import com.fensatra.tradeinfo.adapter.VipPackageAdapter;

import java.util.Map;

final class PackageSelectionListener implements VipPackageAdapter.OnPackageSelectedListener {
    final BuyProductActivity activity;

    PackageSelectionListener(BuyProductActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPackageSelected(Map<String, Object> data) {
        // The Price entry must be present and numeric: a missing entry throws here, and a
        // non-numeric one throws at Double.valueOf below.
        this.activity.price = data.get("Price").toString();
        this.activity.packageMap = data;
        if (activity.selectedUsers.size() > 0) {
            if (this.activity.selectedPackages.size() > 0) {
                this.activity.totalText.setText("￥" + Double.valueOf(this.activity.price).doubleValue() * this.activity.selectedUsers.size());
                this.activity.totalAmount = String.valueOf(Double.valueOf(this.activity.price).doubleValue() * this.activity.selectedUsers.size());
            } else {
                this.activity.totalText.setText("￥" + Double.valueOf(this.activity.price).doubleValue() * this.activity.selectedUsers.size());
                this.activity.totalAmount = String.valueOf(Double.valueOf(this.activity.price).doubleValue() * this.activity.selectedUsers.size());

            }
        } else {
            // With nobody selected the total is one package, e.g. price "30" shows ￥30.0.
            this.activity.totalText.setText("￥" + Double.valueOf(this.activity.price));
            this.activity.totalAmount = String.valueOf(Double.valueOf(this.activity.price));

        }
    }

}
