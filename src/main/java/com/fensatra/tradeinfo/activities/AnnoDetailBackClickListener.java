/*
 * Makes a back button in AnnoDetailActivity act like the system back key by calling onBackPressed.
 */
package com.fensatra.tradeinfo.activities;

import android.view.View;

 class AnnoDetailBackClickListener implements View.OnClickListener {

    private final AnnoDetailActivity activity;

    AnnoDetailBackClickListener(AnnoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
