/*
 * Runs after logout completes on SettingActivity. It clears the stored push client id and syncs
 * it, then wipes the user preferences. Next it deletes the local authority and user-info rows for
 * the login name and signs the user out of analytics. Finally it returns to MainActivity.
 */
package com.fensatra.tradeinfo.activities;

import android.content.Intent;

import com.fensatra.tradeinfo.api.TradeApi;
import com.fensatra.tradeinfo.database.AuthorityDao;
import com.fensatra.tradeinfo.database.UserInfoDao;
import com.fensatra.tradeinfo.listeners.VoidCallback;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.PrefsUtils;
import com.umeng.analytics.MobclickAgent;

 class LogoutListener implements VoidCallback {

    private final SettingActivity activity;

    LogoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        // Read first, because this login name is the key for both DAO deletes below.
        String loginname = AuthRepository.getLoginInfo(activity.getApplicationContext()).getLoginname();
        PrefsUtils.putPref(activity.getApplicationContext(), "CLIENTID", "");
        TradeApi.syncClientId(activity.getApplicationContext());
        PrefsUtils.clearUserData(activity.getApplicationContext());
        PrefsUtils.getPref(activity.getApplicationContext(), "USER_INFO", "");

        AuthorityDao.getInstance(activity.getApplicationContext()).deleteAuthority(loginname);
        UserInfoDao.getInstance(activity.getApplicationContext()).deleteByLoginName(loginname);
        MobclickAgent.onProfileSignOff();
        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing MainActivity, and
        // finish() closes the settings screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
