/*
 * Lists subscription products with their state and a buy-or-renew action. Each row tells a product
 * not yet bought from a bought one by its MaxDate and shows either a not-opened note or the expiry
 * date. It also attaches a BuyProductClickListener carrying that row's name, id and introduction,
 * so the purchase screen opens for the right product.
 */
package com.fensatra.tradeinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.model.VipProduct.Product;

import java.util.List;

public class VipProductAdapter extends BaseAdapter {
	private List<Product> products;
	/**
	 * Package-visible so that BuyProductClickListener can start the purchase screen from it.
	 */
	Context context;
	
	public VipProductAdapter(Context context) {
		this.context=context;
	}
	
	public void setProducts(List<Product> products) {
		this.products = products;
	}

	@Override
	public int getCount() {
		return products != null ? products.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return products != null ? products.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		VipProductViewHolder holder = null;
		if (convertView == null) {
			holder = new VipProductViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.vip_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.subscribetext);
			holder.otherView = (TextView) convertView.findViewById(R.id.othertext);
			holder.actionView = (TextView) convertView.findViewById(R.id.rightView);
			convertView.setTag(holder);
		} else {
			holder = (VipProductViewHolder) convertView.getTag();
		}
		Product product = products.get(position);
		final String productname = product.ProductName;
		holder.nameView.setText(productname);
		// A MaxDate of "0" means the product has not been bought yet
		if (product.MaxDate.equals("0")) {
			holder.otherView.setText("尚未开通此服务");
			holder.actionView.setText("购买");
		} else {
			// Any other MaxDate is shown after the expiry label, and the action reads as renew
			// instead of buy.
			holder.otherView.setText("到期时间：" + product.MaxDate);
			holder.actionView.setText("续费");
		}
		// A new listener on each bind replaces the one from the row's previous product, so a
		// reused view opens the purchase screen for the product it now shows.
		holder.actionView.setOnClickListener(new BuyProductClickListener(this, productname,product.ProductId,product.Introduction));
		return convertView;
	}
	
	class VipProductViewHolder {
		TextView nameView;
		TextView otherView;
		TextView actionView;
	}

}
