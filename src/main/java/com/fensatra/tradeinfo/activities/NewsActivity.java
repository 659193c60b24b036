/*
 * Shows two rows with unread badges read from preferences. Each onResume rereads them. Tapping a
 * row saves the current time under that list's time key, sets its count to "0" and opens the list.
 */
package com.fensatra.tradeinfo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.util.PrefsUtils;
import com.fensatra.tradeinfo.util.TimeUtils;

/**
 * 我的消息: the trade headlines and the notifications, each with the unread count last fetched
 * ("tCount", "nCount"). Opening a list marks it read from now on ("ttask_start_time",
 * "ntask_start_time"), the cursors the unread counts are asked from.
 */
public class NewsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Badge for the count stored under "tCount".
     */
    private TextView tradeCountView;

    /**
     * Badge for the count stored under "nCount".
     */
    private TextView notifyCountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news);
        tradeCountView = (TextView) findViewById(R.id.news_trade_count);
        notifyCountView = (TextView) findViewById(R.id.news_notify_count);
        findViewById(R.id.news_trade_layout).setOnClickListener(this);
        findViewById(R.id.news_notify_layout).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Reread on every resume, so a count reset by opening a list is already hidden on return.
        super.onResume();
        showCount(tradeCountView, "tCount");
        showCount(notifyCountView, "nCount");
    }

    @Override
    public void onClick(View view) {
        // Any other view id is ignored.
        switch (view.getId()) {
            case R.id.news_trade_layout:
                openList(NewsTradListActivity.class, "tCount", "ttask_start_time");
                break;
            case R.id.news_notify_layout:
                openList(NewsNotificationListActivity.class, "nCount", "ntask_start_time");
                break;
        }
    }

    private void openList(Class<?> listClass, String countKey, String timeKey) {
        // The time is saved before the list opens. Writing the count as the string "0" makes
        // showCount hide the badge afterwards.
        PrefsUtils.putPref(this, timeKey, TimeUtils.now());
        PrefsUtils.putPref(this, countKey, "0");
        startActivity(new Intent(this, listClass));
    }

    /**
     * Counts are stored as strings, with "" when never set; e.g. "3" shows the badge, while "" or
     * "0" hides it.
     */
    private void showCount(TextView view, String countKey) {
        String count = (String) PrefsUtils.getPref(this, countKey, "");
        view.setText(count);
        view.setVisibility(TextUtils.isEmpty(count) || "0".equals(count) ? View.GONE : View.VISIBLE);
    }
}
