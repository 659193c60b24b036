/*
 * Collects feedback text and posts it as one JSON string. onCreate shows the user's avatar only
 * when login info exists, downloading it through PhotoUtils with FeedBackImageCallback. onClick
 * checks the text, builds the JSON and sends it to addFeedBack behind a progress display, and
 * FeedBackSubmitCallback takes the answer.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.model.LoginInfo;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.PhotoUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feedback form: the user's avatar above a text box; the text is posted with the login name (empty when logged out).
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    EditText contentEdit;
    ImageView imageView;
    Animation fadeIn;
    private HttpUtils requestClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        requestClient = new HttpUtils();
        contentEdit = (EditText) findViewById(R.id.feedback_content);
        imageView = (ImageView) findViewById(R.id.feedback_image);
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.animation_alpha_in);
        findViewById(R.id.feedback_submit).setOnClickListener(this);
        LoginInfo loginInfo = AuthRepository.getLoginInfo(getApplicationContext());
        // When logged out there is no avatar download, and the image view keeps its layout
        // content.
        if (loginInfo != null) {
            PhotoUtils.prepareHeadPath(this, loginInfo.getLoginname());
            PhotoUtils.downloadHead(this, loginInfo.getLoginname(), new FeedBackImageCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the submit view is given this listener, so every click here is a submit.
        String content = contentEdit.getText().toString().trim();
        if (content.equals("")) {
            showAlert("意见内容不能为空", false);
            return;
        }
        LoginInfo loginInfo = AuthRepository.getLoginInfo(getApplicationContext());
        JSONObject json = new JSONObject();
        try {
            // Logged-out users send an empty userId instead of leaving the key out.
            json.put("userId", loginInfo == null ? "" : loginInfo.getLoginname());
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        // Both values travel as JSON text inside one reqStr form field, not as separate
        // parameters.
        params.addBodyParameter("reqStr", json.toString());
        // Shown just before sending, so it covers the whole request.
        showProgress();
        requestClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/tradRS/rs/feedBackRS/addFeedBack", params,
                new FeedBackSubmitCallback(this));
    }
}
