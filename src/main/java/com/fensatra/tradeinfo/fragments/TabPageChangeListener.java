package com.fensatra.tradeinfo.fragments;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.f {
    final HomeFragment home;

    TabPageChangeListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void b(int position) {
        home.viewPager.setCurrentItem(position);
        home.selection = position;
        TradeListFragment fragment = (TradeListFragment) home.pagerAdapter.a(position);
        home.keyword = fragment.getKeyword();
        home.searchEditText.setText(home.keyword);
        fragment.reloadIfPending();
    }

    @Override
    public void a(int state) {

    }
}
