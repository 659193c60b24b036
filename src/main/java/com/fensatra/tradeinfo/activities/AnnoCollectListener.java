/*
 * Applies the result of collecting or un-collecting the announcement shown in AnnoDetailActivity,
 * keeping its toggle and stored collection id in step. onTextPair marks a successful collect and
 * stores the new id, and onText clears the id after a cancel. Both act only when the returned id
 * matches the current announcement's id, so a reply for another announcement changes nothing.
 */
package com.fensatra.tradeinfo.activities;

import android.text.TextUtils;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.listeners.StringCallback;
import com.fensatra.tradeinfo.util.ToastUtils;

 class AnnoCollectListener implements StringCallback {

    private final AnnoDetailActivity activity;

    AnnoCollectListener(AnnoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextPair(String resultAnnoid, String collectionid) {
        if (resultAnnoid.equals(activity.annoDetail.getTradannoid())) {
            activity.collectionToggle.setChecked(true);
            activity.annoDetail.setCollectionid(collectionid);
            ToastUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.collect_success));
        }
    }

    @Override
    public void onText(String resultMsg) {
        if (resultMsg.equals(activity.annoDetail.getTradannoid())) {
            activity.collectionToggle.setChecked(false);
            activity.annoDetail.setCollectionid(null);
            ToastUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.collect_cancel_success));
        }
    }

    @Override
    public void onFailure(String message) {
        // The toggle is reset from whether a collection id is stored, which undoes the user's tap.
        activity.collectionToggle.setChecked(!TextUtils.isEmpty(activity.annoDetail.getCollectionid()));
        ToastUtils.showToast(activity.getApplicationContext(), message);
    }
}
