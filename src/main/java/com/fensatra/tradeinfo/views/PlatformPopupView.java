/*
 * Drop-down panel listing trading platforms, starting hidden until show() is called. The list
 * given to the constructor is shared by reference with the inner adapter and with
 * PlatformItemClickListener, which indexes it by the tapped position. selectedIndex is likewise
 * shared: the click listener writes it and the adapter reads it to colour the chosen row blue and
 * the others black.
 */
package com.fensatra.tradeinfo.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.model.Tranplatform;

import java.util.List;

public class PlatformPopupView extends LinearLayout {

	private ListView listView;
	private PlatformAdapter adapter;
	OnPlatformSelectListener platformSelectListener;
	/**
	 * Same list object the adapter holds, so changes to it show after the next
	 * notifyDataSetChanged, which show() calls.
	 */
	List<Tranplatform> platforms;
	/** 当前点中的item索引 */
	int selectedIndex;

	public PlatformPopupView(Context context, List<Tranplatform> platforms) {
		super(context);
		this.platforms = platforms;
		initView(context);
		setVisibility(View.GONE);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this view as the root attaches the layout directly inside this
		// LinearLayout.
		View contentView = inflater.inflate(R.layout.deposit_area_select, this);
		listView = (ListView) contentView.findViewById(R.id.deposit_listView);
		adapter = new PlatformAdapter(context, platforms);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PlatformItemClickListener(this));
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public void show() {
		setVisibility(View.VISIBLE);
		// Makes the list rebuild its rows so that the current selectedIndex and list contents are
		// drawn.
		adapter.notifyDataSetChanged();
	}

	public interface OnPlatformSelectListener {
		public void onPlatformSelected(Tranplatform selectedPlatform);
	}
	public void setOnPlatformSelectListener(OnPlatformSelectListener platformSelectListener) {
		this.platformSelectListener = platformSelectListener;
	}

	class PlatformAdapter extends BaseAdapter {

		private Context context;
		private List<Tranplatform> platforms;

		public PlatformAdapter(Context context, List<Tranplatform> platforms) {
			this.context = context;
			this.platforms = platforms;
		}

		@Override
		public int getCount() {
			// A null list is shown as an empty list; with a count of 0, getView is not asked for
			// rows.
			return (platforms != null) ? platforms.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return (platforms != null) ? platforms.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 复用convertView；
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.area_list_item, null);
				TextView nameView = (TextView) convertView.findViewById(R.id.area_textView);
				// The tag caches the name TextView, so reused rows skip findViewById.
				convertView.setTag(nameView);
			}

			TextView nameView = (TextView) convertView.getTag();
			nameView.setText(platforms.get(position).getTranplatformname());

			// Highlights the row matching the outer view's selectedIndex.
			if (selectedIndex == position) {
				nameView.setTextColor(getResources().getColor(R.color.app_blue));
			} else {
				nameView.setTextColor(getResources().getColor(R.color.app_text_black));
			}

			return convertView;
		}
	}
}
