/*
 * Forwards the submit button click to the sign activity's submitSignUp.
 */
package com.fensatra.tradeinfo.activities;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final BidAssistantSignActivity activity;

    SubmitClickListener(BidAssistantSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submitSignUp();
    }

}
