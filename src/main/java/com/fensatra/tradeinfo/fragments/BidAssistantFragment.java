/*
 * Menu screen with three entries: sign, progress and deposit. Each entry needs a login, and sign
 * and deposit also need a granted service. Authority data is refreshed when the view is created
 * and each time the fragment becomes visible. A click is then routed by three checks: the login
 * state, whether authority has been loaded, and whether the service id is granted. Depending on
 * these, the user reaches the login screen, a permission prompt, the feature's activity or a
 * purchase notice.
 */
package com.fensatra.tradeinfo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.activities.BidAssistantListActivity;
import com.fensatra.tradeinfo.activities.DepositQueryActivity;
import com.fensatra.tradeinfo.activities.LoginActivity;
import com.fensatra.tradeinfo.activities.PermissionPromptActivity;
import com.fensatra.tradeinfo.util.AuthHelper;
import com.fensatra.tradeinfo.util.DialogUtils;
import com.fensatra.tradeinfo.util.ToastUtils;

public class BidAssistantFragment extends BaseFragment implements View.OnClickListener{
	
	/** 显示竞价助手 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.bid_assistant,
				null);
		initViews(view);
		AuthHelper.refreshAuthority(getContext(), false);
		
		return view;
	}

	@Override
	public void onVisible() {
		super.onVisible();
		// The refresh is skipped while no context is attached.
		if (null != getContext()) {
			AuthHelper.refreshAuthority(getContext(), false);
		}
	}

	private void initViews(View view) {
		LinearLayout bid_assistant_sign = (LinearLayout) view.findViewById(R.id.bidding_assistant_sign);
		LinearLayout bid_assistant_progress = (LinearLayout) view.findViewById(R.id.bidding_assistant_progress);
		LinearLayout bid_assistant_money = (LinearLayout) view.findViewById(R.id.bidding_assistant_money);
		bid_assistant_sign.setOnClickListener(this);
		bid_assistant_progress.setOnClickListener(this);
		bid_assistant_money.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Login is checked before the clicked id, so every entry, including the unopened progress
		// entry, sends a logged-out user to LoginActivity with request code 0.
		if (!AuthHelper.isLoggedIn(getContext())) {
			ToastUtils.showToast(getContext(), getString(R.string.user_no_login));
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivityForResult(intent, 0);
		}
		else {
			switch (v.getId()) {
				case R.id.bidding_assistant_sign:
					openSign();
					break;
				case R.id.bidding_assistant_progress:
					ToastUtils.showToast(getContext(), "暂未开放此功能，敬请期待！");
					break;
				case R.id.bidding_assistant_money:
					openDeposit();
					break;
				default:
					break;
			}
		}
	}
	
	private void openSign(){
		// Until authority has been loaded, the prompt screen is shown instead; it is told this is
		// the sign entry and whether the service is already granted.
		if(!AuthHelper.isAuthorityLoaded(getContext())){
			Intent intent = new Intent(getActivity(), PermissionPromptActivity.class);
			intent.putExtra("isSign", true);
			intent.putExtra("isBuy", AuthHelper.hasServeAuthority(getContext(), "3f1453a5b94c426db5a6794fd7bc2c09"));
			startActivity(intent);
		}
		else{
			// The same id string is used in both branches; changing one without the other makes
			// the prompt and the gate disagree.
			if(AuthHelper.hasServeAuthority(getContext(), "3f1453a5b94c426db5a6794fd7bc2c09")){
	    		Intent intent = new Intent(getActivity(), BidAssistantListActivity.class);
	    		startActivity(intent);
	    	}
	    	else{
	    		String serviceName =  getString(R.string.bidding_sign_title);
				// The service name fills both placeholders of the purchase notice.
				String msg = getString(R.string.user_no_purchase, new Object[]{serviceName , serviceName});
				DialogUtils.showConfirm(getActivity(), msg , true);
	    	}
		}
	}
	
	private void openDeposit(){
		// Same flow as openSign, but with isSign false and the deposit service id.
		if(!AuthHelper.isAuthorityLoaded(getContext())){
			Intent intent = new Intent(getActivity(), PermissionPromptActivity.class);
			intent.putExtra("isSign", false);
			intent.putExtra("isBuy", AuthHelper.hasServeAuthority(getContext(), "dc61c382c648426eacff7a0852c0d268"));
			startActivity(intent);
		}
		else{
			if(AuthHelper.hasServeAuthority(getContext(), "dc61c382c648426eacff7a0852c0d268")){
	    		Intent intent = new Intent(getActivity(), DepositQueryActivity.class);
	    		startActivity(intent);
			}
			else{
				String serviceName =  getString(R.string.deposit_title);
				String msg = getString(R.string.user_no_purchase, new Object[]{serviceName , serviceName});
				DialogUtils.showConfirm(getActivity(), msg , true);
			}
		}
	}
}
