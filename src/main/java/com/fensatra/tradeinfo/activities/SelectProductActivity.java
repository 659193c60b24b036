/*
 * Lists the VIP products available to the logged-in user, using a list view and adapter set up
 * once when the screen is created.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.adapter.VipProductAdapter;
import com.fensatra.tradeinfo.util.AuthRepository;

public class SelectProductActivity extends BaseActivity implements View.OnClickListener {


    private ListView productList;
    private HttpUtils httpClient;
    VipProductAdapter productAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectproduct);
        httpClient = new HttpUtils();

        initViews();
    }

    /**
     * Runs after onCreate and again each time the screen returns to the foreground, so the product
     * list is requested anew every time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadProducts();
    }

    public void initViews(){
        productList = (ListView) findViewById(R.id.vipList);
        productAdapter = new VipProductAdapter(getApplicationContext());
        productList.setAdapter(productAdapter);

    }

    /**
     * Posts only the stored login name. The reply is handed to VipProductCallback, which is built
     * with this activity.
     */
    private void loadProducts() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("loginname", AuthRepository.getLoginInfo(getApplicationContext()).getLoginname());
        httpClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/getproductlist",
                params, new VipProductCallback(this));

    }


    @Override
    public void onClick(View v) {
    }
}
