package com.fensatra.tradeinfo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.c.a.HttpClient;
import com.c.a.c.RequestParams2;
import com.c.a.c.b.HttpMethod;
import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.StringUtils;

public class ChangeTelephoneActivity extends BaseActivity implements View.OnClickListener{
    private EditText telephoneEdit;
    private ImageView clearButton;
    private Button changeButton;
    private HttpClient requestClient;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changetelephone);
        requestClient = new HttpClient();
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
                if(telephone.equals("")){
                    showAlert("手机号不能为空", false);
                } else
                if(StringUtils.isMobile(telephone)) {
                    RequestParams2 params = new RequestParams2();
                    params.put("telephone", telephone);
                    params.put("loginname", AuthRepository.getLoginInfo(getApplicationContext()).getLoginname());
                    requestClient.request(HttpMethod.Method.POST, "http://203.0.113.10:8082/e/info/changetele", params, new
                            ChangeTelephoneCallback(this, telephone));
                }else{
                    showAlert("手机号不正确", false);
                }
                break;
        }
    }
}
