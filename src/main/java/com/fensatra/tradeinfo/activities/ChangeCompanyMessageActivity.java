/*
 * Edits one field of the logged-in user's company. The extra type picks the title, the hint and
 * the value prefilled from the locally stored authority. The button posts the login name, the type
 * and the trimmed value to updatecompany, and ChangeCompanyCallback receives this activity, the
 * login name and the new value.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.model.Authority;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.widget.TopBarView;

/**
 * Edits one field of the bound company; extra "type": "1" name, "2" phone, "3" address.
 */
public class ChangeCompanyMessageActivity extends BaseActivity implements View.OnClickListener{
    String changeType;
    private EditText valueEdit;
    private HttpUtils requestClient;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_field);
        requestClient = new HttpUtils();
        changeType = getIntent().getExtras().getString("type");
        String[] names = {"公司名称", "公司电话", "公司地址"};
        // Any type other than "1" or "2" falls to the address label: "2" gives "公司电话", while "3"
        // or "9" gives "公司地址".
        String name = names[changeType.equals("1") ? 0 : changeType.equals("2") ? 1 : 2];
        ((TopBarView)findViewById(R.id.change_title)).setTitle("修改" + name);
        valueEdit = (EditText)findViewById(R.id.change_edit);
        valueEdit.setHint("请输入新的" + name);
        // Looked up by login name; with no stored row the field stays empty.
        Authority authority = AuthRepository.getAuthority(getApplicationContext(), getLoginName());
        if(authority != null){
            valueEdit.setText(changeType.equals("1") ? authority.companyname
                    : changeType.equals("2") ? authority.telephone : authority.companyaddress);
        }
        // Clears the edit box without sending anything.
        findViewById(R.id.iv_delet).setOnClickListener(this);
        findViewById(R.id.change_btn).setOnClickListener(this);
    }

    private String getLoginName(){
        // Looked up on each call rather than kept, so the value sent is the login at that moment.
        return AuthRepository.getLoginInfo(getApplicationContext()).getLoginname();
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_delet:
                valueEdit.setText("");
                break;
            case R.id.change_btn:
                String value = valueEdit.getText().toString().trim();
                // Checked after trimming, so a value of only spaces counts as empty and is
                // refused.
                if(value.equals("")){
                    showAlert("内容不能为空", false);
                } else {
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("loginname", getLoginName());
                    // The raw type string is sent, e.g. "2" for the phone.
                    params.addBodyParameter("type", changeType);
                    params.addBodyParameter("value", value);
                    // The local authority rows are keyed by login name, so that is the id the callback updates.
                    requestClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/updatecompany", params, new
                            ChangeCompanyCallback(this, getLoginName(), value));
                }
                break;
        }
    }
}
