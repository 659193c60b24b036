/*
 * Shows one spending record passed in the intent and loads the products of its order. The order of
 * calls in onCreate matters: initViews reads the record from the "spends" extra, then fillData
 * copies its amount, order id, buyer and date into text views. loadDetail then posts the order id,
 * and ProductOrderCallback, built with this activity, receives the reply.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.adapter.ProductOrderAdapter;
import com.fensatra.tradeinfo.model.SpendsEntity;

public class SpendDetailActivity extends BaseActivity {


    private TextView allPayText;
    private TextView orderNumText;
    private TextView buyPeopleText;
    private TextView spendTimeText;
    private ListView spendsListView;
    private SpendsEntity.Spends spend;
    private HttpUtils httpClient;
    ProductOrderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consum_spend_detail);
        httpClient = new HttpUtils();
        initViews();
        fillData();
        loadDetail();
    }

    private void initViews() {
        // Reads the key that the records list uses when it starts this screen.
        spend = (SpendsEntity.Spends) getIntent().getSerializableExtra("spends");
        allPayText = (TextView) findViewById(R.id.allpaymoney);
        orderNumText = (TextView) findViewById(R.id.ordernum);
        buyPeopleText = (TextView) findViewById(R.id.buypeople);
        spendTimeText = (TextView) findViewById(R.id.spendtime);
        spendsListView = (ListView) findViewById(R.id.spendslist);
        // The adapter starts empty here and is shown in the list before any order lines arrive.
        adapter = new ProductOrderAdapter(getApplicationContext());
        spendsListView.setAdapter(adapter);
    }

    private void fillData() {
        // The amount is followed by the full-width yen sign, U+FFE5.
        allPayText.setText(spend.getSpendingamount() + "\uffe5");
        orderNumText.setText(spend.getOrderid());
        buyPeopleText.setText(spend.getUsername());
        spendTimeText.setText(spend.getSpendingdate());
    }

    private void loadDetail() {

        RequestParams params = new RequestParams();
        // The record's order id is sent as the request's id parameter.
        params.addBodyParameter("id", spend.getOrderid());
        httpClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/getMainOrder", params, new ProductOrderCallback(this));

    }
}
