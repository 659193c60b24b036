/*
 * Turns message 0, posted by BidProjectCallback when project loading ends, into dismissing the
 * activity's progress indicator; any other code is ignored.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Handler;
import android.os.Message;

final class BidSelectedHandler extends Handler {
    final BidSelectedActivity activity;

     BidSelectedHandler(BidSelectedActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.dismissProgress();
			break;
		default:
			break;
		}
	}
}
