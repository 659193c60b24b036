/*
 * Checks how many coupons wait on the server for a logged-in user and offers them in a
 * VoucherDialog. The dialog appears only if there is at least one coupon and the main screen is
 * started, and its confirm button claims them in a second request. One instance is both the
 * handler for the count reply and the dialog's click listener, and both requests share one
 * HttpUtils. The claim reply goes to a ClaimReply, which turns it into onStart or onStop on a
 * CouponClaimCallback.
 */
package com.fensatra.tradeinfo.activities;

import android.content.DialogInterface;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fensatra.tradeinfo.listeners.StartStopCallback;
import com.fensatra.tradeinfo.model.Response;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.views.VoucherDialog;

/**
 * On the main screen: offers the logged-in user the coupons still to claim (VoucherDialog) and
 * claims them; CouponClaimCallback reports the outcome.
 */
class VoucherOffer extends RequestCallBack<String> implements DialogInterface.OnClickListener {

    private final MainActivity activity;
    private final HttpUtils httpClient = new HttpUtils();

    VoucherOffer(MainActivity activity) {
        this.activity = activity;
    }

    /** Asks the server how many coupons are waiting. */
    void check() {
        // When the user is logged out, no request is sent, so no dialog can appear.
        if (AuthRepository.isLoggedIn(activity.getApplicationContext())) {
            httpClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/couponCount", loginParams(), this);
        }
    }

    /**
     * Both requests carry only the stored login name, as the loginname body field.
     */
    private RequestParams loginParams() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("loginname", AuthRepository.getLoginInfo(activity.getApplicationContext()).getLoginname());
        return params;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Response response = new Gson().fromJson(responseInfo.result, Response.class);
        // Only status "0" counts, and its responseData is the count as a decimal string: "3" gives
        // a dialog for 3 coupons. Any other status gives 0 and no dialog.
        int count = "0".equals(response.responseStatus) ? Integer.parseInt(response.responseData) : 0;
        // The dialog is shown only while the activity's started flag is set when the reply
        // arrives.
        if (count > 0 && activity.started) {
            new VoucherDialog.VoucherDialogBuilder(activity).setNumber(count).setConfirmListener(this).create().show();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    /** The claim button of the dialog. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        httpClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/receiveCoupon", loginParams(),
                new ClaimReply(new CouponClaimCallback(activity)));
    }

    /**
     * Maps a claim reply onto the callback: status "0" calls onStart, while any other status and
     * any transport failure call onStop.
     */
    static class ClaimReply extends RequestCallBack<String> {
        private final StartStopCallback callback;

        ClaimReply(StartStopCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            Response response = new Gson().fromJson(responseInfo.result, Response.class);
            if ("0".equals(response.responseStatus)) {
                callback.onStart();
            } else {
                callback.onStop();
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            callback.onStop();
        }
    }
}
