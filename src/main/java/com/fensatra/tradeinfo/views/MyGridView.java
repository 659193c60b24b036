/*
 * GridView that measures with an unbounded-style height so that every row is laid out, rather than
 * only the rows that fit a fixed height.
 */
package com.fensatra.tradeinfo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 让高度展开以显示全部子项；
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
		// MeasureSpec packs the mode into the top two bits, so Integer.MAX_VALUE >> 2 is the
		// largest size that fits. AT_MOST with that size lets the grid take the full height of all
		// its rows.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
