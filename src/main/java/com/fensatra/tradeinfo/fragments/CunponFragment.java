/*
 * Hosts three coupon tabs in a ViewPager linked to a TabPageIndicator. The pager adapter creates
 * one CouponFragment per tab, passing it the tab title and a type value read from the hosting
 * activity's "typeitem" extra. It keeps each page in a map so later requests reuse it.
 */
package com.fensatra.tradeinfo.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.library.viewpagerindicator.TabPageIndicator;

import java.util.HashMap;
import java.util.Map;

public class CunponFragment extends BaseFragment implements View.OnClickListener {
	
	private ViewPager viewPager;
	private CunponPagerAdapter pagerAdapter;
	private TabPageIndicator tabIndicator;
	
	/**
	 * Tab order here defines page order and the title handed to each CouponFragment.
	 */
	private static final String[] tabTitles = new String[]{"可使用","已使用","已过期"};
	
	private String typeItem;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_cunpon, null);
		initViews(contentView);
		return contentView;
	}
	
	private void initViews(View view){
		// The adapter uses the activity's fragment manager, not a child manager of this fragment.
		pagerAdapter = new CunponPagerAdapter(getActivity().getSupportFragmentManager());
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		
		tabIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
		tabIndicator.setViewPager(viewPager);

		// A limit of 2 keeps all three pages alive: from page 0, pages 1 and 2 are both within
		// reach.
		viewPager.setOffscreenPageLimit(2);
		// Each page captures typeItem only when getItem first creates it, so this value must be
		// set before the pager asks for a page.
		typeItem = getActivity().getIntent().getStringExtra("typeitem");
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			default:
				break;
		}
	}
	
	class CunponPagerAdapter extends FragmentPagerAdapter{
		
		private Map<Integer, CouponFragment> fragments;
		
		public CunponPagerAdapter(FragmentManager fm) {
			super(fm);
			fragments = new HashMap<Integer, CouponFragment>();
		}
		@Override
		public Fragment getItem(int position) {
			// Cached by position, so each position is created at most once for this adapter
			// instance.
			CouponFragment fragment = fragments.get(position);
			if(fragment == null){
				fragment = CouponFragment.newInstance(tabTitles[position % tabTitles.length],typeItem);
				fragments.put(position, fragment);
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// With getCount of 3, positions run 0 to 2 and the modulo leaves them unchanged.
			return tabTitles[position % tabTitles.length];
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}
		
	}

}
