/*
 * Lets a logged-in user change the account password in two server round trips. A tap on save first
 * runs validateInput, which fills the three password fields from the text boxes. checkOldPassword
 * then posts the login name and old password for verification. onClick posts the old and new
 * passwords to the update endpoint only when checkPassed is already true. The replies are handled
 * by ChangePasswordVerifyCallback and ChangePasswordCallback, which both receive this activity.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.ToastUtils;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener{
    private EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
    private String oldPassword, newPassword, confirmPassword;
    private Button saveButton;
    private HttpUtils requestClient;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestClient = new HttpUtils();
        setContentView(R.layout.activity_changepassword);

        initViews();
    }

    public void initViews(){
        oldPasswordEdit = (EditText)findViewById(R.id.currentpass);
        newPasswordEdit = (EditText)findViewById(R.id.newpass);
        confirmPasswordEdit = (EditText)findViewById(R.id.againnewpass);
        saveButton = (Button)findViewById(R.id.saveBtn);

        saveButton.setOnClickListener(this);
    }

    /**
     * Checks the fields in order and stops at the first failure, showing one toast: empty old
     * password, empty new password, empty confirmation, then mismatch. Each value is trimmed, so
     * surrounding spaces are not sent. Example: new "abc1" with confirmation "abc2" passes the
     * empty checks, fails the equality test and returns false.
     */
    private boolean validateInput(){
        boolean checkPassed = false;
        oldPassword = oldPasswordEdit.getText().toString().trim();
        newPassword = newPasswordEdit.getText().toString().trim();
        confirmPassword = confirmPasswordEdit.getText().toString().trim();

        if(oldPassword.isEmpty()||oldPassword.equals("")){
            ToastUtils.showToast(getApplicationContext(), "旧密码不能为空");
        }
        else if(newPassword.isEmpty()||newPassword.equals("")){
            ToastUtils.showToast(getApplicationContext(), "新密码不能为空");
        }
        else if(confirmPassword.isEmpty()||confirmPassword.equals("")){
            ToastUtils.showToast(getApplicationContext(), "确认新密码不能为空");
        }
        else if(!newPassword.equals(confirmPassword)){
            ToastUtils.showToast(getApplicationContext(), "新密码两次不一致");
        }
        else{
            checkPassed = true;
        }
        return checkPassed;
    }

    /**
     * Starts false, so checkOldPassword sends the verification request instead of returning true
     * until something sets this flag.
     */
    boolean checkPassed = false;

    /**
     * 校验旧密码: true once the reply has passed it; ChangePasswordVerifyCallback then taps save again.
     */
    private boolean checkOldPassword(){
        if(checkPassed){
            return true;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("loginname", AuthRepository.getLoginInfo(getApplicationContext()).getLoginname());
        params.addBodyParameter("password", oldPassword);
        // The request is asynchronous, so this returns the flag's current value (false on this
        // path) before any reply arrives, and the save tap ends without an update request.
        requestClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/checkpassword", params, new ChangePasswordVerifyCallback(this));
        return checkPassed;
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.saveBtn:
                // validateInput must run first, because it stores the trimmed passwords that
                // checkOldPassword and the request below read.
                if(validateInput()){
                    if(checkOldPassword()){
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("oldpassword", oldPassword);
                        params.addBodyParameter("newpassword", newPassword);
                        params.addBodyParameter("loginname", AuthRepository.getLoginInfo(getApplicationContext()).getLoginname());
                        requestClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/updatepass", params
                                , new ChangePasswordCallback(this));
                    }
                }

                break;
        }
    }
}
