/*
 * Saves the confirm checkbox state as a preference keyed by the builder's message: checked stores
 * true, unchecked removes that key.
 */
package com.fensatra.tradeinfo.widget;

import android.widget.CompoundButton;

import com.fensatra.tradeinfo.util.PrefsUtils;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final CompanyConfirmDialog.ConfirmDialogBuilder builder;

    CheckChangeListener(CompanyConfirmDialog.ConfirmDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the builder's checkbox, which is the same box bindViews registers this listener
        // on, so it matches isChecked.
        if (builder.confirmCheckBox.isChecked()) {
            PrefsUtils.putPref(builder.context, builder.message, true);
        } else {
            PrefsUtils.removePref(builder.context, builder.message);
        }
    }
}
