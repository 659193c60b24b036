/*
 * Feeds a list of account records that shows either spends or recharges, not both at once.
 * setSpends and setRecharges each empty the other kind's copy, store the type label, and append
 * the given records to their own copy. getCount and getItem read whichever copy is non-empty,
 * checking spends first, while getView picks the row kind by the stored label.
 */
package com.fensatra.tradeinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.model.RechargesEntity;
import com.fensatra.tradeinfo.model.RechargesEntity.Recharges;
import com.fensatra.tradeinfo.model.SpendsEntity;
import com.fensatra.tradeinfo.model.SpendsEntity.Spends;

import java.util.ArrayList;
import java.util.List;

public class ConsumeRecordAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Last list passed to setSpends; rows are read from spendList instead.
	 */
	private List<Spends> spends;
	private List<Recharges> recharges;
	/**
	 * Label passed with the last set call; getView compares it with the spend-record literal to
	 * choose the row kind.
	 */
	private String recordType;
	/**
	 * The spends actually shown; setSpends appends to it, so only clear() or setRecharges empties
	 * it.
	 */
	private List<Spends> spendList=new ArrayList<SpendsEntity.Spends>();
	private List<Recharges> rechargeList=new ArrayList<RechargesEntity.Recharges>();
	private List<String> labels = null;

	public ConsumeRecordAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Appends rather than replaces: two calls with 3 and then 2 spends give 5 rows unless clear()
	 * runs between them.
	 */
	public void setSpends(List<Spends> spends,String type) {
		// Emptying the recharges first makes getCount and getItem switch over to the spend copy.
		if(rechargeList != null && rechargeList.size()>0){
			rechargeList.clear();
		}	
		this.spends = spends;
		this.recordType=type;
		spendList.addAll(this.spends);
	}
	
	public void setRecharges(List<Recharges> recharges,String type) {
		if(spendList != null && spendList.size()>0){
			spendList.clear();
		}	
		this.recharges = recharges;
		this.recordType=type;
		rechargeList.addAll(this.recharges);
	}

	/** Empties both copies, for a new choice of record type. */
	public void clear() {
		spendList.clear();
		rechargeList.clear();
	}

	@Override
	public int getCount() {
		// Spends take priority when present; with both copies empty the count is 0, so getView is
		// not asked for rows.
		if(spendList!=null && spendList.size()>0){
			return spendList.size();
		}else{
			return rechargeList!=null&&rechargeList.size()>0?rechargeList.size():0;
		}
	}
	
	@Override
	public Object getItem(int position) {
		if(spendList!=null && spendList.size()>0){
			return spendList.get(position);
		}else{
			// Returns null only when both copies are empty.
			return rechargeList!=null&&rechargeList.size()>0?rechargeList.get(position):null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConsumeRecordViewHolder holder = null;
		if(convertView == null) {
			holder = new ConsumeRecordViewHolder();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.activity_consum_record_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.spendrechargetxt);
			holder.amountView = (TextView) convertView.findViewById(R.id.spendrechargemoney);
			holder.timeView = (TextView) convertView.findViewById(R.id.spendrechargetime);
			convertView.setTag(holder);
		} else {
			holder = (ConsumeRecordViewHolder) convertView.getTag();
		}
		// The record type decides whether spends or recharges are shown
		if(recordType.equals("消费记录")){
			Spends spend = spendList.get(position);
			holder.titleView.setText("购买");
			// Spends get a leading minus, so an amount of 30 shows as -30￥.
			holder.amountView.setText("-"+spend.getSpendingamount()+"￥");
			holder.timeView.setText(spend.getSpendingdate());
		}else{
			Recharges recharge = rechargeList.get(position);
			holder.titleView.setText("充值");
			holder.amountView.setText("+"+recharge.getRechargeamount()+"￥");
			holder.timeView.setText(recharge.getPaymentdate());
		}
		return convertView;
	}
	
	/**
	 * Holds the three text views of one row so that a recycled view skips the findViewById
	 * lookups.
	 */
	class ConsumeRecordViewHolder {
		TextView titleView;
		TextView amountView;
		TextView timeView;
	}

}
