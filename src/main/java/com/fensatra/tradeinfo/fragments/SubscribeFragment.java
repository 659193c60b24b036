/*
 * Shows the logged-in user's subscribed Anno items in a pull-to-refresh list. A load starts when
 * the fragment resumes or becomes visible with an empty list, or when the user pulls either end.
 * loadData picks a load type and a time from the items already shown, and requestAnnos sends them
 * to AnnoManager. SubscribeLoadCallback adds the results to the adapter and posts messages, which
 * SubscribeHandler turns into layout, refresh and status-text changes.
 */
package com.fensatra.tradeinfo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.activities.SubscribeActivity;
import com.fensatra.tradeinfo.adapter.TradeListAdapter;
import com.fensatra.tradeinfo.api.AnnoManager;
import com.fensatra.tradeinfo.library.PullToRefreshView;
import com.fensatra.tradeinfo.model.Anno;
import com.fensatra.tradeinfo.model.LoginInfo;
import com.fensatra.tradeinfo.util.AuthHelper;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.DialogUtils;
import com.fensatra.tradeinfo.util.TimeUtils;
import com.fensatra.tradeinfo.views.PullRefreshTradeListView;
import com.fensatra.tradeinfo.widget.TopBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SubscribeFragment extends BaseFragment {
	
	LinearLayout subscribeLayout;
	LinearLayout noSubscribeLayout;
	PullRefreshTradeListView listView;
	TextView refreshInfoText;
	private LinearLayout subscribeAddLayout;
	private LinearLayout noSubscribeAddLayout;
	Button rightButton;
	
	TradeListAdapter adapter;
	/**
	 * Set true before each load and cleared by SubscribeHandler (messages 0, 1 and 2) or by
	 * requestAnnos when there is no login info; while true, onResume and onVisible start no load.
	 */
	boolean loading = false;
	
	Handler handler = new SubscribeHandler(this);	
	
	/**
	 * Static entry used by SubscribeRefreshListener, which can't call the private loadData.
	 */
	static void startLoading(SubscribeFragment fragment, boolean isPullDown) {
		fragment.loadData(isPullDown);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.subscribe_list, null);
		initViews(contentView);
		setListeners();
		return contentView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// adapter is created in onCreateView, which runs before onResume.
		if (hasAuthority() && adapter.getCount() == 0&& !loading) {
			loading = true;
			loadData(false);
		}
	}
	
	@Override
	public void onVisible() {
		super.onVisible();
		
		if( null!= getActivity())
		{
			if(!AuthHelper.isLoggedIn(getActivity().getApplicationContext()))
			{
				// A logged-out user only gets the login prompt; no load starts.
				DialogUtils.showLoginPrompt(getActivity());
			}
			else
			{
				if(AuthHelper.hasServeAuthority(getContext(), "701d848f459c4a4397eaf73b0e9102dc")){
					
					// Same guard as in onResume(), so becoming visible does not start a second load.
					if (adapter.getCount() == 0&& !loading) {
						loading = true;
						loadData(false);
					}
				}
				else{
					String serviceName = getString(R.string.subscribe_title);
					String msg = getString(R.string.user_no_purchase, new Object[]{serviceName , serviceName});
					DialogUtils.showConfirm(getActivity(), msg , true);
				}
			}
		}
	
	}
	
	private void initViews(View view) {
		subscribeLayout = (LinearLayout)view.findViewById(R.id.subscribe_layout);
		noSubscribeLayout = (LinearLayout)view.findViewById(R.id.no_subscribe);
		listView = (PullRefreshTradeListView) view.findViewById(R.id.subscribe_pullrefresh_list);
		refreshInfoText = (TextView)view.findViewById(R.id.refresh_info_textview);
		subscribeAddLayout = (LinearLayout) view.findViewById(R.id.subscribe_add_layout);
		noSubscribeAddLayout = (LinearLayout)view.findViewById(R.id.no_subscribe_add_layout);
		TopBarView topBar = (TopBarView)view.findViewById(R.id.subscribe_list_topbarview);
		rightButton = topBar.getRightButton();
		// BOTH lets the user pull at either end; listView.isPullDown() later tells loadData which
		// end was pulled.
		listView.setMode(PullToRefreshView.RefreshMode.BOTH);
		adapter = new TradeListAdapter(getContext());
		listView.setAdapter(adapter);
		// Both content layouts and the settings button stay hidden until SubscribeHandler's first
		// message picks which to show.
		subscribeLayout.setVisibility(View.GONE);
		noSubscribeLayout.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
	}
	
	private void setListeners(){
		
		listView.setOnRefreshListener(new SubscribeRefreshListener(this));
		subscribeAddLayout.setOnClickListener(new SubscribeAddClickListener(this));
		noSubscribeAddLayout.setOnClickListener(new NoSubscribeAddClickListener(this));
		rightButton.setOnClickListener(new SubscribeSettingClickListener(this));
		listView.getRefreshableView().setOnItemClickListener(new AnnoItemClickListener(this));
	}
	
	/**
	 * A pull down (PullToRefreshView.isPullDown) or an empty list requests type "1" from the oldest
	 * time; otherwise type "2" is requested from the newest time.
	 */
	private void loadData(boolean isPullDown) {
		List<Anno> data = adapter.getAnnos();
		//按时间重新排序
		List<Anno> allAnnos = null;
		// Sorting a copy leaves the adapter's own order as is; shown times "09:00", "11:00",
		// "10:00" sort to "11:00", "10:00", "09:00".
		if(data != null && data.size() > 0 ){
			allAnnos = new ArrayList<Anno>();
			allAnnos.addAll(data);
			Collections.sort(allAnnos, new AnnoTimeComparator(this));
		}
		if(isPullDown || data == null || data.size() <=0){
			// For that example a pull down asks for type "1" with "09:00", the last and oldest
			// entry; with no items shown, type "1" is asked with TimeUtils.now().
			String time = allAnnos != null &&  allAnnos.size() > 0
					? allAnnos.get(allAnnos.size()-1).getDatasourcetime()
					: TimeUtils.now();
			requestAnnos("1",time);
		}else{
			
			// For the same example a pull up asks for type "2" with "11:00", the first and newest
			// entry.
			String time = allAnnos != null &&  allAnnos.size() > 0
					? allAnnos.get(0).getDatasourcetime()
					: TimeUtils.now();
			requestAnnos("2",time);
		}
		
	}
	
	final void openSubscribeList() {
		Intent intent = new Intent(getActivity(), SubscribeActivity.class);
		getActivity().startActivity(intent);
	}

	/**
	 * Empties the adapter and AnnoManager's stored subscribed items; the settings button calls
	 * this before opening its screen.
	 */
	final void clearSubscribes() {
		adapter.setAnnos(null);
		AnnoManager.getInstance().clearSubscribed();
	}

	private boolean hasAuthority() {
		// Both a login and the subscription service id are required; onVisible checks the same id.
		return AuthHelper.isLoggedIn(getContext()) 
				&& AuthHelper.hasServeAuthority(getContext(),"701d848f459c4a4397eaf73b0e9102dc");
	}
	
	private void requestAnnos(String loadcontent, String datasourcetime){
		LoginInfo loginInfo = AuthRepository.getLoginInfo(getContext());
		if (loginInfo == null) {
			// Without login info no request is sent, so the flag is cleared here or no later load
			// could start.
			loading = false;
		}else {
			// The callback gets the load type so results go to the matching end of the list.
			AnnoManager.getInstance().requestSubscribedAnnos(loginInfo.getLoginname(),loadcontent,datasourcetime,new SubscribeLoadCallback(this, loadcontent));
		}
		
	}
}
