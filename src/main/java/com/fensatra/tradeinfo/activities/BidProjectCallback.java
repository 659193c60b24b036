/*
 * Handles the loaded project JSON for BidSelectedActivity: it fills the name and code views, keeps
 * the ids that the submit listener sends on, and turns the section array into BidSection objects
 * with Gson. It then binds those sections to the list through a fresh adapter. Every path ends by
 * posting message 0, and the activity's handler answers that message by dismissing progress.
 */
package com.fensatra.tradeinfo.activities;

import com.google.gson.Gson;
import com.fensatra.tradeinfo.adapter.BidSectionAdapter;
import com.fensatra.tradeinfo.listeners.JsonCallback;
import com.fensatra.tradeinfo.model.BidSection;
import com.fensatra.tradeinfo.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BidProjectCallback implements JsonCallback {
    final BidSelectedActivity activity;

    BidProjectCallback(BidSelectedActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onJsonLoaded(JSONObject json) {
		try {
			JSONObject projectObj = null;
			// A missing or null project yields an empty object, so the header block below is
			// skipped.
			if (!json.isNull("tendetProject")) {
				projectObj = json.getJSONObject("tendetProject");
			} else {
				projectObj = new JSONObject();
			}
			if (projectObj != null && projectObj.length() > 0) {
				// getString throws on a missing key, which jumps to the catch before any sections
				// load; the two ids below fall back to an empty string instead.
				activity.projectNameView.setText(projectObj.getString("TenderProjectName"));
				activity.projectCodeView.setText("交易编码：" + projectObj.getString("TransactionCode"));
				
				activity.tenderProjectId = projectObj.optString("JyOldID");
				activity.tranPlatformCode = projectObj.optString("TranPlatformCode");
			}
			
			JSONArray sections = json.optJSONArray("sectionList");
			
			// An absent or empty array still gets an empty list, so the adapter and the submit
			// listener never see null sections.
			if (sections != null && sections.length() > 0) {
				Gson gson = new Gson();
				activity.sections = gson.fromJson(sections.toString(), new ProjectSectionType()
						.getType());
			} else {
				activity.sections = new ArrayList<BidSection>();
			}
			
			activity.adapter = new BidSectionAdapter(activity.getApplicationContext());
			activity.adapter.setSections(activity.sections);

			activity.listView.setAdapter(activity.adapter);

			activity.handler.sendEmptyMessage(0);
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(0);
			ToastUtils.showToast(activity.getApplicationContext(), "出现异常，获取项目信息失败!");
		}
	}
	
	@Override
	public void onFailed() {
		activity.handler.sendEmptyMessage(0);

		ToastUtils.showToast(activity.getApplicationContext(), "出现异常，获取项目信息失败!");
	}
}
