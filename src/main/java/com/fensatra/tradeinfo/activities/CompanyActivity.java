/*
 * Shows the logged-in user's company name, telephone and address, and opens editing for them. On
 * every resume, refreshCompanyInfo reads the stored Authority record for the current login name.
 * It blanks the fields when no one is logged in or no record exists. Row taps check the login
 * state first. The name row asks for confirmation through ChangeNameDialogCallback, while the
 * phone and address rows start ChangeCompanyMessageActivity with a type extra.
 */
package com.fensatra.tradeinfo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.model.Authority;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.ToastUtils;

public class CompanyActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout nameLayout, siteLayout, phoneLayout, addressLayout;
    private TextView nameText, siteText, phoneText, addressText;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        initViews();
    }

    /**
     * Refreshing here rather than in onCreate means the texts are re-read each time this screen
     * returns to the foreground, for example after ChangeCompanyMessageActivity closes.
     */
    @Override
    protected void onResume(){
        super.onResume();
        refreshCompanyInfo();
    }

    public  void initViews(){
        nameLayout = (RelativeLayout)findViewById(R.id.companynameLay);
        siteLayout = (RelativeLayout)findViewById(R.id.companysiteLay);
        phoneLayout = (RelativeLayout)findViewById(R.id.companyphoneLay);
        addressLayout = (RelativeLayout)findViewById(R.id.companyaddressLay);

        nameText = (TextView)findViewById(R.id.companyname);
        siteText = (TextView)findViewById(R.id.companysite);
        phoneText = (TextView)findViewById(R.id.companyphone);
        addressText = (TextView)findViewById(R.id.companyaddres);

        nameLayout.setOnClickListener(this);
        siteLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
    }

    public void refreshCompanyInfo(){
        // isLoggedIn is tested first and && short-circuits, so the login info is fetched only when
        // a user is logged in. The record is then looked up a second time for display.
        if(AuthRepository.isLoggedIn(getApplicationContext()) && AuthRepository.getAuthority(getApplicationContext(),
                AuthRepository.getLoginInfo(getApplicationContext()).getLoginname()) != null){
            Authority authority = AuthRepository.getAuthority(getApplicationContext(),
                    AuthRepository.getLoginInfo(getApplicationContext()).getLoginname());
            nameText.setText(authority.companyname);
            phoneText.setText(authority.telephone);
            addressText.setText(authority.companyaddress);
        }else{
            nameText.setText("");
            phoneText.setText("");
            addressText.setText("");
        }
    }

    @Override
    public void onClick(View v){
        Intent intent;
        switch (v.getId()){
            case R.id.companynameLay:
                if(AuthRepository.isLoggedIn(getApplicationContext())){
                    // The follow-up is left to ChangeNameDialogCallback, which receives this
                    // activity.
                    showConfirmAlert("请确保交易平台的名称和此名称，确定修改吗？", new ChangeNameDialogCallback(this));
                }else{
                    ToastUtils.showToast(getApplicationContext(), "请先登录");
                }
                break;
            case R.id.companyphoneLay:
                if(AuthRepository.isLoggedIn(getApplicationContext())){
                    intent = new Intent(getApplicationContext(),ChangeCompanyMessageActivity.class);
                    Bundle bundle= new Bundle();
                    // The phone row sends type "2" and the address row sends "3".
                    // ChangeCompanyMessageActivity receives it as a string in the extras bundle.
                    bundle.putString("type","2");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    ToastUtils.showToast(getApplicationContext(), "请先登录");
                }
                break;
            case R.id.companyaddressLay:
                if(AuthRepository.isLoggedIn(getApplicationContext())){
                    intent = new Intent(getApplicationContext(),ChangeCompanyMessageActivity.class);
                    Bundle bundle= new Bundle();
                    bundle.putString("type", "3");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    ToastUtils.showToast(getApplicationContext(), "请先登录");
                }
                break;
        }
    }
}
