/*
 * Wallet screen that loads the account balance for the stored login and routes taps on its five
 * rows. The coupon, balance and spending-detail rows require a login and otherwise show a toast.
 * Recharge opens without a check, and invoice only shows a not-available toast. The balance row
 * passes the displayed balance text to BalanceActivity, so its value depends on whether that text
 * has been filled yet.
 */
package com.fensatra.tradeinfo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.model.LoginInfo;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.ToastUtils;

/**
 * 钱包页面
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener{

private RelativeLayout cunponLay,balanceLay,spendDetailLay,rechargeLay,invoiceApplyLay;
 /**
  * Package-private while the other views are private, so same-package code holding this activity
  * can set the shown balance.
  */
 TextView balanceText;
private HttpUtils httpClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
		// Created before loadBalance runs, because loadBalance sends its request through it.
		httpClient=new HttpUtils();
		initViews();
		loadBalance();
	}
   public void initViews(){
	    balanceText=(TextView)findViewById(R.id.balancenum);
	   cunponLay=(RelativeLayout)findViewById(R.id.cunponLay);
	   balanceLay=(RelativeLayout)findViewById(R.id.balanceLay);
	   spendDetailLay=(RelativeLayout)findViewById(R.id.spenddetailLay);
	   rechargeLay=(RelativeLayout)findViewById(R.id.rechargeLay);
	   invoiceApplyLay=(RelativeLayout)findViewById(R.id.invoiceapplyLay);
	   
	   cunponLay.setOnClickListener(this);
	   balanceLay.setOnClickListener(this);
	   spendDetailLay.setOnClickListener(this);
	   rechargeLay.setOnClickListener(this);
	   invoiceApplyLay.setOnClickListener(this);
   }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cunponLay:
			if(AuthRepository.isLoggedIn(getApplicationContext())){
				Intent cuponintent=new Intent(getApplicationContext(),CunponActivity.class);
				cuponintent.putExtra("typeitem", "0");
				startActivity(cuponintent);
			}else{
				ToastUtils.showToast(getApplicationContext(), "请先登录");
			}
			break;
			case R.id.balanceLay:
				if(AuthRepository.isLoggedIn(getApplicationContext())){
					Intent balanceintent=new Intent(getApplicationContext(),BalanceActivity.class);
					Bundle bundle=new Bundle();
					// Sends the text shown at tap time, trimmed, which is still the layout's
					// initial text if the balance reply has not arrived.
					bundle.putString("balancenum", balanceText.getText().toString().trim());
					balanceintent.putExtras(bundle);
					startActivity(balanceintent);
				}else{
					ToastUtils.showToast(getApplicationContext(), "请先登录");
				}
			break;
			case R.id.spenddetailLay:
				if(AuthRepository.isLoggedIn(getApplicationContext())){
					Intent rechagespentintent=new Intent(getApplicationContext(),RechageSpendListActivity.class);
					startActivity(rechagespentintent);
				}else{
					ToastUtils.showToast(getApplicationContext(), "请先登录");
				}
			break;
			case R.id.rechargeLay:
				// Recharge opens without a login check, unlike the three rows above.
				Intent chargeintent=new Intent(getApplicationContext(),ChargeActivity.class);
				startActivity(chargeintent);
			break;
			case R.id.invoiceapplyLay:
				ToastUtils.showToast(getApplicationContext(), "发票申请未开通，敬请期待");
			break;
		default:
			break;
		}
	}
	
	public void loadBalance(){
		RequestParams params=new RequestParams();
		LoginInfo info=AuthRepository.getLoginInfo(getApplicationContext());
		// Without a stored login nothing is requested, and the balance keeps its initial text.
		if(info==null){
			return;
		}
		params.addBodyParameter("loginname",info.getLoginname());
		// The reply goes to an AccountBalanceCallback that is given this activity.
		httpClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/getaccountbalunce", params, new AccountBalanceCallback(this));
		
	}
	
}
