/*
 * Fills a pull-to-refresh list with the announcements pushed to the logged-in user, via
 * TradeApi.getMessageList. The first request asks for page 1 before the current time. The refresh
 * listener, item click listener, handler, the runnable posted when nobody is logged in, and the
 * request callback all receive this activity and share its list, adapter, page and cursorTime
 * fields.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Bundle;
import android.os.Handler;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.adapter.TradeListAdapter;
import com.fensatra.tradeinfo.api.TradeApi;
import com.fensatra.tradeinfo.model.LoginInfo;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.TimeUtils;
import com.fensatra.tradeinfo.views.PullRefreshTradeListView;
import com.fensatra.tradeinfo.widget.TopBarView;

/**
 * 交易头条: the announcements pushed to the user, newest first, paged by a time cursor.
 */
public class NewsTradListActivity extends BaseActivity {

    PullRefreshTradeListView listView;

    TradeListAdapter adapter;

    /**
     * Created together with the activity and bound to it.
     */
    Handler handler = new NewsTradHandler(this);

    /**
     * loadTrades only resets it, to 1 on a "1" request; a "2" request sends whatever value it
     * holds.
     */
    int page = 1;

    String cursorTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_list);
        ((TopBarView) findViewById(R.id.news_list_topbar)).setTitle("交易头条");
        listView = (PullRefreshTradeListView) findViewById(R.id.news_refresh_list);
        // The adapter gets the application context, not the activity.
        adapter = new TradeListAdapter(getApplicationContext());
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new NewsTradRefreshListener(this));
        listView.setOnItemClickListener(new NewsTradItemClickListener(this));
        // The first load is a full reload ("1") anchored at the current time.
        loadTrades("1", TimeUtils.now());
    }

    /** "1" reloads the first page before time, "2" asks the next page before the cursor time. */
    final void loadTrades(String reqType, String time) {
        LoginInfo loginInfo = AuthRepository.getLoginInfo(getApplicationContext());
        // With no stored login, no request is sent; NewsTradRefreshRunnable is posted to the
        // list's queue instead.
        if (loginInfo == null) {
            listView.post(new NewsTradRefreshRunnable(this));
            return;
        }
        if ("1".equals(reqType)) {
            page = 1;
        }
        // The page goes out as text, e.g. page 1 becomes "1", together with the login name, the
        // anchor time and the request type.
        TradeApi.getMessageList(loginInfo.getLoginname(), time, reqType, String.valueOf(page), "",
                new NewsTradCallback(this));
    }
}
