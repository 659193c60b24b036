/*
 * Shows price-per-duration packages, one per row, and highlights one chosen row. Each package is a
 * map read by the "Price" and "Time" keys, so Price 30 and Time 90 render as 30元/90天. The caller
 * sets the chosen row with setSelectedPosition. Whenever getView binds that row, it changes the
 * background and hands the row's map to the OnPackageSelectedListener, so the callback fires on
 * every bind of the selected row, not just once.
 */
package com.fensatra.tradeinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipPackageAdapter extends BaseAdapter {
	private List<Map<String,Object>> packageMaps;
	private Context context;
	/**
	 * -1 means nothing is selected, since no row has that position.
	 */
	private int selectedPosition=-1;
	
	public VipPackageAdapter(Context context) {
		this.context = context;
	}
	
	public void setPackageMaps(List<Map<String,Object>> packages) {
		this.packageMaps = packages;
	}

	@Override
	public int getCount() {
		return packageMaps != null ? packageMaps.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return packageMaps != null ? packageMaps.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Only stores the index; the highlight and the callback follow on the next bind of that row.
	 */
	public void setSelectedPosition(int position){
		selectedPosition=position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VipPackageViewHolder holder = null;
		if (convertView == null) {
			holder = new VipPackageViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_vippackage_item, null);
			holder.packageText = (TextView) convertView.findViewById(R.id.packagetext);
			convertView.setTag(holder);
		} else {
			holder = (VipPackageViewHolder) convertView.getTag();
		}
		// With no list set, an empty map is what reaches the listener.
		Map<String,Object> map = new HashMap<String, Object>();
		if (packageMaps != null) {
			map=packageMaps.get(position);
			holder.packageText.setText(map.get("Price")+"元/"+map.get("Time")+"天");
		}
		if(selectedPosition==position){
			holder.packageText.setBackgroundResource(R.mipmap.trade_moneychanged);
			 listener.onPackageSelected(map);
		}else{
			// Every other row gets the plain background, which clears any highlight left on a
			// reused view.
			holder.packageText.setBackgroundResource(R.color.gray_ea);
		}
		return convertView;
	}
	
	public OnPackageSelectedListener listener;
	public interface OnPackageSelectedListener {
		void onPackageSelected(Map<String, Object> packageMap);
    }
	public void setOnPackageSelectedListener(OnPackageSelectedListener listener) {
	        this.listener = listener;
	}
	class VipPackageViewHolder {
		TextView packageText;
	}

}
