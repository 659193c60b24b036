/*
 * Shows one announcement type as a pull-to-refresh list whose type, keyword, row and scroll offset
 * live in the arguments bundle. onCreateView reads them, binds the list and fills it from
 * AnnoManager. onDestroyView writes them back, so the next view resumes at the same place.
 * TradeListRefreshListener sends pulls from either end to loadData, and both search and loadData
 * ask the server for data through requestAnnos with an AnnoLoadCallback. reloadIfPending may run
 * before the view exists; it then sets pendingLoad, and onCreateView shows the cached list once
 * the adapter is built.
 */
package com.fensatra.tradeinfo.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.TradeInfoApplication;
import com.fensatra.tradeinfo.adapter.TradeListAdapter;
import com.fensatra.tradeinfo.api.AnnoManager;
import com.fensatra.tradeinfo.library.PullToRefreshView;
import com.fensatra.tradeinfo.model.Anno;
import com.fensatra.tradeinfo.util.TimeUtils;
import com.fensatra.tradeinfo.views.PullRefreshTradeListView;

import java.util.List;

// 头条新闻 展示
public class TradeListFragment extends BaseFragment {

	private String annoType;

	private int position;

	PullRefreshTradeListView listView;

	TextView infoTextView;
	TradeListAdapter adapter;

	String keyword = null;

	private boolean pendingLoad = false;

	public static TradeListFragment newInstance(String annoType) {
		TradeListFragment fragment = new TradeListFragment();
		Bundle args = new Bundle();
		args.putString("annotype", annoType);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.trade_list_new, null);

		annoType = getArguments().getString("annotype");
		scrollY = getArguments().getInt("scrollY");
		position = getArguments().getInt("position");
		keyword = getArguments().getString("keyword");

		// bindViews must run first, because loadCachedAnnos and showCachedAnnos both use the list
		// and adapter it creates.
		bindViews(view);
		setListeners();

		// 初始化和显示本地缓存的数据
		loadCachedAnnos();


		if (pendingLoad) {
			showCachedAnnos();
		}

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		saveState();
	}

	private void saveState() {
		getArguments().putInt("scrollY", listView.getListScrollY());
		getArguments().putString("annotype", annoType);
		getArguments().putInt("position", listView.getRefreshableView().getFirstVisiblePosition());
		getArguments().putString("keyword", keyword);
	}

	private void bindViews(View view) {
		listView = (PullRefreshTradeListView) view.findViewById(R.id.pull_refresh_list);
		infoTextView = (TextView) view.findViewById(R.id.refresh_info_textview);
		infoTextView.setVisibility(View.GONE);
		adapter = new TradeListAdapter(getContext());
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshView.RefreshMode.BOTH);
	}

	private void setListeners() {
		listView.setOnRefreshListener(new TradeListRefreshListener(this));
		listView.getRefreshableView().setOnItemClickListener(new TradeListItemClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * adapter stays null until onCreateView runs, so an early call only sets a flag and touches no
	 * views.
	 */
	public void reloadIfPending() {
		if (adapter == null) {
			pendingLoad = true;
		} else {
			showCachedAnnos();
		}

	}

	/**
	 * 将列表置顶
	 */
	public void scrollToTop() {
		listView.getRefreshableView().smoothScrollToPositionFromTop(0, 0);
		listView.setRefreshing(true, false);
	}

	/**
	 * 根据关键字搜索
	 * 
	 * @param keyword
	 */
	public void search(String keyword) {
		// A repeat of the current non-null keyword is ignored, while null always falls through and
		// reloads.
		if (keyword != null && keyword.equals(this.keyword))
			return;
		this.keyword = keyword;
		// The old results are dropped from the cache and from the list before the new request
		// starts from the current time.
		AnnoManager.getInstance().clearCachedAnnos(annoType);
		adapter.setAnnos(null);
		adapter.notifyDataSetChanged();
		requestAnnos("1", TimeUtils.now());

		// 数据统计
		if (annoType.equals("01")) {
			TradeInfoApplication.getStatistics().logEvent("searchtype", getActivity(), "annogoods", "交易头条", this.keyword);
		}
		else if (annoType.equals("02")) {
			TradeInfoApplication.getStatistics().logEvent("searchtype", getActivity(), "bidresult", "交易头条", this.keyword);
		}
		else if (annoType.equals("03")) {
			TradeInfoApplication.getStatistics().logEvent("searchtype", getActivity(), "prebidresult", "交易头条", this.keyword);
		}

	}

	/**
	 * @return the keyword
	 */
	public String getKeyword() {
		return keyword;
	}

	private void loadCachedAnnos() {
		List<Anno> annos = AnnoManager.getInstance().loadAnnos(annoType);
		adapter.setAnnos(annos);
		adapter.notifyDataSetChanged();

		listView.onRefreshComplete();
	}

	/**
	 * A pull-up with rows present sends type "2" with the first row's time. Any other case sends
	 * type "1" with the last row's time, or with now when the list is empty. For rows timed a then
	 * b, pull-up gives ("2", a) and pull-down gives ("1", b).
	 */
	void loadData(boolean isPullDown) {
		List<Anno> annos = adapter.getAnnos();
		if (!isPullDown && annos != null && annos.size() > 0) {
			requestAnnos("2", annos.get(0).getDatasourcetime());
		} else {
			requestAnnos("1", annos != null && annos.size() > 0 ? annos.get(annos.size() - 1).getDatasourcetime() : TimeUtils.now());
		}
	}

	/**
	 * 显示本地缓存的数据
	 */
	private void showCachedAnnos() {
		pendingLoad = false;
		// A non-empty cache is shown at the saved position. A null or empty one instead posts
		// RefreshRunnable on handler after 100 ms.
		List<Anno> annos = AnnoManager.getInstance().getCachedAnnos(annoType);
		// 显示
		if (annos != null && annos.size() > 0) {
			// The selection is set right after the data is swapped in, which restores the row and
			// pixel offset read from the arguments.
			adapter.setAnnos(annos);
			// 设置滑动的位置
			listView.getRefreshableView().setSelectionFromTop(position, scrollY);
			adapter.notifyDataSetChanged();
			listView.onRefreshComplete();
			// 没数据
		} else {
			// 延时一段时间
			handler.postDelayed(new RefreshRunnable(this), 100);
		}

		// 数据统计
		if (annoType.equals("01")) {
			TradeInfoApplication.getStatistics().logEvent("currannotype", getActivity(), "annogoods", "交易头条", "");
		}
		else if (annoType.equals("02")) {
			TradeInfoApplication.getStatistics().logEvent("currannotype", getActivity(), "bidresult", "交易头条", "");
		}
		else if (annoType.equals("03")) {
			TradeInfoApplication.getStatistics().logEvent("currannotype", getActivity(), "prebidresult", "交易头条", "");
		}
	}

	Handler handler = new HotTipHandler(this);

	private int scrollY = 0;

	/**
	 * 请求服务器
	 */
	private void requestAnnos(String loadType, String infoTime) {
		// keyword goes with every request, so after a search both refresh directions stay
		// filtered.
		AnnoManager.getInstance().requestAnnoList(annoType, loadType, infoTime, keyword, new AnnoLoadCallback(this));
	}


}
