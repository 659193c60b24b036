/*
 * Shows the logged-in user's colleagues. onCreate attaches an empty ColleagueAdapter to the list,
 * then loadColleagues posts the login name and leaves the reply to ColleagueCallback, which is
 * given this activity.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.adapter.ColleagueAdapter;
import com.fensatra.tradeinfo.util.AuthRepository;

public class ColleagueActivity extends BaseActivity implements View.OnClickListener{
    private ListView colleagueList;
    ColleagueAdapter adapter;
    private HttpUtils requestClient;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colleague);
        requestClient = new HttpUtils();
        initViews();
        // Runs after initViews, so the adapter is already set on the list by the time the
        // request's callback gets this activity.
        loadColleagues();
    }

    public void initViews(){
        colleagueList = (ListView)findViewById(R.id.coleagueList);
        adapter = new ColleagueAdapter(getApplicationContext());
        colleagueList.setAdapter(adapter);
    }

    public void loadColleagues(){
        RequestParams params = new RequestParams();
        params.addBodyParameter("loginname", AuthRepository.getLoginInfo(getApplicationContext()).getLoginname());
        requestClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/getcolleague", params, new ColleagueCallback(this));
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){

        }
    }
}
