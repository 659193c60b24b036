/*
 * Changes the user's nickname on the shared change-field layout. The box opens filled with the
 * username that UserInfoDao stores for the current login name. The button posts the trimmed
 * nickname with that login name to updatenickname, and ChangeNickNameCallback receives the new
 * nickname.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.database.UserInfoDao;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.widget.TopBarView;

public class ChangeNickNameActivity extends BaseActivity implements View.OnClickListener{
    private EditText nickNameEdit;
    private HttpUtils requestClient;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_field);
        requestClient = new HttpUtils();
        ((TopBarView)findViewById(R.id.change_title)).setTitle("修改昵称");
        nickNameEdit = (EditText)findViewById(R.id.change_edit);
        nickNameEdit.setHint("请输入新昵称");
        // The prefill comes from the local database, not the server, so it shows whatever name was
        // last stored on this device.
        nickNameEdit.setText(UserInfoDao.getInstance(getApplicationContext())
                .findUsernameByLoginName(AuthRepository.getLoginInfo(getApplicationContext()).getLoginname()));
        findViewById(R.id.iv_delet).setOnClickListener(this);
        findViewById(R.id.change_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_delet:
                // Clearing sends nothing; an empty box is caught on submit.
                nickNameEdit.setText("");
                break;
            case R.id.change_btn:
                String nickName = nickNameEdit.getText().toString().trim();
                // Trimmed first, so a name of only spaces is refused with an alert and no request
                // is made.
                if(nickName.equals("")){
                    showAlert("昵称不能为空", false);
                } else {
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("nickname", nickName);
                    // Read again at send time instead of being kept from onCreate.
                    params.addBodyParameter("loginname", AuthRepository.getLoginInfo(getApplicationContext()).getLoginname());
                    requestClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/updatenickname", params, new
                            ChangeNickNameCallback(this, nickName));
                }
                break;
        }
    }
}
