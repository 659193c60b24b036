/*
 * Parses the colleague service's text reply with Gson into a ColleagueEntity and passes it to the
 * listener. A null result or a failed request shows the same retry toast instead, and the listener
 * is not called.
 */
package com.fensatra.tradeinfo.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fensatra.tradeinfo.listeners.ColleagueCallback;
import com.fensatra.tradeinfo.model.ColleagueEntity;
import com.fensatra.tradeinfo.util.ToastUtils;

class ColleagueResponseHandler extends RequestCallBack<String> {
    final ColleagueCallback listener;
    final Context context;
    final ColleagueManager manager;

    ColleagueResponseHandler(ColleagueManager manager, ColleagueCallback listener, Context context) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Gson returns null for an empty body, the case the check below handles. Malformed JSON
        // instead throws JsonSyntaxException out of this method.
        ColleagueEntity entity = new Gson().fromJson(responseInfo.result, new ColleagueTypeToken(this).getType());
        if (entity != null) {
            listener.onColleagueLoaded(entity);
        } else {
            ToastUtils.showToast(context, "用户获取失败，请重试");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.showToast(context, "用户获取失败，请重试");
    }
}
