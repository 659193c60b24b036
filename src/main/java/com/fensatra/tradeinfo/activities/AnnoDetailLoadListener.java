/*
 * Stores the loaded announcement detail on AnnoDetailActivity once it arrives.
 */
package com.fensatra.tradeinfo.activities;

import com.fensatra.tradeinfo.listeners.AnnoDetailCallback;
import com.fensatra.tradeinfo.model.AnnoDetail;

 class AnnoDetailLoadListener implements AnnoDetailCallback {

    private final AnnoDetailActivity activity;
    private final String annoId;

    AnnoDetailLoadListener(AnnoDetailActivity activity, String annoId) {
        this.activity = activity;
        this.annoId = annoId;
    }

    @Override
    public void onDetailLoaded(AnnoDetail annoDetail) {
        // With no detail, a blank AnnoDetail holding only the requested id is kept, so id checks
        // such as those in AnnoCollectListener still match. The bottom layout is not refreshed and
        // nothing is reported.
        if(annoDetail == null) {
            activity.annoDetail = new AnnoDetail();
            activity.annoDetail.setTradannoid(annoId);
        } else {
            activity.annoDetail = annoDetail;
            activity.updateBottomLayout();
            activity.reportStart();
        }
    }
}
