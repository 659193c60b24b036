/*
 * Lists the user's bid-assistant sign-ups in a pull-to-refresh list that refreshes from both ends,
 * plus a keyword search box. page, keyword and refreshTime are shared state. loadList pages the
 * sign-up list by page number. refresh resets page to 1, empties the adapter and runs a keyword
 * search. Responses go to ListLoadCallback or SearchResultCallback, each built with this activity.
 */
package com.fensatra.tradeinfo.activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.adapter.TradeListAdapter;
import com.fensatra.tradeinfo.api.TradeApi;
import com.fensatra.tradeinfo.library.PullToRefreshView;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.TimeUtils;
import com.fensatra.tradeinfo.views.PullRefreshTradeListView;

import java.util.Date;

/**
 * 我的报名(标王)
 */
public class BidAssistantListActivity extends BaseActivity {

    private Button searchButton;

    /**
     * One-based page number, sent as a string by loadList. refresh sets it back to 1.
     */
    int page = 1;

    TradeListAdapter adapter;

    Handler handler = new RefreshHandler(this);

    PullRefreshTradeListView listView;

    EditText searchEdit;

    String keyword;

    String refreshTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bid_assistant_list);
        initViews();
        bindListeners();
    }

    private void initViews() {
        listView = (PullRefreshTradeListView) findViewById(R.id.ass_refresh_list);
        listView.setMode(PullToRefreshView.RefreshMode.BOTH);
        adapter = new TradeListAdapter(getApplicationContext());
        listView.setAdapter(adapter);
        // The progress indicator is posted on the list with a 100 ms delay instead of being shown
        // directly.
        listView.postDelayed(new ShowProgressRunnable(this), 100);

        searchEdit = (EditText) findViewById(R.id.home_search_edittext);
        searchButton = (Button) findViewById(R.id.home_search_buton);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        searchButton = (Button) findViewById(R.id.home_search_buton);

        Drawable drawable = getResources().getDrawable(R.mipmap.home_search_button);
        int size = getResources().getDimensionPixelOffset(R.dimen.search_edittext_button_size);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the icon is first
        // sized to the search_edittext_button_size dimension.
        drawable.setBounds(0, 0, size, size);
        searchEdit.setCompoundDrawables(drawable, null, null, null);
    }

    private void bindListeners() {
        listView.setOnRefreshListener(new PullRefreshListener(this));
        listView.setOnItemClickListener(new AnnoItemClickListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
    }

    void loadList(String requestType, String requestTime) {
        String loginName = AuthRepository.getLoginInfo(getApplicationContext()).getLoginname();
        // The request carries the current page, the caller's type and time, and the stored login
        // name.
        TradeApi.getSignData(String.valueOf(page), requestType, loginName,
                requestTime, new ListLoadCallback(this));
    }

    private void loadData() {
        // Fills refreshTime only when it is empty, so an existing value is kept. The search
        // request itself sends just the keyword.
        if (TextUtils.isEmpty(refreshTime)) {
            refreshTime = TimeUtils.now();
        }
        TradeApi.searchTransaction(keyword, new SearchResultCallback(this));
    }

    /**
     * The page and adapter are emptied before the new search starts. Then the keyboard is hidden
     * and the search box loses focus.
     */
    final void refresh() {
        page = 1;
        // Because this is non-empty, loadData keeps it instead of calling TimeUtils.now().
        refreshTime = new Date().toString();
        adapter.setAnnos(null);
        adapter.notifyDataSetChanged();
        loadData();
        hideKeyboard();
        searchEdit.clearFocus();
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(searchEdit.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
