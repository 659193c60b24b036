/*
 * Handles a pick in the platform popup: it hides the popup, stores the choice as selected, and
 * shows the platform name in the area text.
 */
package com.fensatra.tradeinfo.activities;

import com.fensatra.tradeinfo.model.Tranplatform;
import com.fensatra.tradeinfo.views.PlatformPopupView;

class DepositPlatformSelectListener implements PlatformPopupView.OnPlatformSelectListener
{

    final DepositQueryActivity activity;

    DepositPlatformSelectListener(DepositQueryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPlatformSelected(Tranplatform platform)
    {
        activity.platformPopup.hide();
        activity.selectedPlatform = platform;
        // A null pick is still stored, but the area text keeps its old name.
        if (platform != null)
        {
            activity.areaText.setText(platform.getTranplatformname());
        }
    }
}
