/*
 * Reuses the rows of SelectableColleagueAdapter and only hides each row's check box, giving a
 * colleague list with nothing to select.
 */
package com.fensatra.tradeinfo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.model.ColleagueEntity.UserInfo;

import java.util.List;

/**
 * Read-only colleague list: the rows of SelectableColleagueAdapter without their check boxes.
 */
public class ColleagueAdapter extends SelectableColleagueAdapter {

	public ColleagueAdapter(Context context) {
		super(context);
	}

	public void setData(List<UserInfo> users) {
		setUsers(users);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// The box is hidden on every call because the parent builds or refreshes the row first.
		view.findViewById(R.id.checkBox).setVisibility(View.GONE);
		return view;
	}
}
