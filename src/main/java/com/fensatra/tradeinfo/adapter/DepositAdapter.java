/*
 * Adapts a list of deposits for a list view, one row per deposit showing project, bank, receive
 * date and status. setDeposits keeps the given list by reference, and getView recycles rows
 * through a holder stored in the view tag. Every field is restyled on each bind, so colours never
 * carry over from a reused row. Status text and its error colour both come from StatusUtils, keyed
 * on the deposit's margin state.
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
import com.fensatra.tradeinfo.model.Deposit;
import com.fensatra.tradeinfo.util.StatusUtils;

import java.util.List;

public class DepositAdapter extends BaseAdapter {
	private Context context;
	private List<Deposit> deposits;

	public DepositAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Stores the list as given; the list view redraws only after the caller notifies it.
	 */
	public void setDeposits(List<Deposit> deposits) {
		this.deposits = deposits;
	}

	@Override
	public int getCount() {
		return deposits != null ? deposits.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getDeposit(position);
	}
	
	/**
	 * Typed form of getItem; returns null only when no list has been set.
	 */
	public Deposit getDeposit(int position) {
		return deposits != null ? deposits.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DepositViewHolder holder = null;
		// The first time a row is built, its views are looked up once and cached in a holder tag,
		// so later binds of a recycled row reuse them.
		if (convertView == null) {
			holder = new DepositViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.deposit_list_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.deposit_list_item_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.deposit_list_item_time);
			holder.bankView = (TextView) convertView.findViewById(R.id.deposit_list_item_bank);
			holder.statusView = (TextView) convertView.findViewById(R.id.deposit_list_item_status);
			convertView.setTag(holder);
		} else {
			holder = (DepositViewHolder) convertView.getTag();
		}
		Deposit deposit = deposits.get(position);
		// A null or empty project shows a placeholder string in the muted colour; otherwise the
		// project and package code are joined, as in "A - 03".
		if (TextUtils.isEmpty(deposit.getTenderProject())) {
			holder.titleView.setText(context.getResources().getString(R.string.deposit_project_none));
			holder.titleView.setTextColor(context.getResources().getColor(R.color.list_item_time_color));
		} else {
			holder.titleView.setText(deposit.getTenderProject() + " - " + deposit.getPackageCode());
			holder.titleView.setTextColor(context.getResources().getColor(R.color.app_text_black));
		}
		holder.bankView.setText(deposit.getBankName());
		// Turns a date like "2016年1月2日" into "2016-1-2"
		holder.timeView.setText(deposit.getReceiveDate().replace("年", "-").replace("月", "-").replace("日", ""));
		holder.statusView.setText(StatusUtils.getStatusText(deposit.getMarginState()));
		// Both branches set a colour, so a reused row never keeps the red from an earlier error
		// row.
		if (StatusUtils.isErrorStatus(deposit.getMarginState())) {
			holder.statusView.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			holder.statusView.setTextColor(context.getResources().getColor(R.color.list_item_time_color));
		}
		return convertView;
	}
	
	class DepositViewHolder {
		TextView titleView;
		TextView bankView;
		TextView timeView;
		TextView statusView;
	}
	
}
