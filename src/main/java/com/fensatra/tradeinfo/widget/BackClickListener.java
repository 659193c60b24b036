/*
 * Click handler that posts AppEvents.BackEvent.BACK on the default EventBus, so any registered
 * subscriber can react to the back press.
 */
package com.fensatra.tradeinfo.widget;

import android.view.View;

import de.greenrobot.event.EventBus;
import com.fensatra.tradeinfo.util.AppEvents;

class BackClickListener implements View.OnClickListener {
    final TopBarView topBar;

    BackClickListener(TopBarView topBar) {
        this.topBar = topBar;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(AppEvents.BackEvent.BACK);
    }
}
