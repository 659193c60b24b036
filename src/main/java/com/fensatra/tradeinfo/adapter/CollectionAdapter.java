/*
 * Shows the user's collected announcements with title, source, type and a time cut to ten
 * characters. setEditMode switches a delete button on each row and redraws the list. Pressing the
 * button sends a cancel request for that row's announcement and collection ids through
 * CollectionApi. The row's DeleteClickListener also takes the reply: it removes the row and shows
 * a toast when the server echoes the announcement id, stores a new collection id when the reply is
 * a pair, and shows the message on failure.
 */
package com.fensatra.tradeinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.api.CollectionApi;
import com.fensatra.tradeinfo.listeners.StringCallback;
import com.fensatra.tradeinfo.model.Anno;
import com.fensatra.tradeinfo.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's collected announcements. In edit mode each row shows a delete button that cancels the
 * collection on the server and drops the row once the server agrees.
 */
public class CollectionAdapter extends BaseAdapter {
	private Context context;
	private List<Anno> annos = new ArrayList<Anno>();
	private boolean editMode;

	public CollectionAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<Anno> annos) {
		// A null list becomes an empty one, so getCount and getView never see null.
		this.annos = annos != null ? annos : new ArrayList<Anno>();
	}

	public boolean isEditMode() {
		return editMode;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return annos.size();
	}

	@Override
	public Object getItem(int position) {
		return annos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.collection_list_item, null);
		}
		Anno anno = annos.get(position);
		((TextView) convertView.findViewById(R.id.trade_list_item_titleTextView)).setText(anno.getTradannoname());
		((TextView) convertView.findViewById(R.id.trade_list_item_areaTextView)).setText(anno.getDatasourcename());
		((TextView) convertView.findViewById(R.id.trade_list_item_infolabelTextView)).setText(anno.getAnnotypename());
		// A time of at least ten characters is cut to its first ten, so a 16-character time keeps
		// only characters 0 to 9. Shorter or null times are shown as they are.
		String time = anno.getDatasourcetime();
		((TextView) convertView.findViewById(R.id.trade_list_item_timeTextView))
				.setText(time != null && time.length() >= 10 ? time.substring(0, 10) : time);
		Button deleteButton = (Button) convertView.findViewById(R.id.collection_delete);
		deleteButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
		// A new listener is made on each bind, which ties the button to the anno now in this row;
		// rows are recycled.
		deleteButton.setOnClickListener(new DeleteClickListener(anno));
		return convertView;
	}

	/** Cancels one collection; the row goes when the server replies with the announcement id. */
	class DeleteClickListener implements View.OnClickListener, StringCallback {
		final Anno anno;

		DeleteClickListener(Anno anno) {
			this.anno = anno;
		}

		@Override
		public void onClick(View v) {
			CollectionApi.getCollection(anno.getTradannoid(), anno.getCollectionid(), this);
		}

		@Override
		public void onText(String annoId) {
			// The id check ignores replies for another announcement. If remove returns false, the
			// row is already gone, so nothing is redrawn or toasted twice.
			if (annoId.equals(anno.getTradannoid()) && annos.remove(anno)) {
				notifyDataSetChanged();
				ToastUtils.showToast(context, context.getString(R.string.collect_cancel_success));
			}
		}

		@Override
		public void onTextPair(String annoId, String collectionId) {
			// A reply that collected again instead: the row keeps its new collection id.
			anno.setCollectionid(collectionId);
		}

		@Override
		public void onFailure(String msg) {
			ToastUtils.showToast(context, msg);
		}
	}
}
