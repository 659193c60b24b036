/*
 * Search button handler that runs a search only when the box text differs from the last keyword,
 * or when the box was cleared after a search.
 */
package com.fensatra.tradeinfo.fragments;

import android.text.TextUtils;
import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final HomeFragment home;

    SearchClickListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.searchEditText.clearFocus();
        String currentKeyword = home.searchEditText.getText().toString();
        // For example, with last keyword "road": box "road" does nothing, box "" searches with an
        // empty keyword, and box "rail" searches. When both are empty, nothing happens.
        if (!TextUtils.isEmpty(currentKeyword) || !TextUtils.isEmpty(home.keyword)) {
            if (TextUtils.isEmpty(currentKeyword)
                    || !currentKeyword.equals(home.keyword)) {
                home.performSearch();
            }
        }
    }
}
