/*
 * Marker type: a ViewPager page-change listener that adds no methods of its own.
 */
package com.fensatra.tradeinfo.library.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface IndicatorPageChangeListener extends ViewPager.OnPageChangeListener {
}
