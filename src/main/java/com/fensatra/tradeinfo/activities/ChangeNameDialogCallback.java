package com.fensatra.tradeinfo.activities;

import android.content.Intent;
import android.os.Bundle;

import com.fensatra.tradeinfo.listeners.VoidCallback;

/**
 * Runs after the company-name change is confirmed: opens the edit screen for type "1" (name).
 */
class ChangeNameDialogCallback implements VoidCallback {

    private final CompanyActivity activity;

    ChangeNameDialogCallback(CompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        // The intent is built from the application context, but it is started through the
        // activity, so no new-task flag is needed.
        Intent intent = new Intent(activity.getApplicationContext(), ChangeCompanyMessageActivity.class);
        Bundle bundle = new Bundle();
        // The edit screen picks which field to change from this "type" extra.
        bundle.putString("type", "1");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
