package com.fensatra.tradeinfo.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.api.TradeApi;
import com.fensatra.tradeinfo.fragments.BidAssistantFragment;
import com.fensatra.tradeinfo.fragments.HomeFragment;
import com.fensatra.tradeinfo.fragments.MineFragment;
import com.fensatra.tradeinfo.fragments.SubscribeFragment;
import com.fensatra.tradeinfo.model.LoginInfo;
import com.fensatra.tradeinfo.tabindicator.widget.TabIndicator;
import com.fensatra.tradeinfo.util.AuthHelper;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.PrefsUtils;
import com.fensatra.tradeinfo.util.TimeUtils;
import com.fensatra.tradeinfo.update.UpdateDialog;
import com.fensatra.tradeinfo.update.UpdateManager;
import com.fensatra.tradeinfo.util.AppEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: four tabs (home, subscriptions, bid assistant, mine) in a pager switched by the
 * bottom tab indicator.
 */
public class MainActivity extends BaseActivity {

    List<Fragment> fragments = new ArrayList<Fragment>();

    ViewPager pager;

    HomeFragment homeFragment;

    MineFragment mineFragment;

    int selectedTab;

    TabIndicator tabIndicator;

    private TextView unreadBadge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        homeFragment = new HomeFragment();
        mineFragment = new MineFragment();
        // Home must stay first: tapping the first tab again scrolls it to the top.
        fragments.add(homeFragment);
        fragments.add(new SubscribeFragment());
        fragments.add(new BidAssistantFragment());
        fragments.add(mineFragment);
        unreadBadge = (TextView) findViewById(R.id.main_unread);
        pager = (ViewPager) findViewById(R.id.main_pager);
        // The limit equals the tab count, so all four fragments stay alive while switching tabs.
        pager.setOffscreenPageLimit(fragments.size());
        pager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
        pager.addOnPageChangeListener(new MainPageChangeListener(this));
        tabIndicator = (TabIndicator) findViewById(R.id.main_tabs);
        tabIndicator.setOnTabSelectedListener(new MainTabSelectListener(this));
        updateStatusBarColor();
        // The first page is shown without a page change, so it is told here.
        homeFragment.onVisible();
        // Checked once per creation of the main screen.
        new VoucherOffer(this).check();
        // The platforms open for sign-up, which the announcement detail checks.
        AuthHelper.loadTranplatforms();
        // A newer version is downloaded in the background; UpdateEvent then offers to install it.
        UpdateManager.getInstance().checkUpdate(this, false);
    }

    /**
     * Called by name for UpdateEvent and runs on the main thread, where the dialog can be shown.
     */
    public void onEventMainThread(AppEvents.UpdateEvent event) {
        UpdateDialog.show(this, event.updateInfo, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge counts the messages and notifications newer than the lists were last opened.
        LoginInfo loginInfo = AuthRepository.getLoginInfo(this);
        // When logged out, no count is asked and the badge keeps what it showed.
        if (loginInfo != null) {
            // A missing cursor defaults to now, so a list that was never opened counts nothing as
            // unread.
            TradeApi.getMessageCount(loginInfo.getLoginname(),
                    (String) PrefsUtils.getPref(this, "ttask_start_time", TimeUtils.now()),
                    (String) PrefsUtils.getPref(this, "ntask_start_time", TimeUtils.now()),
                    new UnreadBadgeCallback(this));
        }
    }

    /** Follows the selected tab: the mine tab's header runs under the status bar. */
    void updateStatusBarColor() {
        // The indicator is set here too, so a pager swipe and a tab tap end in the same state.
        tabIndicator.setCurrentTab(selectedTab);
        getWindow().setStatusBarColor(ContextCompat.getColor(this,
                selectedTab == 3 ? R.color.transparent : R.color.app_blue));
    }

    void refreshUserInfo() {
        mineFragment.refreshData();
    }

    /**
     * Static so that UnreadBadgeCallback can update the badge with the fetched count.
     */
    static void updateUnreadBadge(MainActivity activity, int count) {
        activity.unreadBadge.setText(String.valueOf(count));
        // A count of zero or less hides the badge; the text is set in every case.
        activity.unreadBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
