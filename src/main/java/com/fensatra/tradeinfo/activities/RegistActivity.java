/*
 * Registers a new account from a phone number, password and SMS code, then logs in straight away.
 * Sending a code starts a 60-second countdown that disables the send button. Focus listeners on
 * the three inputs validate each field as the user leaves it, and regist refuses to proceed while
 * phoneRegistered is true. onRegistSuccess takes the name and password that regist hands to
 * RegisterCallback, stores the name and calls UserApi.login. onLoginSuccess then records the
 * sign-in, refreshes authority and fetches it again, and loadUserInfo opens the main screen.
 */
package com.fensatra.tradeinfo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.TradeInfoApplication;
import com.fensatra.tradeinfo.api.UserApi;
import com.fensatra.tradeinfo.util.AuthHelper;
import com.fensatra.tradeinfo.util.ValidateUtils;
import com.fensatra.tradeinfo.util.ToastUtils;
import com.fensatra.tradeinfo.widget.TopBarView;
import com.umeng.analytics.MobclickAgent;

public class RegistActivity extends BaseActivity implements View.OnClickListener {

    EditText phoneEdit;
    EditText passwordEdit;
    EditText confirmPasswordEdit;
    private EditText codeEdit;
    Button sendCodeButton;
    private Button registButton;
    private TopBarView topBar;
    private CodeCountDownTimer codeTimer;
    /**
     * When true, regist refuses to submit and tells the user that the number is already taken.
     */
    boolean phoneRegistered;
    private HttpUtils httpClient = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        this.httpClient = new HttpUtils();

        initViews();
    }

    public void initViews() {


        // 60 000 ms in total with 1 000 ms ticks, so the send button stays disabled for about a
        // minute.
        codeTimer = new CodeCountDownTimer(60000, 1000);
        phoneEdit = (EditText) findViewById(R.id.regist_loginname);
        passwordEdit = (EditText) findViewById(R.id.regist_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.regist_confirm_password);
        codeEdit = (EditText) findViewById(R.id.regist_validy);
        sendCodeButton = (Button) findViewById(R.id.post_validy);
        registButton = (Button) findViewById(R.id.registBtn);
        topBar = (TopBarView) findViewById(R.id.topbar);

        sendCodeButton.setOnClickListener(this);
        registButton.setOnClickListener(this);
        topBar.setClickListener(new TopBarClickListener());

        // Each field is validated when focus changes, by a listener that is given this activity.
        phoneEdit.setOnFocusChangeListener(new PhoneFocusValidator(this));
        passwordEdit.setOnFocusChangeListener(new PasswordFocusValidator(this));
        confirmPasswordEdit.setOnFocusChangeListener(new ConfirmPasswordFocusValidator(this));


    }

    class TopBarClickListener implements TopBarView.TopBarClickListener {
        @Override
        public void onBackClick() {

        }

        @Override
        public void onRightClick() {

            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), LoginActivity.class);
            startActivity(intent);

            finish();
        }
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.registBtn) {
            regist();

        } else if (i == R.id.post_validy) {
            // The phone number is checked locally before any request is made. If it fails, nothing
            // is sent and the timer does not start.
            String phone = phoneEdit.getText().toString().trim();
            if (ValidateUtils.isPhone(phone)) {
                // The countdown starts before the request goes out, so the button is disabled by
                // the timer's ticks rather than by the request's result.
                codeTimer.start();
                sendCode();
            } else {
                ToastUtils.showToast(getApplicationContext(), "手机号码不合法");
            }

        }
    }

    /**
     * Asks the server whether the typed phone number is already registered. The reply goes to
     * PhoneRegisteredCheckCallback.
     */
    public void checkPhoneRegistered() {
        String phone = phoneEdit.getText().toString().trim();

        RequestParams params = new RequestParams();
        params.addBodyParameter("loginname", phone);
        httpClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/isRegist", params, new PhoneRegisteredCheckCallback(this));

    }


    /**
     * Sends the phone number under the key mobile. The reply is handled by
     * PhoneFormatCheckCallback.
     */
    private void sendCode() {

        String phone = phoneEdit.getText().toString().trim();

        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", phone);

        httpClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/sendcms", params, new PhoneFormatCheckCallback(this));

    }

    class CodeCountDownTimer extends CountDownTimer {


        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button once the minute has run out.
            sendCodeButton.setText("点击重新发送验证码");
            sendCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setClickable(false);
            // Seconds are shown using integer division, so 59 999 ms left shows 59 and 999 ms
            // shows 0.
            sendCodeButton.setText(millisUntilFinished / 1000 + "秒后重新发送");
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: empty phone, already
     * registered, empty password, empty code, empty confirmation, then a password mismatch. The
     * request is sent only when every check passes.
     */
    private void regist() {

        String phone = phoneEdit.getText().toString().trim();
        String confirmPassword = confirmPasswordEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getApplicationContext(), "账号不能为空！");

        } else if (phoneRegistered) {
            ToastUtils.showToast(getApplicationContext(), "该账号已被注册，请使用其他手机号注册或者找回密码！");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getApplicationContext(), "密码不能为空！");

        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getApplicationContext(), "验证码不能为空！");

        } else if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showToast(getApplicationContext(), "确认密码不能为空！");

        } else if (!confirmPassword.equals(password)) {
            ToastUtils.showToast(getApplicationContext(), "两次输入密码不一致");

        } else {
            RequestParams params = new RequestParams();

            params.addBodyParameter("loginname", phone);
            params.addBodyParameter("password", password);
            params.addBodyParameter("code", code);


            showProgress();
            // The phone number and password are given to RegisterCallback along with the request,
            // so they are available for the automatic login after success.
            httpClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/mobileRegist", params, new RegisterCallback(this, phone, password));

        }
    }


    /**
     * Stores the name in the application object, then logs in with the same credentials.
     */
    void onRegistSuccess(final String userName, final String pwd) {


        TradeInfoApplication.getInstance().setLoginName(userName);
        ToastUtils.showToast(getApplicationContext(), "注册成功, 正在登录");
        login(userName, pwd);

    }


    /**
     * Rejects an empty name first and then an empty password, with a toast for each. Otherwise it
     * logs in through UserApi with a listener given this activity.
     */
    private void login(String userName, String pwd) {
        if (!userName.isEmpty() && !userName.equals("")) {
            if (!pwd.isEmpty() && !pwd.equals("")) {

                UserApi.login(userName, pwd, new UserInfoLoginListener(this));

            } else {
                ToastUtils.showToast(getApplicationContext(), "密码不能为空");
            }
        } else {
            ToastUtils.showToast(getApplicationContext(), "账号不能为空");
        }

    }

    private void checkCode(final String loginName) {

        UserApi.fetchAuthority(loginName, new LoginCallback(this, loginName));

    }


    /**
     * Records the sign-in with the analytics SDK and refreshes the stored authority. It then
     * fetches authority for this login name through LoginCallback.
     */
    void onLoginSuccess(String loginName) {

        MobclickAgent.onProfileSignIn(loginName);
        AuthHelper.refreshAuthority(getApplicationContext(), true);
        checkCode(loginName);
    }

    /**
     * Opens the main screen and finishes this one, so pressing back does not return to
     * registration.
     */
    void loadUserInfo(String loginName) {

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


}
