package com.fensatra.tradeinfo.fragments;

import android.text.TextUtils;
import android.view.View;

import com.fensatra.tradeinfo.listeners.JsonCallback;
import com.fensatra.tradeinfo.util.PrefsUtils;
import com.fensatra.tradeinfo.util.ToastUtils;

import org.json.JSONObject;

class UnreadCountCallback implements JsonCallback {
    final MineFragment fragment;

    UnreadCountCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJsonLoaded(JSONObject jsonObject) {
        String tCount = jsonObject.optString("tCount");
        String nCount = jsonObject.optString("nCount");
        if (TextUtils.isEmpty(tCount) || "0".equals(tCount)) {
            if (TextUtils.isEmpty(nCount) || "0".equals(nCount)) {
                fragment.newTipImage.setVisibility(View.INVISIBLE);
            }else{
                fragment.newTipImage.setVisibility(View.VISIBLE);
            }
        }else{
            fragment.newTipImage.setVisibility(View.VISIBLE);
        }
        PrefsUtils.putPref(fragment.getActivity(), "tCount", tCount);
        PrefsUtils.putPref(fragment.getActivity(), "nCount", nCount);
    }

    @Override
    public void onFailed() {
        ToastUtils.showToast(fragment.getActivity(), "");
    }
}
