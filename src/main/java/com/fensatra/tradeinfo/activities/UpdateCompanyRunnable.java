/*
 * Shows the stored tenderNo on the sign screen and asks the user to confirm the company when that
 * value has no saved preference.
 */
package com.fensatra.tradeinfo.activities;

import android.widget.TextView;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.util.PrefsUtils;
import com.fensatra.tradeinfo.widget.CompanyConfirmDialog;

class UpdateCompanyRunnable implements Runnable {
    final SignResponseCallback owner;

    UpdateCompanyRunnable(SignResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((TextView) this.owner.activity.findViewById(R.id.bidding_sign_company)).setText(this.owner.activity.tenderNo);
        // The confirm dialog is skipped once a preference exists under the tenderNo key.
        if (!PrefsUtils.hasPref(this.owner.activity, this.owner.activity.tenderNo)) {
            CompanyConfirmDialog.showConfirm(this.owner.activity, this.owner.activity.tenderNo);
        }
    }
}
