package com.fensatra.tradeinfo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.c.a.HttpClient;
import com.c.a.c.RequestParams2;
import com.c.a.c.b.HttpMethod;
import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.adapter.ColleagueAdapter;
import com.fensatra.tradeinfo.util.AuthRepository;

public class ColleagueActivity extends BaseActivity implements View.OnClickListener{
    private ListView colleagueList;
    ColleagueAdapter adapter;
    private HttpClient requestClient;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colleague);
        requestClient = new HttpClient();
        initViews();
        loadColleagues();
    }

    public void initViews(){
        colleagueList = (ListView)findViewById(R.id.coleagueList);
        adapter = new ColleagueAdapter(getApplicationContext());
        colleagueList.setAdapter(adapter);
    }

    public void loadColleagues(){
        RequestParams2 params = new RequestParams2();
        params.put("loginname", AuthRepository.getLoginInfo(getApplicationContext()).getLoginname());
        requestClient.request(HttpMethod.Method.POST, "http://203.0.113.10:8082/e/info/getcolleague", params, new ColleagueCallback(this));
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){

        }
    }
}
