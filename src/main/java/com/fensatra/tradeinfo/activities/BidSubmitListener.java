/*
 * On the submit click, collects the ids of the selected sections of BidSelectedActivity into one
 * comma-separated string. It then opens BidAssistantSignActivity with that string and the
 * project's two ids. When no section is selected, it only shows a toast asking for one.
 */
package com.fensatra.tradeinfo.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fensatra.tradeinfo.model.BidSection;
import com.fensatra.tradeinfo.util.ToastUtils;

final class BidSubmitListener implements View.OnClickListener {
    final BidSelectedActivity activity;

    BidSubmitListener(BidSelectedActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
		int count = 0;
		String bidpackage = "";
		if (activity.sections != null && activity.sections.size() > 0) {
			for (BidSection bidSection : activity.sections) {
				if (bidSection.getIsselected()) {
					count++;
					bidpackage += bidSection.getSectionid() + ",";
				}
			}
			if (!TextUtils.isEmpty(bidpackage)) {
				// Drops the trailing comma, e.g. selected ids a and b build "a,b," and become
				// "a,b".
				bidpackage = bidpackage.substring(0, bidpackage.length() - 1);
			}
		}

		if (count == 0) {
			ToastUtils.showToast(activity.getApplicationContext(), "请选择标段！");
		} else {
			Intent intent = new Intent(activity, BidAssistantSignActivity.class);
			intent.putExtra("bidpackage", bidpackage);
			intent.putExtra("tenderProjectId", activity.tenderProjectId);
			intent.putExtra("tranPlatformCode", activity.tranPlatformCode);
			activity.startActivity(intent);
		}
	}
}
