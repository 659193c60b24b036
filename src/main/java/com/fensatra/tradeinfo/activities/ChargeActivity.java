/*
 * Handles account recharge in two stages. submitCharge checks the typed amount and posts it to
 * obtain order information, and ChargeOrderCallback handles the reply. handlePayResponse receives
 * a JSON result string. When the nested payment response reports success, it forwards the trade
 * fields with the login name to the server through ChargeCallback. Input in the amount box passes
 * through NumericInputFilter, as set up in initViews.
 */
package com.fensatra.tradeinfo.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.NumericInputFilter;
import com.fensatra.tradeinfo.util.StringUtils;
import com.fensatra.tradeinfo.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeActivity extends BaseActivity implements View.OnClickListener{
    EditText accountEdit;
    private Button chargeButton;
    private HttpUtils requestClient;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        requestClient = new HttpUtils();
        initViews();
    }

    public void initViews(){
        accountEdit = (EditText)findViewById(R.id.account);
        chargeButton = (Button)findViewById(R.id.nextcharge);

        chargeButton.setOnClickListener(this);

        // setFilters replaces any filters already on the view, so this box carries only
        // NumericInputFilter.
        InputFilter[] inputFilters = {new NumericInputFilter()};
        accountEdit.setFilters(inputFilters);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.nextcharge:
                submitCharge();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new ChargeHandler(this);

    /**
     * 提交充值金额,请求订单信息
     */
    public void submitCharge(){
        String amount = accountEdit.getText().toString().trim();
        // An amount is sent only if StringUtils accepts it as an integer or a decimal. Anything
        // else gets the correct-amount toast and no request.
        if(TextUtils.isEmpty(amount)){
            ToastUtils.showToast(getApplicationContext(), "金额不能为空");
        }else if(StringUtils.isInteger(amount) || StringUtils.isDecimal((amount))){
            RequestParams params = new RequestParams();
            params.addBodyParameter("accounts", amount);
            requestClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/getorderinfo", params, new
                    ChargeOrderCallback(this));
        }else{
            ToastUtils.showToast(getApplicationContext(), "请输入正确的金额");
        }
    }

    /**
     * 处理支付接口返回数据
     */
    public void handlePayResponse(String response){
        try {
            JSONObject respJson = new JSONObject(response);
            // The payment response is read as a string and then parsed again. optString yields an
            // empty string when the key is missing, and parsing that throws JSONException. A reply
            // without this field therefore ends in the catch with nothing posted.
            String payResponse = respJson.optString("alipay_trade_app_pay_response");
            JSONObject payJson = new JSONObject(payResponse);
            String code = payJson.optString("code");
            String timestamp = payJson.optString("timestamp");
            String totalAmount = payJson.optString("total_amount");
            String tradeNo = payJson.optString("trade_no");
            String outTradeNo = payJson.optString("out_trade_no");
            //Alipay 成功返回code=10000
            if(code.equals("10000")){
                RequestParams params = new RequestParams();
                params.addBodyParameter("loginname", AuthRepository.getLoginInfo(getApplicationContext()).getLoginname());
                params.addBodyParameter("timestamp", timestamp);
                params.addBodyParameter("total_amount", totalAmount);
                params.addBodyParameter("trade_no", tradeNo);
                params.addBodyParameter("out_trade_no", outTradeNo);
                requestClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/postRechrage", params, new ChargeCallback (this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
