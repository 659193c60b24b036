/*
 * When the spend filter popup closes, restores the window to full opacity, undoing WindowDimTask's
 * 0.6, and sets the arrow icon back to its up state.
 */
package com.fensatra.tradeinfo.activities;

import android.widget.PopupWindow;

import com.fensatra.tradeinfo.R;

 class SpendFilterDismissListener implements PopupWindow.OnDismissListener {

    private final RechageSpendListActivity activity;

    SpendFilterDismissListener(RechageSpendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setWindowAlpha(1.0f);
        activity.arrowImage.setBackgroundResource(R.mipmap.trade_selectup);
    }
}
