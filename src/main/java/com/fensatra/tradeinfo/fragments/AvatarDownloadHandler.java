package com.fensatra.tradeinfo.fragments;

import android.util.Base64;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.fensatra.tradeinfo.util.ToastUtils;

import java.io.FileOutputStream;

import org.json.JSONObject;

class AvatarDownloadHandler extends AsyncHttpResponseHandler {
    final MineFragment fragment;

    AvatarDownloadHandler(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        if (statusCode == 200) {
            Log.e("avatar", response);
            try {
                JSONObject myJsonObject = new JSONObject(response);
                String responseStatus = myJsonObject.getString("responseStatus");
                String responseMessage = myJsonObject.getString("responseMessage");
                String data = myJsonObject.getString("responseData");
                byte[] bytes = Base64.decode(data, Base64.DEFAULT);
                try (FileOutputStream fops = new FileOutputStream(fragment.avatarPath)) {
                    fops.write(bytes);
                }
                fragment.showAvatar(fragment.avatarPath);
            } catch (Exception e) {
                ToastUtils.showToast(fragment.getActivity(), "");
            }
        } else {
            ToastUtils.showToast(fragment.getActivity(), "\u4e0b\u8f7d\u7528\u6237\u5934\u50cf\u51fa\u9519!");
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        Log.i(MineFragment.TAG, "\u4e0b\u8f7d\u7528\u6237\u5934\u50cf\u5931\u8d25!");
    }
}
