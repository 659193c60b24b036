/*
 * Pager listener that, on each page selection, records the index in the home fragment, shows that
 * page's own keyword in the search box and calls the page's reloadIfPending.
 */
package com.fensatra.tradeinfo.fragments;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment home;

    TabPageChangeListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        home.viewPager.setCurrentItem(position);
        home.selection = position;
        TradeListFragment fragment = (TradeListFragment) home.pagerAdapter.getItem(position);
        // Each page keeps its own keyword, so the box and keyword follow the selected page rather
        // than the last search.
        home.keyword = fragment.getKeyword();
        home.searchEditText.setText(home.keyword);
        fragment.reloadIfPending();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
