/*
 * Shows the account balance. It starts from the value passed in the "balancenum" extra and
 * replaces it with a server value, fetched by a POST on every resume. Clicks on the coupon row,
 * invoice row and recharge button are routed through one onClick by view id.
 */
package com.fensatra.tradeinfo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.ToastUtils;

/**
 * 余额
 */
public class BalanceActivity extends BaseActivity implements View.OnClickListener {

    TextView balanceText;

    private RelativeLayout invoiceLayout;

    private RelativeLayout couponLayout;

    private Button rechargeButton;

    private HttpUtils httpUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        // Created in onCreate because onResume, which always follows it, uses it for the balance
        // request.
        httpUtils = new HttpUtils();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here instead of in onCreate refreshes the balance each time the screen
        // returns, for example after ChargeActivity.
        loadBalance();
    }

    public void initViews() {
        balanceText = (TextView) findViewById(R.id.balance);
        couponLayout = (RelativeLayout) findViewById(R.id.balancecunponRel);
        invoiceLayout = (RelativeLayout) findViewById(R.id.balanceinvoiceLay);
        rechargeButton = (Button) findViewById(R.id.recargBtn);
        couponLayout.setOnClickListener(this);
        invoiceLayout.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        // Needs the launching intent to carry extras. The passed number is shown immediately,
        // before the request started in onResume returns.
        Bundle b = this.getIntent().getExtras();
        String num = b.getString("balancenum");
        balanceText.setText(num);
    }

    public void loadBalance() {
        RequestParams params = new RequestParams();
        // The request is keyed only by the stored login name. The response is handled by
        // BalanceCallback, built with this activity.
        String loginName = AuthRepository.getLoginInfo(getApplicationContext()).getLoginname();
        params.addBodyParameter("loginname", loginName);
        String url = "http://203.0.113.10:8082/e/info/getaccountbalunce";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new BalanceCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.balancecunponRel: {
                Intent cunponintent = new Intent(this.getApplicationContext(), CunponActivity.class);
                cunponintent.putExtra("typeitem", "0");
                startActivity(cunponintent);
                break;
            }
            // The invoice row only shows a not-yet-available toast.
            case R.id.balanceinvoiceLay:
                ToastUtils.showToast(getApplicationContext(), "发票申请未开通，敬请期待");
                break;
            case R.id.recargBtn: {
                Intent intent = new Intent(this.getApplicationContext(), ChargeActivity.class);
                startActivity(intent);
                break;
            }
            default:
                break;
        }

    }

}
