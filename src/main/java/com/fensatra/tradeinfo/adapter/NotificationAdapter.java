/*
 * Backs a paged notification list: a new page can be added at the end or the front, or the whole
 * list can be swapped. Each row shows the notification's expandable name and its time, plus a
 * recharge link that is visible only when the recharge flag is the string "1". Tapping the link
 * opens the recharge screen through ChargeClickListener, which reads this adapter's
 * package-visible context.
 */
package com.fensatra.tradeinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.model.Notification;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends BaseAdapter {
	/**
	 * Package-visible so that ChargeClickListener can start activities from it.
	 */
	Context context;
	private List<Notification> notifications;
	
	public NotificationAdapter(Context context) {
		this.context = context;
		this.notifications = new ArrayList<Notification>();
	}

	/**
	 * Adds the page after the existing rows, so 20 rows plus a page of 10 gives 30; the null check
	 * covers a list cleared by setNotifications(null).
	 */
	public void appendNotifications(List<Notification> notifications) {
		if (this.notifications == null) {
			this.notifications = new ArrayList<Notification>();
		}
		this.notifications.addAll(notifications);
	}

	/**
	 * Inserts the page ahead of the current first row and keeps the page's own order.
	 */
	public void prependNotifications(List<Notification> notifications) {
		if (this.notifications == null) {
			this.notifications = new ArrayList<Notification>();
		}
		this.notifications.addAll(0, notifications);
	}

	/**
	 * Replaces all rows with this list.
	 */
	public void setNotifications(List<Notification> notifications) {
		// The given list itself becomes the backing list, so later appends and prepends also
		// change the caller's list.
		this.notifications = notifications;
	}

	@Override
	public int getCount() {
		return notifications != null ? notifications.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return notifications != null ? notifications.get(position) : null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NotificationViewHolder holder = null;
		if (convertView == null) {
			holder = new NotificationViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_news_notification_list_item, null);
			holder.nameView = (ExpandableTextView) convertView.findViewById(R.id.expand_text_view);
			holder.rechargeView = (TextView)convertView.findViewById(R.id.notification_recharge);
			holder.timeView = (TextView)convertView.findViewById(R.id.notification_time);
			convertView.setTag(holder);
		} else {
			holder = (NotificationViewHolder) convertView.getTag();
		}
		Notification notification = notifications.get(position);
		holder.nameView.setText(notification.getNotificationName());
		// Putting the literal first also handles a null flag, which hides the link.
		if("1".equals(notification.getIsRecharge())){
			holder.rechargeView.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the row's layout the same whether or not the link
			// shows.
			holder.rechargeView.setVisibility(View.INVISIBLE);
		}
		holder.timeView.setText(notification.getNotificationTime());
		// A fresh listener is set on each bind; it holds no row data, so every visible link does
		// the same thing.
		holder.rechargeView.setOnClickListener(new ChargeClickListener(this));
		return convertView;
	}

	class NotificationViewHolder {
		ExpandableTextView nameView;
		TextView rechargeView;
		TextView timeView;
	}
}
