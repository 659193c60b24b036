/*
 * Changes the user's email. The shared change-field layout is titled and hinted for email, and the
 * button sends a trimmed address only if it is not empty and ValidateUtils.isEmail accepts it. The
 * request posts the email and the login name to updateemail, and ChangeEmailCallback receives the
 * new address.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.ValidateUtils;
import com.fensatra.tradeinfo.widget.TopBarView;

public class ChangeEnailActivity extends BaseActivity implements View.OnClickListener{
    private EditText emailEdit;
    private HttpUtils requestClient;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_field);
        requestClient = new HttpUtils();
        ((TopBarView)findViewById(R.id.change_title)).setTitle("修改邮箱");
        emailEdit = (EditText)findViewById(R.id.change_edit);
        emailEdit.setHint("请输入新邮箱");
        findViewById(R.id.iv_delet).setOnClickListener(this);
        findViewById(R.id.change_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            // Clears the box only; nothing is sent.
            case R.id.iv_delet:
                emailEdit.setText("");
                break;
            case R.id.change_btn:
                String email = emailEdit.getText().toString().trim();
                // Emptiness is checked first, so a blank box gets the empty-field alert rather
                // than the format alert.
                if(email.equals("")){
                    showAlert("邮箱不能为空", false);
                } else
                if(ValidateUtils.isEmail(email)) {
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("email", email);
                    // Read from the stored login info at the moment of sending.
                    params.addBodyParameter("loginname", AuthRepository.getLoginInfo(getApplicationContext()).getLoginname());
                    requestClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/updateemail", params, new
                            ChangeEmailCallback(this, email));
                }else{
                    showAlert("邮箱格式不正确", false);
                }
                break;
        }
    }
}
