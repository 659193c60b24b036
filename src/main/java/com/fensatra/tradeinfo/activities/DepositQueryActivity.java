/*
 * Searches deposit records on a chosen trading platform. For a logged-in user, onCreate builds the
 * search bar and list, then starts two independent loads. One fetches the platform list through
 * PlatformApi. The other, QueryCertTask, reads the certificate number from the first stored
 * Authority for the login name. Once a certificate number and a selected platform both exist,
 * queryDeposits fetches all deposits for that number, while search looks up one record by keyword.
 * Results arrive through the DepositCallback methods, which open DepositDetailActivity or fill the
 * adapter and send handler messages.
 */
package com.fensatra.tradeinfo.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.adapter.DepositAdapter;
import com.fensatra.tradeinfo.api.MarginApi;
import com.fensatra.tradeinfo.api.PlatformApi;
import com.fensatra.tradeinfo.database.AuthorityDao;
import com.fensatra.tradeinfo.listeners.DepositCallback;
import com.fensatra.tradeinfo.model.Authority;
import com.fensatra.tradeinfo.model.Deposit;
import com.fensatra.tradeinfo.model.LoginInfo;
import com.fensatra.tradeinfo.model.Tranplatform;
import com.fensatra.tradeinfo.util.AuthHelper;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.ToastUtils;
import com.fensatra.tradeinfo.views.PlatformPopupView;

import java.util.List;

/**
 * 保证金查询页面
 */
public class DepositQueryActivity extends BaseActivity implements DepositCallback {
    DepositAdapter adapter;
    TextView areaText;
    EditText searchEdit;
    PlatformPopupView platformPopup;
    List<Tranplatform> platforms;
    private FrameLayout rootLayout;
    private ListView listView;
    private LinearLayout areaLayout;
    private String certNum;
    Tranplatform selectedPlatform;
    Handler handler = new DepositQueryHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deposit);

        // When the user is not logged in, the activity closes without building views, so every
        // view field stays null.
        if (!AuthHelper.isLoggedIn(getApplicationContext())) {
            finish();
        } else {
            initViews();
            setupList();
        }
    }

    /**
     * 初始化视图控件
     */

    private void initViews() {
        rootLayout = (FrameLayout) findViewById(R.id.deposit_rootlayout);
        areaLayout = (LinearLayout)findViewById(R.id.area_layout);
        areaText = (TextView) findViewById(R.id.area_textView);
        searchEdit = (EditText) findViewById(R.id.deposit_search_edittext);
        listView = (ListView) findViewById(R.id.deposit_listview);

        areaLayout.setOnClickListener(new DepositQueryPopupClickListener(this));
        ((Button) findViewById(R.id.search_buton)).setOnClickListener(
                new DepositQuerySearchClickListener(this));


        // Only the keyboard action is set here; enter-key handling is left to
        // DepositQueryEnterKeyListener.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        searchEdit.setOnKeyListener(new DepositQueryEnterKeyListener(this));
        searchEdit.clearFocus();

        Drawable leftIcon = getResources().getDrawable(R.mipmap.home_search_button);
        int size = getResources().getDimensionPixelOffset(
                R.dimen.search_edittext_button_size);
        // setCompoundDrawables uses the drawable's own bounds, so they are first set to a square
        // of the search_edittext_button_size dimension; without bounds the icon would not show.
        leftIcon.setBounds(0, 0, size, size);
        searchEdit.setCompoundDrawables(leftIcon, null, null, null);
    }


    private void setupList() {
        adapter = new DepositAdapter(getApplicationContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DepositItemClickListener(this));

        showProgress();
        loadPlatforms();
        // Runs the certificate lookup off the main thread; the empty array only fills the varargs
        // parameter.
        new QueryCertTask().execute(new String[0]);
    }

    final void showPlatformPopup() {
        // Each call builds and adds a new popup over the root layout. It preselects the first
        // platform, so a search can run without a manual choice.
        platformPopup = new PlatformPopupView(getApplicationContext(), platforms);
        platformPopup.setOnPlatformSelectListener(new DepositPlatformSelectListener(this));
        rootLayout.addView(platformPopup);

        if (platforms != null && platforms.size() > 0) {
            selectedPlatform = platforms.get(0);
            areaText.setText(selectedPlatform.getTranplatformname());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean hasHandled = false;
        // the popup only exists once the platform list has been loaded
        if (keyCode == KeyEvent.KEYCODE_BACK && platformPopup != null
                && platformPopup.getVisibility() == View.VISIBLE) {
            platformPopup.setVisibility(View.GONE);
            hasHandled = true;
        } else {
            hasHandled = super.onKeyDown(keyCode, event);
        }
        return hasHandled;
    }


    /**
     * Without a selected platform, the toast tells a loaded list (choose one) apart from an empty
     * or unloaded one (feature unavailable). The keyword is not trimmed, so only a fully empty box
     * is rejected.
     */
    final void search() {
        if (selectedPlatform == null) {
            if (platforms != null && platforms.size() > 0) {
                ToastUtils.showToast(getApplicationContext(), "请先选择您要查询的交易平台");
            } else {
                ToastUtils.showToast(getApplicationContext(), "暂时不能使用保证金功能");
            }
        } else {
            String keyword = searchEdit.getText().toString();
            if (TextUtils.isEmpty(keyword)) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.deposit_search_empty_msg));
            } else {
                showProgress();
                // certNum may still be null here if QueryCertTask has not finished or found no
                // record.
                MarginApi.fetchMarginInfo(selectedPlatform.getTranplatformurl(), keyword, certNum, this);
            }
        }
    }

    void openDetail(Deposit deposit) {
        Intent intent = new Intent(this, DepositDetailActivity.class);
        // DepositDetailActivity parses this string back as JSON and finishes if it cannot.
        intent.putExtra("deposit", deposit.toString());
        startActivity(intent);
    }

    @Override
    public void onDepositLoaded(Deposit deposit) {
        if (deposit != null) {
            openDetail(deposit);
        }else{
            // A null deposit sends message 1 first; message 0 follows in both cases.
            handler.sendEmptyMessage(1);
        }
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onDepositsLoaded(List<Deposit> deposits) {
        if (deposits != null && deposits.size() > 0) {
            // The adapter update is posted to the UI thread through runOnUiThread.
            runOnUiThread(new DepositListUpdateRunnable(this, deposits));
        } else {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.deposit_load_none));
        }
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onError(int code, String err) {
        // Errors are handled only while the inherited started flag is true; otherwise nothing is
        // shown and no message is sent. Code 1 shows the given text, 0 sends message 1, and 2
        // shows the generic failure. Any other code only sends message 0.
        if (started) {
            switch (code) {
                case 1:
                    ToastUtils.showToast(getApplicationContext(), err);
                    break;
                case 0:
                    handler.sendEmptyMessage(1);
                    break;
                case 2:
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.deposit_search_fail));
                    break;
            }
            handler.sendEmptyMessage(0);

        }
    }

    private void loadPlatforms() {
        PlatformApi.fetchPlatformList(new TranplatformLoadCallback(this));
    }

    final void queryDeposits() {
        // QueryCertTask calls this once the number is known. If no platform is selected by then,
        // this call loads nothing.
        if (!TextUtils.isEmpty(certNum) && selectedPlatform != null) {
            MarginApi.fetchAllMarginInfo(selectedPlatform.getTranplatformurl(), certNum, this);
        }
    }

    private class QueryCertTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return queryCertNum((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            setCertNum((String) o);
        }

        /**
         * Runs from doInBackground because it reads the database through AuthorityDao. It returns
         * the first matching record's certnum, or null when there is no login info or no record.
         */
        protected String queryCertNum(String... params) {
            LoginInfo loginInfo = AuthRepository.getLoginInfo(getApplicationContext());
            if (loginInfo != null) {
                List<Authority> list = AuthorityDao.getInstance(getApplicationContext()).
                        findByLoginName(loginInfo.getLoginname());
                if (list != null && list.size() > 0) {
                    return list.get(0).certnum;
                }
            }
            return null;
        }

        protected void setCertNum(String certNum) {
            // Called from onPostExecute, so it stores the number on the outer activity on the main
            // thread, then tries the full list query.
            super.onPostExecute(certNum);
            DepositQueryActivity.this.certNum = certNum;
            queryDeposits();
        }
    }
}
