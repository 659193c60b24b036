/*
 * Backs a paged list of announcements, each row showing the title, the data-source name, an
 * optional type label and the source time cut to its first ten characters. Pages can be appended
 * or prepended to the adapter's own list. setAnnos and getAnnos replace the list or read it back
 * by reference.
 */
package com.fensatra.tradeinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.model.Anno;

import java.util.ArrayList;
import java.util.List;

public class TradeListAdapter extends BaseAdapter {
	private Context context;
	private List<Anno> annos;

	public TradeListAdapter(Context context) {
		this.context = context;
		// Starting with an empty list lets the first append or prepend work without a prior set
		// call.
		this.annos = new ArrayList<Anno>();
	}

	/**
	 * Adds the page after the existing rows, so 15 rows plus a page of 15 gives 30, with the new
	 * rows last.
	 */
	public void appendAnnos(List<Anno> annos) {
		if (this.annos == null) {
			this.annos = new ArrayList<Anno>();
		}
		this.annos.addAll(annos);
	}

	/**
	 * Inserts the page ahead of the current first row and keeps the page's own order.
	 */
	public void prependAnnos(List<Anno> annos) {
		if (this.annos == null) {
			this.annos = new ArrayList<Anno>();
		}
		this.annos.addAll(0, annos);
	}

	public void setAnnos(List<Anno> annos) {
		this.annos = annos;
	}

	/**
	 * Returns the backing list itself, so any edits to it change the rows.
	 */
	public List<Anno> getAnnos() {
		return annos;
	}

	@Override
	public int getCount() {
		return annos != null ? annos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return annos != null ? annos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TradeListViewHolder holder = null;
		if (convertView == null) {
			holder = new TradeListViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.trade_list_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.trade_list_item_titleTextView);
			holder.areaView = (TextView) convertView.findViewById(R.id.trade_list_item_areaTextView);
			holder.infoLabelView = (TextView) convertView.findViewById(R.id.trade_list_item_infolabelTextView);
			holder.timeView = (TextView) convertView.findViewById(R.id.trade_list_item_timeTextView);
			convertView.setTag(holder);
		} else {
			holder = (TradeListViewHolder) convertView.getTag();
		}
		Anno anno = annos.get(position);
		holder.titleView.setText(anno.getTradannoname());
		holder.areaView.setText(anno.getDatasourcename());
		// A null or empty type hides the label but keeps its space, because INVISIBLE still takes
		// up room in the layout.
		if (!TextUtils.isEmpty(anno.getAnnotypename())) {
			holder.infoLabelView.setVisibility(View.VISIBLE);
			holder.infoLabelView.setText(anno.getAnnotypename());
		} else {
			holder.infoLabelView.setVisibility(View.INVISIBLE);
		}
		// Keep only the date part
		String timeStr = anno.getDatasourcetime();
		// A 19-character timestamp keeps its first 10 characters, while a shorter string is shown
		// whole.
		if (timeStr.length() >= 10) {
			timeStr = timeStr.substring(0, 10);
		}
		holder.timeView.setText(timeStr);
		return convertView;
	}

	class TradeListViewHolder {
		TextView titleView;
		TextView areaView;
		TextView infoLabelView;
		TextView timeView;
	}

}
