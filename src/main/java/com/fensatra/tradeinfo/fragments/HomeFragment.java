/*
 * Home screen with a search box above a tab strip and a pager of TradeListFragment pages, one page
 * per announcement type code. The pager's adapter caches one page per position. Because of that
 * cache, the page listener, the search handlers and refreshCurrentPage all reach the same page
 * instance through getItem(selection). The selected index lives in selection and is written into
 * the Bundle from onCreate when the view is destroyed. Each page change restores that page's own
 * keyword into the search box. The fragment is registered with EventBus for the life of its view
 * so it can report failed loads.
 */
package com.fensatra.tradeinfo.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.model.AnnoType;
import com.fensatra.tradeinfo.util.AppEvents;
import com.fensatra.tradeinfo.util.NetworkUtils;
import com.fensatra.tradeinfo.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment {

    private TabLayout tabLayout;
    ViewPager viewPager;
    EditText searchEditText;
    private Button searchButton;

    private List<AnnoType> annoTypes;

    AnnoPagerAdapter pagerAdapter;
    /**
     * Keyword last sent to the current page, or that page's own keyword after a tab change.
     * SearchClickListener compares against it to skip repeated searches.
     */
    String keyword;
    int selection = 0;// 当前选中的page
    /**
     * Bundle given to onCreate. onDestroyView writes the selection into it and a later
     * onCreateView reads it back. It stays null, and nothing is kept, when onCreate received no
     * state.
     */
    private Bundle savedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.home_fragment, null);
        if (savedState != null) {
            selection = savedState.getInt("selection", 0);
        }
        tabLayout = (TabLayout) rootView.findViewById(R.id.home_tablayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.trade_info_viewpager);
        searchEditText = (EditText) rootView.findViewById(R.id.home_search_edittext);
        searchButton = (Button) rootView.findViewById(R.id.home_search_buton);

        setupSearchBox();
        setupTabs();
        // Paired with the unregister in onDestroyView, so each view registers exactly once.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchEditText != null) {
            // Stops the search box from holding focus when the screen returns.
            searchEditText.clearFocus();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (savedState != null) {
            savedState.putInt("selection", selection);
        }
    }

    /**
     * Scrolls the shown page to its top. pagerAdapter must already exist, so call this only after
     * onCreateView.
     */
    public void refreshCurrentPage() {
        TradeListFragment fragment = (TradeListFragment) pagerAdapter.getItem(selection);
        fragment.scrollToTop();
    }

    private void setupSearchBox() {
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        searchEditText.clearFocus();
        Drawable drawable = getResources().getDrawable(R.mipmap.home_search_button);
        int size = getResources().getDimensionPixelOffset(R.dimen.search_edittext_button_size);
        // Scales the search icon to a square of the dimension's size and places it at the start of
        // the box.
        drawable.setBounds(0, 0, size, size);
        searchEditText.setCompoundDrawables(drawable, null, null, null);

        searchEditText.setOnKeyListener(new SearchKeyListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
    }

    private void setupTabs() {
        annoTypes = new ArrayList<>();
        // Fixed tab set: positions 0, 1 and 2 map to codes "01", "02" and "03", and each page is
        // built from its code.
        annoTypes.add(new AnnoType("招标公告", "01"));
        annoTypes.add(new AnnoType("预审公示", "02"));
        annoTypes.add(new AnnoType("结果公示", "03"));

        tabLayout.removeAllTabs();
        for (AnnoType annoType : annoTypes) {
            tabLayout.addTab(tabLayout.newTab().setText(annoType.getAnnoTypeName()));
        }
        // Added before the adapter and current item are set, so later page changes update
        // selection and the search box.
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        pagerAdapter = new AnnoPagerAdapter(getActivity().getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Restores the saved index. setupWithViewPager then builds the tabs from the adapter's
        // titles, which come from the same list.
        viewPager.setCurrentItem(selection);
        tabLayout.setupWithViewPager(viewPager);
        // The starting page is asked to reload directly here, in addition to the reloads done on
        // later page selections.
        TradeListFragment fragment = (TradeListFragment) pagerAdapter.getItem(selection);
        fragment.reloadIfPending();
    }

    /**
     * Sends the box text, even when empty, to the current page, then hides the keyboard. keyword
     * records what was sent so the click handler can skip repeats.
     */
    final void performSearch() {
        keyword = searchEditText.getText().toString();

        TradeListFragment fragment = (TradeListFragment) pagerAdapter.getItem(selection);
        fragment.search(keyword);

        hideKeyboard();
        searchEditText.clearFocus();
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void onEvent(AppEvents.ProjectTypeResult result) {
        // Removes the sticky copy so the same result is not delivered again on the next
        // registration.
        EventBus.getDefault().removeStickyEvent(result);
        switch (result) {
            case FAIL:
                // Shows a toast only while the fragment is attached and its inherited visible flag
                // is set, using the offline message when the network check fails. Other results
                // are ignored.
                if (isAdded() && visible) {
                    if (!NetworkUtils.isNetworkAvailable(getContext())) {
                        ToastUtils.showToast(getContext(), getString(R.string.network_unavailable));
                    } else {
                        ToastUtils.showToast(getContext(), getString(R.string.trade_refresh_fail));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Serves pages from a position-keyed cache, so getItem returns the same instance on every
     * call. The direct getItem calls in this class rely on that to reach the page on screen. It
     * uses the fragment manager that setupTabs passes in, which is the activity's.
     */
    public class AnnoPagerAdapter extends FragmentPagerAdapter {
        private Map<Integer, TradeListFragment> fragmentCache;

        public AnnoPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentCache = new HashMap<>();
        }

        @Override
        public Fragment getItem(int position) {
            TradeListFragment fragment = fragmentCache.get(position);
            if (fragment == null) {
                fragment = TradeListFragment.newInstance(annoTypes.get(position).getAnnoTypeCode());
                fragmentCache.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Reports zero pages until setupTabs fills annoTypes.
            return annoTypes == null ? 0 : annoTypes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return annoTypes.get(position).getAnnoTypeName();
        }
    }


}
