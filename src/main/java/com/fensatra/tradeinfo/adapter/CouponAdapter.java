/*
 * Lists the coupons of one tab with amount, name, end date and a state label, and keeps the
 * coupons the user has picked. Only the 可使用 tab draws the amount in orange and leaves the state
 * blank; other tabs show their own tab name as the state. selectItem toggles a coupon in the
 * selection and hands the listener a copy of it. setData replaces the list and also clears the
 * selection.
 */
package com.fensatra.tradeinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.model.CunponEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupons of one tab (可使用 / 已使用 / 已过期); the usable ones can be picked for a purchase.
 */
public class CouponAdapter extends BaseAdapter {
	private Context context;
	private List<CunponEntity.ResPonseData> coupons;
	private String couponType = "";
	/**
	 * Holds the picked coupons in the order they were picked; contains and remove match entries by
	 * the entity's equals.
	 */
	private List<CunponEntity.ResPonseData> selected = new ArrayList<CunponEntity.ResPonseData>();
	private CouponSelectListener selectListener;

	public interface CouponSelectListener {
		void onSelectionChanged(List<CunponEntity.ResPonseData> selected);
	}

	public CouponAdapter(Context context) {
		this.context = context;
	}

	/** A new list drops the earlier selection. */
	public void setData(List<CunponEntity.ResPonseData> coupons, String couponType) {
		this.coupons = coupons;
		this.couponType = couponType;
		selected.clear();
	}

	public void setSelectListener(CouponSelectListener listener) {
		this.selectListener = listener;
	}

	/** Picks or unpicks the coupon at position and reports the whole selection. */
	public void selectItem(int position) {
		CunponEntity.ResPonseData coupon = coupons.get(position);
		// remove returns true when the coupon was already picked, so one call both unpicks it and
		// decides whether to add it.
		if (!selected.remove(coupon)) {
			selected.add(coupon);
		}
		selectListener.onSelectionChanged(new ArrayList<CunponEntity.ResPonseData>(selected));
	}

	@Override
	public int getCount() {
		return coupons != null ? coupons.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return coupons != null ? coupons.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder;
		if (convertView == null) {
			holder = new CouponViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.coupon_list_item, null);
			holder.amountText = (TextView) convertView.findViewById(R.id.coupon_amount);
			holder.nameText = (TextView) convertView.findViewById(R.id.coupon_name);
			holder.dateText = (TextView) convertView.findViewById(R.id.coupon_date);
			holder.stateText = (TextView) convertView.findViewById(R.id.coupon_state);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}
		CunponEntity.ResPonseData coupon = coupons.get(position);
		boolean usable = couponType.equals("可使用");
		holder.amountText.setText("￥" + coupon.getCouponAmount());
		holder.amountText.setTextColor(context.getResources().getColor(usable ? R.color.orange : R.color.list_item_time_color));
		holder.nameText.setText(coupon.getCouponName());
		holder.dateText.setText("有效期至 " + coupon.getEndTime());
		// A picked coupon shows 已选 on any tab. Otherwise usable coupons show nothing, and coupons
		// on the other tabs show their tab name, such as 已过期.
		holder.stateText.setText(selected.contains(coupon) ? "已选" : usable ? "" : couponType);
		return convertView;
	}

	class CouponViewHolder {
		TextView amountText;
		TextView nameText;
		TextView dateText;
		TextView stateText;
	}
}
