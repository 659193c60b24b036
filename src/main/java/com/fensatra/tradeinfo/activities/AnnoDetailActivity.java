/*
 * Shows one announcement: its page loads in a WebView from the id in the "annoid" extra, while
 * CollectionApi fetches its detail through AnnoDetailLoadListener. The annoDetail field is shared
 * state read by the event, permission and bottom-bar methods. Each listener is built with this
 * activity. checkPermission gates actions behind login and authority checks. updateBottomLayout
 * syncs the collection toggle and apply button. reportStart and onStop log matching start and end
 * events by announcement type.
 */
package com.fensatra.tradeinfo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.TradeInfoApplication;
import com.fensatra.tradeinfo.api.CollectionApi;
import com.fensatra.tradeinfo.model.AnnoDetail;
import com.fensatra.tradeinfo.util.AuthHelper;
import com.fensatra.tradeinfo.util.DialogUtils;
import com.fensatra.tradeinfo.util.ToastUtils;
import com.fensatra.tradeinfo.views.ApplyButton;
import com.fensatra.tradeinfo.widget.ProgressWebView;
import com.fensatra.tradeinfo.widget.TopBarView;

/**公告详情
 *
 */
public class AnnoDetailActivity extends BaseActivity {

    private TopBarView topBarView;

    private ProgressWebView webView;

    private RelativeLayout bottomLayout;

    ToggleButton collectionToggle;

    private ApplyButton applyButton;

    /**
     * Shared by the event, permission and bottom-bar methods. All of them null-check it except
     * checkPermission and updateCollection, which need it set.
     */
    AnnoDetail annoDetail;

    private String annoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anno_detail);
        initViews();
        // The same id feeds the page URL, the placeholder detail and the detail request, so all
        // three refer to one announcement.
        annoId = getIntent().getStringExtra("annoid");
        String url = "http://203.0.113.10:8081/trad/page/getProjectDetail?tradAnnoId=" + annoId;
        webView.loadUrl(url);

        // Created before the request, so the other methods have a non-null object carrying the id
        // before any response arrives.
        annoDetail = new AnnoDetail();
        annoDetail.setTradannoid(annoId);
        loadDetail(annoId);
    }

    private void initViews() {
        topBarView = (TopBarView) findViewById(R.id.anno_detail_topbarview);
        webView = (ProgressWebView) findViewById(R.id.anno_detail_webview);
        bottomLayout = (RelativeLayout) findViewById(R.id.anno_detail_bottom_layout);

        applyButton = (ApplyButton) findViewById(R.id.apply_button);
        TextView textView = (TextView) findViewById(R.id.apply_time_prompt);
        applyButton.setPromptView(textView);
        collectionToggle = (ToggleButton) findViewById(R.id.collection_toggle_button);

        // JavaScript and the custom client are set before onCreate calls loadUrl, so the first
        // page already uses them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new AnnoDetailWebViewClient(this));

        collectionToggle.setOnClickListener(new AnnoCollectClickListener(this));
        applyButton.setOnClickListener(new AnnoBidClickListener(this));
        topBarView.getBackView().setOnClickListener(new AnnoDetailBackClickListener(this));
    }

    /**
     * Records a start event keyed by type with the announcement id: "01" logs annogoods_start,
     * "02" logs prebidresult_start and "03" logs bidresult_start. Any other or missing type logs
     * nothing, as does a null annoDetail.
     */
    final void reportStart() {
        if (annoDetail != null) {
            String annoType = annoDetail.getTradannotype();
            if ("01".equals(annoType)) {
                TradeInfoApplication.getInstance().recordEvent("detailtype", this.getApplicationContext(), "annogoods_start", "交易头条", annoId);
            } else if ("02".equals(annoType)) {
                TradeInfoApplication.getInstance().recordEvent("detailtype", this.getApplicationContext(), "prebidresult_start", "交易头条", annoId);
            } else if ("03".equals(annoType)) {
                TradeInfoApplication.getInstance().recordEvent("detailtype", this.getApplicationContext(), "bidresult_start", "交易头条", annoId);
            }
        }
    }

    @Override
    protected void onStop() {
        // Mirrors reportStart with the matching _end event names. It runs on every stop, whether
        // or not a start was recorded.
        super.onStop();
        if (annoDetail != null) {
            String annoType = annoDetail.getTradannotype();
            if ("01".equals(annoType)) {
                TradeInfoApplication.getInstance().recordEvent("detailtype", this.getApplicationContext(), "annogoods_end", "交易头条", annoId);
            } else if ("02".equals(annoType)) {
                TradeInfoApplication.getInstance().recordEvent("detailtype", this.getApplicationContext(), "prebidresult_end", "交易头条", annoId);
            } else if ("03".equals(annoType)) {
                TradeInfoApplication.getInstance().recordEvent("detailtype", this.getApplicationContext(), "bidresult_end", "交易头条", annoId);
            }
        }
    }

    /**
     * Returns true only when four checks pass in order: logged in, authority data loaded,
     * authority for this announcement's platform, then the service authority. Each failure opens a
     * screen or dialog and returns false. Example: a logged-in user with loaded authority but no
     * platform authority sees the no-permission dialog naming the data source.
     */
    final boolean checkPermission() {
        if (!AuthHelper.isLoggedIn(this.getApplicationContext())) {
            // 未登录
            ToastUtils.showToast(this.getApplicationContext(), getString(R.string.user_no_login));
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("isResult", true);
            startActivity(intent);
            return false;
        }
        if (!AuthHelper.isAuthorityLoaded(this.getApplicationContext())) {
            // 未获取到权限
            Intent intent = new Intent(this, PermissionPromptActivity.class);
            intent.putExtra("isSign", true);
            intent.putExtra("isBuy",
                    AuthHelper.hasServeAuthority(this.getApplicationContext(),
                            "3f1453a5b94c426db5a6794fd7bc2c09"));
            startActivity(intent);
            return false;
        }

        if (!AuthHelper.hasPlatformAuthority(this.getApplicationContext(), annoDetail
                .getTranplatformcode())) {
            if (!AuthHelper.isAuthorityLoaded(getApplicationContext())) {
                Intent intent = new Intent(this, PermissionPromptActivity.class);
                intent.putExtra("isSign", true);
                intent.putExtra("isBuy",
                        AuthHelper.hasServeAuthority(getApplicationContext(),
                                "3f1453a5b94c426db5a6794fd7bc2c09"));
                startActivity(intent);
            } else {
                // 无平台权限
                DialogUtils.showConfirm(this, getString(R.string.user_no_permission, annoDetail
                        .getDatasourcename()), false);
            }
            return false;
        }
        // 未成标王
        boolean hasBuy = AuthHelper.hasServeAuthority(this.getApplicationContext(),
                "3f1453a5b94c426db5a6794fd7bc2c09");
        // Reached only once platform authority holds. The purchase message fills both of its
        // placeholders with the same bidding sign title.
        if (!hasBuy) {
            String bidTitle = getString(R.string.bidding_sign_title);
            DialogUtils.showConfirm(this, getString(R.string.user_no_purchase, bidTitle, bidTitle), true);
            return false;
        }
        return true;
    }

    /**
     * Returns the text after the last "tradAnnoId=", or "" when it is absent or starts at position
     * 0. Example: "page?tradAnnoId=A12" gives "A12". Later parameters stay attached, so
     * "tradAnnoId=A12&x=1" yields "A12&x=1".
     */
    final String extractAnnoId(String url) {
        String str = "tradAnnoId=";
        String annoId = "";
        int index = url.lastIndexOf(str);
        if (index > 0) {
            annoId = url.substring(index + str.length(), url.length());
        }
        return annoId;
    }

    /**
     * Hides the whole bar when there is no detail. Otherwise it mirrors the collection flag on the
     * toggle and refreshes the apply button.
     */
    final void updateBottomLayout() {
        if (annoDetail == null) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            collectionToggle.setChecked(annoDetail.iscollection());
            updateApplyButton();
        }
    }

    /**
     * The deadline is shown only for type "01" announcements whose platform code passes
     * isTranplatformValid. Every other case hides the button.
     */
    private void updateApplyButton() {
        if (annoDetail == null || !"01".equals(annoDetail.getTradannotype())) {
            applyButton.hide();
        } else {
            boolean check = AuthHelper.isTranplatformValid(annoDetail.getTranplatformcode());
            if (!check) {
                applyButton.hide();
            } else {
                applyButton.setDeadline(annoDetail.getAnnoendtime());
            }
        }
    }

    /**
     * Starts the detail request. The result goes to AnnoDetailLoadListener, built with this
     * activity and the id.
     */
    final void loadDetail(String annoId) {
        CollectionApi.getAnnoDetail(annoId, new AnnoDetailLoadListener(this, annoId));
    }

    /**
     * Sends the given operation for the current announcement id, so annoDetail must be non-null.
     * The outcome goes to AnnoCollectListener.
     */
    final void updateCollection(String operation) {
        CollectionApi.getCollection(annoDetail.getTradannoid(), operation,
                new AnnoCollectListener(this));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }


}
