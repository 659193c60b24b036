/*
 * Lets the user submit a new mobile number for the logged-in account. The clear icon empties the
 * text box. The change button trims the input and shows an alert when the number is empty or fails
 * ValidateUtils.isPhone. Otherwise it posts the number with the login name and hands
 * ChangeTelephoneCallback the activity and the submitted number.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.ValidateUtils;

public class ChangeTelephoneActivity extends BaseActivity implements View.OnClickListener{
    private EditText telephoneEdit;
    private ImageView clearButton;
    private Button changeButton;
    private HttpUtils requestClient;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changetelephone);
        requestClient = new HttpUtils();
        initViews();
    }

    public void initViews(){
        telephoneEdit = (EditText)findViewById(R.id.teleedit);
        clearButton = (ImageView)findViewById(R.id.iv_delet);
        changeButton = (Button)findViewById(R.id.changeTeleBtn);

        clearButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_delet:
                telephoneEdit.setText("");
                break;
            case R.id.changeTeleBtn:
                String telephone = telephoneEdit.getText().toString().trim();
                // The empty case is tested first, so a blank field gets its own message rather
                // than the invalid-number one.
                if(telephone.equals("")){
                    showAlert("手机号不能为空", false);
                } else
                if(ValidateUtils.isPhone(telephone)) {
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("telephone", telephone);
                    params.addBodyParameter("loginname", AuthRepository.getLoginInfo(getApplicationContext()).getLoginname());
                    // The number is also passed to the callback, since this activity keeps it only
                    // in a local variable.
                    requestClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/changetele", params, new
                            ChangeTelephoneCallback(this, telephone));
                }else{
                    showAlert("手机号不正确", false);
                }
                break;
        }
    }
}
