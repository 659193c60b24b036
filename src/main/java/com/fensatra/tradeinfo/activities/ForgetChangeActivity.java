/*
 * Reads the new password twice and, once both fields are non-empty and equal, posts it together
 * with the phone number from the starting intent's "mobile" extra; the reply goes to
 * ForgetPasswordChangeCallback, which is given this activity.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.util.ToastUtils;

/**
 * Forgotten password, second step: the new password of the "mobile" account, then the login screen.
 */
public class ForgetChangeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read again on every tap of the save button, so each attempt checks what is typed at that
     * moment.
     */
    private EditText newPasswordEdit, confirmPasswordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_change);
        newPasswordEdit = (EditText) findViewById(R.id.forget_newpass);
        confirmPasswordEdit = (EditText) findViewById(R.id.forget_againnewpass);
        findViewById(R.id.forget_saveBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both values are trimmed before any check, so a field of only spaces counts as empty and
        // outer spaces never reach the server.
        String newPassword = newPasswordEdit.getText().toString().trim();
        String confirmPassword = confirmPasswordEdit.getText().toString().trim();
        // The checks run in order and stop at the first failure, so only one toast shows; e.g.
        // "abc" and "abd" pass both emptiness checks and stop at the mismatch message.
        if (newPassword.isEmpty()) {
            ToastUtils.showToast(getApplicationContext(), "新密码不能为空");
        } else if (confirmPassword.isEmpty()) {
            ToastUtils.showToast(getApplicationContext(), "确认新密码不能为空");
        } else if (!newPassword.equals(confirmPassword)) {
            ToastUtils.showToast(getApplicationContext(), "新密码两次不一致");
        } else {
            RequestParams params = new RequestParams();
            // The phone number is not typed here; it comes from the intent extra set by whoever
            // started this screen.
            params.addBodyParameter("mobile", getIntent().getStringExtra("mobile"));
            params.addBodyParameter("newpassword", newPassword);
            // Each tap that passes the checks builds a new HttpUtils and sends its own POST.
            new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/forgetpass", params, new ForgetPasswordChangeCallback(this));
        }
    }
}
