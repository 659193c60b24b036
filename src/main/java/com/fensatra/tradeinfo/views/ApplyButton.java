/*
 * Shows the state of an inquiry button from a deadline string. setDeadline parses the deadline as
 * "yyyy-MM-dd HH:mm:ss" and works out the whole minutes left. It then picks one of three states:
 * past the deadline (disabled, timeout text), under one day (red background, prompt shown with the
 * time left), or a day or more (orange, prompt hidden). The prompt TextView must be set through
 * setPromptView before calling hide, or setDeadline with a date that parses, because both of those
 * paths use it.
 */
package com.fensatra.tradeinfo.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 询价按钮；
 */
public class ApplyButton extends Button {

	private TextView promptView;

	public ApplyButton(Context context) {
		this(context, null);
	}

	public ApplyButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ApplyButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置“剩余时间”提示的视图；
	 * 
	 * @param view
	 */
	public void setPromptView(TextView view) {
		promptView = view;
	}
	
	/**
	 * 隐藏按钮及提示视图；
	 */
	public void hide() {
		setVisibility(View.INVISIBLE);
		promptView.setVisibility(View.GONE);
	}

	/**
	 * 依据截止日期对询价按钮界面进行调整；
	 * 
	 * @param deadline
	 */
	public void setDeadline(String deadline) {
		if (TextUtils.isEmpty(deadline)) {
			setVisibility(View.INVISIBLE);
			return;
		}

		// 算出询价截止时间与当前时间的天数差；
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d = sdf.parse(deadline);
			// Milliseconds left, divided down to whole minutes; long division truncates toward
			// zero, so 90 seconds left gives 1 and 30 seconds past the deadline gives 0, which is
			// not below 0 and falls into the under-a-day branch.
			int diff = (int) ((d.getTime() - now.getTime()) / (60 * 1000));
			// Whole days from minutes, 60 × 24 = 1440 per day; for example 1500 minutes gives 1,
			// so the orange branch is taken.
			int days = (diff / 60) / 24;

			// 询价按钮界面更新；
			if (diff < 0) {
				// 应用截至时间已过期；
				setEnabled(false);
				setText(R.string.anno_detail_apply_timeout);
				promptView.setVisibility(View.GONE);
			}
			else if (days < 1) {
				// 距截止日期还有不足一天；
				setEnabled(true);
				setBackgroundResource(R.drawable.apply_button_red);
				setText(R.string.anno_detail_apply);
				promptView.setVisibility(View.VISIBLE);
				promptView.setText(formatRemaining(diff));
			}
			else {
				// 距截止日期在一天以后；
				setEnabled(true);
				setBackgroundResource(R.drawable.apply_button_orange);
				setText(R.string.anno_detail_apply);
				promptView.setVisibility(View.GONE);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			setVisibility(View.INVISIBLE);
		}

	}

	// 格式化剩余的时间；
	private String formatRemaining(int minute) {
		String remain;
		// Only read when minute is at least 60; for example 150 minutes gives 2 hours.
		int hour = minute / 60;
		// Picks the largest unit that is at least 1, truncating: 45 gives "45分钟", 150 gives "2小时",
		// 3000 gives 50 hours and so "2天".
		if (minute < 60) {
			remain = minute + "分钟";
		}
		else {
			if (hour < 24) {	// 不足一天；
				remain = hour + "小时";
			}
			else {				// 一到多天；
				int d = hour / 24;
				remain = d + "天";
			}
		}

		// The unit text is passed as the format argument of the prompt string resource.
		return getResources().getString(R.string.anno_detail_apply_prompt, remain);
	}
}
