/*
 * Switches RechageSpendListActivity between spending and recharge records when an item in the type
 * popup is tapped. The popup closes, the adapter is cleared and the first page of the chosen kind
 * is loaded. Position 0 picks spending records; any other position picks recharges.
 */
package com.fensatra.tradeinfo.activities;

import android.view.View;
import android.widget.AdapterView;

class RechargeTypeItemClickListener implements AdapterView.OnItemClickListener {

    private final RechageSpendListActivity activity;

    RechargeTypeItemClickListener(RechageSpendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both branches reset paging to the first page and empty both cached lists and the
        // adapter's rows, so the new load starts from empty rows.
        activity.dismissPopup();
        activity.adapter.clear();
        if (position == 0) {
            activity.pageNumber = 0;
            if (activity.spendsList != null) {
                activity.spendsList.clear();
            }

            if (activity.rechargesList != null) {
                activity.rechargesList.clear();
            }

            // The header shows the tab name at the tapped position, which in this branch is 0, the
            // first tab name.
            activity.recordText.setText(activity.tabNames.get(position));
            activity.loadSpendsPage(activity.pageNumber);

        } else {
            activity.pageNumber = 0;
            if (activity.spendsList != null) {
                activity.spendsList.clear();
            }

            if (activity.rechargesList != null) {
                activity.rechargesList.clear();
            }

            activity.tabNames.get(1);
            // Any non-zero position shows tabNames index 1, so a third item would still load
            // recharges under the recharge heading.
            activity.recordText.setText(activity.tabNames.get(1));
            activity.loadRechargesPage(activity.pageNumber);
        }

    }
}
