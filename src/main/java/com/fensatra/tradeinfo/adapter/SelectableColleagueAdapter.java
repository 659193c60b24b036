/*
 * Shows colleagues with a check box each and tracks which user ids are ticked. selectedIds lives
 * in the adapter and is package-visible, so ColleagueCheckListener can add and remove ids and then
 * report the whole list to the registered OnSelectionChangedListener. Because the selection is
 * keyed by user id rather than by row view, ticks survive scrolling and row reuse.
 */
package com.fensatra.tradeinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.model.ColleagueEntity;
import com.fensatra.tradeinfo.model.ColleagueEntity.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectableColleagueAdapter extends BaseAdapter {
	private List<UserInfo> users;
	/**
	 * Ticked user ids in the order they were checked; the same list object is shared with
	 * ColleagueCheckListener and passed to the listener.
	 */
	List<String> selectedIds=null;

	private Context context;
	/**
	 * Must be set before any box is toggled, because the check listener calls it directly.
	 */
	public OnSelectionChangedListener listener;
	public SelectableColleagueAdapter(Context context) {
		this.context = context;
		this.selectedIds=new ArrayList<String>();
	}
	
	public void setUsers(List<UserInfo> users) {
		this.users = users;
	}

	@Override
	public int getCount() {
		return users != null ? users.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return users != null ? users.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ColleagueViewHolder holder = null;
		if (convertView == null) {
			holder = new ColleagueViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_usecolleage_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.nametext);
			holder.checkBox= (CheckBox) convertView.findViewById(R.id.checkBox);
			convertView.setTag(holder);
		} else {
			holder = (ColleagueViewHolder) convertView.getTag();
		}
		// Starts from an empty UserInfo, and only a set list replaces it with the row's user,
		// whose id is read below.
		UserInfo userinfo=new ColleagueEntity().new UserInfo();
		if (users!=null) {
			userinfo=users.get(position);
			// Fall back to the login name when no user name is set
			if(userinfo.getUsername()!=null && !userinfo.getUsername().equals("")){
				holder.nameText.setText(userinfo.getUsername());
			}else{
				holder.nameText.setText(userinfo.getLoginname());
			}
		}
		String userid=userinfo.getUserid();
		// Replacing the listener after reuse keeps each box tied to the current row's id; the
		// check state is set from selectedIds while no listener is attached.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(selectedIds.contains(userid));
		holder.checkBox.setOnCheckedChangeListener(new ColleagueCheckListener(this, userid));
		return convertView;
	}
	class ColleagueViewHolder {
		CheckBox checkBox;
		TextView nameText;
	}
	/**
	 * Receives the full current selection after every tick or untick.
	 */
	public interface OnSelectionChangedListener {
        void onSelectionChanged(List<String> selectedIds);
    }
	public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
	        this.listener = listener;
	}
}
