/*
 * Handles both parts of password recovery on one screen. The send button validates the phone,
 * starts a 60-second countdown and posts the number to sendcms; the next button posts the phone
 * and the SMS code to checkcode and hands the phone to VerifyCodeCallback. The two buttons share
 * one click handler, one HttpUtils and one CountDownTimer, and onDestroy cancels the timer.
 */
package com.fensatra.tradeinfo.activities;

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
import com.fensatra.tradeinfo.util.ToastUtils;
import com.fensatra.tradeinfo.util.ValidateUtils;

/**
 * Forgotten password, first step: an SMS code is sent to the phone and checked; the next screen
 * sets the new password.
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText codeEdit;
    private Button sendCodeButton;
    /**
     * Created once in onCreate and reused for both the send-code and the check-code requests.
     */
    private HttpUtils httpClient;
    private CountDownTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        httpClient = new HttpUtils();
        phoneEdit = (EditText) findViewById(R.id.forget_phone);
        codeEdit = (EditText) findViewById(R.id.forget_code);
        sendCodeButton = (Button) findViewById(R.id.forget_send_code);
        sendCodeButton.setOnClickListener(this);
        findViewById(R.id.forget_next).setOnClickListener(this);
        // Counts down 60000 ms in 1000 ms ticks. Each tick shows the whole seconds left, e.g.
        // 30500 ms gives "30秒后重新发送"; onFinish restores the label and lets the button be tapped
        // again.
        codeTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button is disabled from the first tick and stays disabled until onFinish,
                // which blocks repeated code requests during the countdown.
                sendCodeButton.setClickable(false);
                sendCodeButton.setText(millisUntilFinished / 1000 + "秒后重新发送");
            }

            @Override
            public void onFinish() {
                sendCodeButton.setText("点击重新发送验证码");
                sendCodeButton.setClickable(true);
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Cancelled before teardown so later ticks cannot update the button of a destroyed screen.
        codeTimer.cancel();
        super.onDestroy();
    }

    /**
     * The phone check comes first for either button, so an invalid number blocks both sending and
     * verifying the code.
     */
    @Override
    public void onClick(View v) {
        String phone = phoneEdit.getText().toString().trim();
        if (!ValidateUtils.isPhone(phone)) {
            ToastUtils.showToast(getApplicationContext(), "手机号码不合法");
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", phone);
        if (v.getId() == R.id.forget_send_code) {
            // The countdown starts before the request is sent and whatever the reply is.
            codeTimer.start();
            httpClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/sendcms", params, new PhoneCheckCallback(this));
        } else {
            // The code is only needed for the next button, so it is read and checked for emptiness
            // only in this branch.
            String code = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast(getApplicationContext(), "验证码不能为空！");
                return;
            }
            params.addBodyParameter("code", code);
            // The request carries both "mobile" and "code"; the validated phone also goes to the
            // callback along with the reply.
            httpClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/checkcode", params, new VerifyCodeCallback(this, phone));
        }
    }
}
