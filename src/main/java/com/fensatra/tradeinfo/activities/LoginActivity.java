/*
 * Logs the user in from the typed name and password. login validates the fields, shows progress
 * and calls UserApi.login with LoginSuccessCallback. completeLogin fetches the authority with
 * LoginResponseCallback, and finishLogin records the sign-in, stores the name, syncs the client id
 * and refreshes authority. Only then does finishLogin either return RESULT_OK or open
 * MainActivity. Both static methods take the activity explicitly.
 */
package com.fensatra.tradeinfo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.TradeInfoApplication;
import com.fensatra.tradeinfo.api.TradeApi;
import com.fensatra.tradeinfo.api.UserApi;
import com.fensatra.tradeinfo.util.AuthHelper;
import com.fensatra.tradeinfo.util.ToastUtils;
import com.fensatra.tradeinfo.widget.TopBarView;
import com.umeng.analytics.MobclickAgent;

/**
 * Login: the user is loaded and stored, then the authorities; with the "isResult" extra the screen
 * only closes afterwards, otherwise it opens the main screen.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, TopBarView.TopBarClickListener {

    private EditText nameEdit;
    private EditText passwordEdit;
    /**
     * Read once in onCreate; finishLogin uses it to decide between returning a result and opening
     * the main screen.
     */
    private boolean isResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        isResult = getIntent().getBooleanExtra("isResult", false);
        nameEdit = (EditText) findViewById(R.id.login_name);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.loginBtn).setOnClickListener(this);
        // Opens password recovery without finishing, so Back returns to this login screen.
        findViewById(R.id.login_forget).setOnClickListener(this);
        ((TopBarView) findViewById(R.id.topbar)).setClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loginBtn) {
            login();
        } else if (v.getId() == R.id.login_forget) {
            startActivity(new Intent(this, ForgetPasswordActivity.class));
        }
    }

    /**
     * Left empty, so the top bar's back control does nothing here.
     */
    @Override
    public void onBackClick() {
    }

    @Override
    public void onRightClick() {
        // Registration replaces this screen: finishing here means Back from registration does not
        // come back to login.
        startActivity(new Intent(this, RegistActivity.class));
        finish();
    }

    private void login() {
        String userName = nameEdit.getText().toString().trim();
        String pwd = passwordEdit.getText().toString().trim();
        // The name is checked before the password and only the first failure is shown.
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToast(getApplicationContext(), "账号不能为空");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getApplicationContext(), "密码不能为空");
        } else {
            // Progress is shown before the asynchronous call; nothing in this method hides it
            // again.
            showProgress();
            UserApi.login(userName, pwd, new LoginSuccessCallback(this));
        }
    }

    static void completeLogin(LoginActivity activity, String loginName) {
        // The login name travels with the callback so the later steps receive it.
        UserApi.fetchAuthority(loginName, new LoginResponseCallback(activity, loginName));
    }

    static void finishLogin(LoginActivity activity, String loginName) {
        // These steps run before the screen is left, whichever branch follows.
        MobclickAgent.onProfileSignIn(loginName);
        TradeInfoApplication.getInstance().setLoginName(loginName);
        TradeApi.syncClientId(activity.getApplicationContext());
        AuthHelper.refreshAuthority(activity.getApplicationContext(), true);
        // With isResult the caller gets RESULT_OK. Otherwise MainActivity is started with
        // FLAG_ACTIVITY_CLEAR_TOP, which clears any activities above an existing MainActivity in
        // the task.
        if (activity.isResult) {
            activity.setResult(RESULT_OK);
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        // Finishes in both branches, so the login screen never stays on the back stack after a
        // successful login.
        activity.finish();
    }
}
