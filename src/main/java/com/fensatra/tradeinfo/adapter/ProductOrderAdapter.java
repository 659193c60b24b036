/*
 * Lists product orders, one row per order, showing a prefixed product name, the order amount, and
 * the user names from the order's authority list joined by commas. setOrders keeps the given list
 * by reference, and rows are recycled through a holder stored in the view tag.
 */
package com.fensatra.tradeinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.model.ProductOrderEntity.ProductOrder.order;

import java.util.List;

public class ProductOrderAdapter extends BaseAdapter {
	private Context context;
	private List<order> orders;

	public ProductOrderAdapter(Context context) {
		this.context = context;
	}
	
	public void setOrders(List<order> orders) {
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders != null ? orders.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return orders != null ? orders.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductOrderViewHolder holder = null;
		if(convertView == null) {
			holder = new ProductOrderViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_consum_record_detail_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.proudctlisttext);
			holder.usersView = (TextView) convertView.findViewById(R.id.productusers);
			holder.moneyView = (TextView) convertView.findViewById(R.id.productmoney);
			convertView.setTag(holder);
		} else {
			holder = (ProductOrderViewHolder) convertView.getTag();
		}
		order order = orders.get(position);
		holder.titleView.setText("交易头条-" + order.productname);
		String authorNames = "";
		// A null authority list leaves the users field empty, and so does an empty one, because
		// the loop adds nothing to trim.
		if(order.authoritylist != null) {
			for(int i=0;i<order.authoritylist.size();i++){
				// For two users this builds "a,b,", and the trailing comma is removed below.
				authorNames = authorNames + order.authoritylist.get(i).username + ",";
			} 
			// Drop the trailing comma
			if (authorNames.length() > 0) {
				authorNames =authorNames.substring(0, authorNames.length()-1);
			}
		}
		holder.usersView.setText(authorNames);
		holder.moneyView.setText(order.orderamount);
		return convertView;
	}
	
	class ProductOrderViewHolder {
		TextView titleView;
		TextView usersView;
		TextView moneyView;
	}

}
