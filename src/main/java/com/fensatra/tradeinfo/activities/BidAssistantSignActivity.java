/*
 * Collects contact, phone and email for a bid sign-up and submits them with the platform code,
 * package, project id, tender number and company certificate number. onCreate takes the
 * certificate from the user's valid authority for the "tranPlatformCode" extra. initViews prefills
 * the form from the local user record and requests the platform through SignCallback.
 * queryCertificate and submitSignUp depend on the platformCode and tenderNo fields, which onCreate
 * leaves unset.
 */
package com.fensatra.tradeinfo.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.api.PlatformApi;
import com.fensatra.tradeinfo.api.TradeApi;
import com.fensatra.tradeinfo.database.UserInfoDao;
import com.fensatra.tradeinfo.model.Authority;
import com.fensatra.tradeinfo.model.LoginInfo;
import com.fensatra.tradeinfo.model.UserInfo;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.DeviceUtils;
import com.fensatra.tradeinfo.util.ToastUtils;
import com.fensatra.tradeinfo.util.ValidateUtils;
import com.fensatra.tradeinfo.widget.CompanyConfirmDialog;

/**
 * 我的报名(标王)报名页面
 */
public class BidAssistantSignActivity extends BaseActivity {

    EditText contactEdit, phoneEdit, emailEdit;

    Button submitButton;

    /**
     * The field platformCode gates both queryCertificate and submitSignUp. onCreate's local
     * variable of the same name does not set it.
     */
    String tenderNo, platformCode;

    /**
     * 公司证书号
     */
    private String certNum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bid_assistant_sign);
        LoginInfo loginInfo = AuthRepository.getLoginInfo(getApplicationContext());
        // Without login info the activity finishes. With it, certNum becomes the certificate of
        // the valid authority for the passed platform, and stays "" if there is none.
        if (loginInfo != null) {
            String platformCode = getIntent().getStringExtra("tranPlatformCode");
            Authority authority = AuthRepository.getValidAuthority(getApplicationContext(),
                    platformCode);

            if (authority != null) {
                certNum = authority.certnum;
            }
        } else {
            finish();
        }
        initViews();
    }

    private void initViews() {
        submitButton = (Button) findViewById(R.id.sign_submit);
        contactEdit = (EditText) findViewById(R.id.contract);
        phoneEdit = (EditText) findViewById(R.id.phone);
        emailEdit = (EditText) findViewById(R.id.email);

        // Runs the database lookup off the main thread. Its result fills the form in
        // onPostExecute.
        new UserInfoLoadTask().execute();

        showProgress();
        loadPlatform();
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    private void loadPlatform() {
        String tranPlatformCode = getIntent().getStringExtra("tranPlatformCode");
        PlatformApi.fetchPlatformUrl(tranPlatformCode, new SignCallback(this));
    }

    final void queryCertificate() {
        // Does nothing while platformCode is empty. The search pairs it with certNum, which may be
        // "".
        if (!TextUtils.isEmpty(platformCode)) {
            TradeApi.searchCorporation(platformCode, certNum, new SignResponseCallback(this));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the static confirm dialog when the screen stops.
        CompanyConfirmDialog.dismissConfirm();
    }

    final void submitSignUp() {
        // An empty platform code blocks submission with a toast before any input is read.
        if (TextUtils.isEmpty(platformCode)) {
            ToastUtils.showToast(getApplicationContext(), "该平台暂时不能报名");
        } else {
            final String bidPackage = getIntent().getStringExtra("bidpackage");
            final String tenderProjectID = getIntent().getStringExtra("tenderProjectId");
            final String contact = contactEdit.getText().toString();
            final String phone = phoneEdit.getText().toString();
            final String email = emailEdit.getText().toString();
            final String loginName = AuthRepository.getLoginInfo(getApplicationContext()).getLoginname();
            final String deviceNo = DeviceUtils.getDeviceId(getApplicationContext());

            // Inputs are checked in order and only the first failure is toasted: empty contact,
            // contact over 10 characters, phone, then email. Example: an 11-character contact gets
            // the length toast even if the phone is also invalid.
            if (TextUtils.isEmpty(contact)) {
                ToastUtils.showToast(getApplicationContext(), "请输入联系人");
            } else if (contact.length() > 10) {
                ToastUtils.showToast(getApplicationContext(), "长度不能大于" + 10);
            } else if (!ValidateUtils.isPhone(phone)) {
                ToastUtils.showToast(getApplicationContext(), "请输入正确的电话");
            } else if (!ValidateUtils.isEmail(email)) {
                ToastUtils.showToast(getApplicationContext(), "请输入正确的邮箱");
            } else {
                // Progress shows before the request. The response goes to SaveResponseCallback,
                // built with this activity.
                showProgress();
                TradeApi.registerCorporation(platformCode, bidPackage, certNum, tenderProjectID,
                        tenderNo, contact, phone, email, loginName, deviceNo, new SaveResponseCallback(this));
            }
        }
    }

    /**
     * Looks up the stored user record by login name in the background. Returns null when there is
     * no login info.
     */
    private class UserInfoLoadTask extends AsyncTask<String, Integer, UserInfo> {
        @Override
        protected UserInfo doInBackground(String... params) {
            LoginInfo loginInfo = AuthRepository.getLoginInfo(getApplicationContext());
            return loginInfo != null ? UserInfoDao.getInstance(getApplicationContext())
                    .findByLoginName(loginInfo.getLoginname()) : null;
        }

        @Override
        protected void onPostExecute(UserInfo result) {
            super.onPostExecute(result);
            // A null result leaves the fields empty. The phone box is filled from the login name,
            // and the cursor is moved to the end of the prefilled contact name.
            if (result != null) {
                contactEdit.setText(result.username);
                phoneEdit.setText(result.loginname);
                emailEdit.setText(result.email);
                if (!TextUtils.isEmpty(result.username)) {
                    contactEdit.setSelection(result.username.length());
                }
            }
        }
    }
}
