package com.fensatra.tradeinfo.activities;

import android.support.v4.b.ab;
import android.support.v4.b.m;
import android.support.v4.b.t;

/**
 * Serves the activity's fragment list to the main pager.
 */
class MainPagerAdapter extends ab {
  final MainActivity activity;

  MainPagerAdapter(MainActivity activity, t fm) {
    super(fm);
    this.activity = activity;
  }

  @Override
  public int b() {
    return activity.fragments.size();
  }

  @Override
  public m a(int position) {
    return activity.fragments.get(position);
  }
}
