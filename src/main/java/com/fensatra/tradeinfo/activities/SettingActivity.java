/*
 * Settings screen with logout behind a confirmation, personal details, an update check, a call to
 * the contact number, an about page and a push-notification switch. The switch state is kept in
 * three places, all updated together by onClick: the pushEnabled field, the stored preference
 * "onoff" holding "true" or "false", and the server, which setPushState tells "1" or "0". onEvent
 * shows or hides the progress indicator in response to visibility events delivered through
 * EventBus.
 */
package com.fensatra.tradeinfo.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.api.TradeApi;
import com.fensatra.tradeinfo.model.LoginInfo;
import com.fensatra.tradeinfo.update.UpdateManager;
import com.fensatra.tradeinfo.util.AppEvents;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.PrefsUtils;
import com.fensatra.tradeinfo.util.ToastUtils;
import com.igexin.sdk.PushManager;

import de.greenrobot.event.EventBus;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private Button exitButton;
    private RelativeLayout updateLayout;
    private TextView contactUsText;
    private RelativeLayout personalLayout;
    private RelativeLayout contactUsLayout;
    private RelativeLayout aboutLayout;
    private ImageView onOffImage;
    /**
     * Mirrors the preference read in initViews. It is flipped by each tap on the switch.
     */
    private boolean pushEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        initViews();
    }

    public void initViews() {

        exitButton = (Button) findViewById(R.id.exitBtn);
        personalLayout = (RelativeLayout) findViewById(R.id.personalLay);
        updateLayout = (RelativeLayout) findViewById(R.id.update_layout);
        contactUsLayout = (RelativeLayout) findViewById(R.id.contactusLay);
        aboutLayout = (RelativeLayout) findViewById(R.id.aboutveryLay);
        contactUsText = (TextView) findViewById(R.id.contactus);
        onOffImage = (ImageView) findViewById(R.id.onoff);

        exitButton.setOnClickListener(this);
        personalLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        contactUsLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        onOffImage.setOnClickListener(this);
        // The preference is stored as a string, and an empty value means it has never been set.
        String pusStateString = (String) PrefsUtils.getPref(getApplicationContext(), "onoff", "");

        // A preference that has never been set counts as enabled, so push defaults to on. Any
        // value other than empty or "true" means off.
        if (pusStateString.equals("") || pusStateString.equals("true")) {

            onOffImage.setBackgroundResource(R.mipmap.trade_sethua_selected);
            pushEnabled = true;
        } else {
            onOffImage.setBackgroundResource(R.mipmap.trade_sethua_normal);
            pushEnabled = false;


        }


    }

    @Override
    public void onClick(View v) {

        Intent intent;
        int i = v.getId();
        if (i == R.id.exitBtn) {
            confirmExit();

        } else if (i == R.id.aboutveryLay) {
            intent = new Intent(getApplicationContext(), AboutUsActivity.class);
            startActivity(intent);


        } else if (i == R.id.personalLay) {
            // Personal details open only for a logged-in user. Otherwise a toast asks the user to
            // log in.
            if (AuthRepository.isLoggedIn(getApplicationContext())) {
                startActivity(new Intent(getApplicationContext(), PersonMessageActivity.class));
            } else {
                ToastUtils.showToast(getApplicationContext(), "请先登录！");
            }

        } else if (i == R.id.update_layout) {
            // Progress is shown before the update check. onEvent hides it when a visibility event
            // other than SHOW arrives.
            showProgress();
            UpdateManager.getInstance().checkUpdate(this, true);

        } else if (i == R.id.contactusLay) {

            // Dials the number shown in the contact text directly. Without the CALL_PHONE
            // permission, the tap does nothing.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                Intent localIntent = new Intent(
                        Intent.ACTION_CALL,
                        Uri.parse("tel:" + contactUsText.getText().toString().trim()));
                startActivity(localIntent);
            }

        } else if (i == R.id.onoff) {
            // Turning push off tells the server 0 and saves the preference as false. Turning it on
            // also asks the push SDK to resume push before saving true.
            if (pushEnabled) {
                pushEnabled = false;
                setPushState(getApplicationContext(), "0");
                onOffImage.setBackgroundResource(R.mipmap.trade_sethua_normal);
                PrefsUtils.putPref(getApplicationContext(), "onoff", "false");


            } else {
                pushEnabled = true;
                setPushState(getApplicationContext(), "1");
                PushManager.getInstance().turnOnPush(getApplicationContext());
                onOffImage.setBackgroundResource(R.mipmap.trade_sethua_selected);
                PrefsUtils.putPref(getApplicationContext(), "onoff", "true");


            }

        }

    }


    /**
     * Static, so it can be called with any context. It does nothing when no login info is stored,
     * so the server is updated only for a logged-in user, and the result goes to
     * PushStatusLogCallback.
     */
    public static void setPushState(Context context, String state) {

        LoginInfo loginInfo = AuthRepository.getLoginInfo(context);
        if (loginInfo != null) {
            TradeApi.updatePushStatus(loginInfo.getLoginname(), state, new PushStatusLogCallback());

        }
    }

    /**
     * Logout goes through a confirmation dialog whose listener is given this activity. A
     * logged-out user gets a toast instead.
     */
    public void confirmExit() {
        if (AuthRepository.isLoggedIn(getApplicationContext())) {
            showConfirmAlert("确定要退出吗", new LogoutListener(this));


        } else {
            ToastUtils.showToast(getApplicationContext(), "请先登录");
        }
    }


    /**
     * EventBus calls methods named onEvent for matching event types. The sticky event is removed
     * first so that it is not delivered again to a later subscriber.
     */
    public void onEvent(AppEvents.VisibilityState event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event == AppEvents.VisibilityState.SHOW) {
            showProgress();
        } else {
            dismissProgress();
        }
    }
}
