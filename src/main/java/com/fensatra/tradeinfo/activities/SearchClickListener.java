/*
 * Reads the search box when the search button is clicked and refreshes the list for the entered
 * keyword.
 */
package com.fensatra.tradeinfo.activities;

import android.text.TextUtils;
import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final BidAssistantListActivity activity;

    SearchClickListener(BidAssistantListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.searchEdit.clearFocus();
        // The keyword field is overwritten even when the box is empty, but only a non-empty
        // keyword triggers refresh.
        this.activity.keyword = this.activity.searchEdit.getText().toString();
        if (!TextUtils.isEmpty(this.activity.keyword)) {
            this.activity.refresh();
        }
    }
}
