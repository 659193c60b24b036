/*
 * Fills a pull-to-refresh list with the logged-in user's notifications via
 * TradeApi.getNotificationList. The first request asks for page 1 before the current time. The
 * refresh listener, the handler, the runnable posted when nobody is logged in, and the request
 * callback all receive this activity and share its list, adapter, page and cursorTime fields.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Bundle;
import android.os.Handler;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.adapter.NotificationAdapter;
import com.fensatra.tradeinfo.api.TradeApi;
import com.fensatra.tradeinfo.model.LoginInfo;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.TimeUtils;
import com.fensatra.tradeinfo.views.PullRefreshTradeListView;
import com.fensatra.tradeinfo.widget.TopBarView;

/**
 * 通知: the user's notifications, newest first, paged by a time cursor; a recharge notice links to
 * the recharge screen.
 */
public class NewsNotificationListActivity extends BaseActivity {

    PullRefreshTradeListView listView;

    NotificationAdapter adapter;

    /**
     * Created together with the activity and bound to it.
     */
    Handler handler = new NewsNotifyHandler(this);

    /**
     * loadNotifications only resets it, to 1 on a "1" request; a "2" request sends whatever value
     * it holds.
     */
    int page = 1;

    String cursorTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_list);
        ((TopBarView) findViewById(R.id.news_list_topbar)).setTitle("通知");
        listView = (PullRefreshTradeListView) findViewById(R.id.news_refresh_list);
        adapter = new NotificationAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new NewsNotifyRefreshListener(this));
        // The first load is a full reload ("1") anchored at the current time.
        loadNotifications("1", TimeUtils.now());
    }

    /** "1" reloads the first page before time, "2" asks the next page before the cursor time. */
    final void loadNotifications(String reqType, String time) {
        LoginInfo loginInfo = AuthRepository.getLoginInfo(getApplicationContext());
        // With no stored login, no request is sent; NewsNotifyRefreshRunnable is posted to the
        // list's queue instead.
        if (loginInfo == null) {
            listView.post(new NewsNotifyRefreshRunnable(this));
            return;
        }
        if ("1".equals(reqType)) {
            page = 1;
        }
        // The page goes out as text, e.g. page 1 becomes "1", together with the login name, the
        // anchor time and the request type.
        TradeApi.getNotificationList(loginInfo.getLoginname(), time, reqType, String.valueOf(page), "",
                new NewsNotifyCallback(this));
    }
}
