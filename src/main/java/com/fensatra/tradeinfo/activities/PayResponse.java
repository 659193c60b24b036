/*
 * Handles the reply to PayRequest's payment post, showing progress while the request runs and
 * hiding it when the request ends. Codes 1, -1 and -2 each get their own toast, and any other body
 * gets a generic payment-error toast. After a successful payment, a second post refreshes the
 * user's platform and service authority, and PermissionResponse handles that reply.
 */
package com.fensatra.tradeinfo.activities;

import com.lidroid.xutils.http.client.HttpRequest;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.PrefsUtils;
import com.fensatra.tradeinfo.util.ToastUtils;

class PayResponse extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
    final PayRequest pay;

    PayResponse(PayRequest pay) {
        this.pay = pay;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.pay.activity.showProgress();
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> response) {
        this.pay.activity.dismissProgress();

        String flag = response.result;
        if (flag.equals("1")) {
            ToastUtils.showToast(this.pay.activity.getApplicationContext(), "购买成功");

            // buyflag records that a purchase has already succeeded on this device; on the first
            // purchase it is set to 1 and the user is asked to log in again.
            String isBuy = (String) PrefsUtils.getPref(this.pay.activity.getApplicationContext(), "buyflag", "");
            if (!isBuy.equals("1")) {
                PrefsUtils.putPref(this.pay.activity.getApplication(), "buyflag", "1");
                this.pay.activity.showConfirmAlert("为了方便使用vip服务，请重新登录与当前设备绑定", new LoginRedirect(this));
            }

            String loginname = AuthRepository.getLoginInfo(
                    this.pay.activity.getApplicationContext()).getLoginname();
            com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
            params.addBodyParameter("loginname", loginname);
            params.addBodyParameter("mainproductid", "bf401d11283b4da5bd472602bca13bc2");
            this.pay.activity.httpClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/getPlatAndServeAuthority", params,
                    new PermissionResponse(this));

            // Only a repeat buyer closes the activity here; a first buyer leaves through
            // LoginRedirect once the alert is confirmed, so the activity stays open for the
            // dialog.
            if (isBuy.equals("1")) {
                this.pay.activity.finish();
            }
        } else if (flag.equals("-1")) {
            ToastUtils.showToast(this.pay.activity.getApplicationContext(), "余额不足，支付失败，请先去钱包充值");
        } else if (flag.equals("-2")) {
            ToastUtils.showToast(this.pay.activity.getApplicationContext(), "没有该账户，账户查询失败");
        } else {
            ToastUtils.showToast(this.pay.activity.getApplicationContext(), "支付异常，请稍后重新支付");
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        this.pay.activity.dismissProgress();
        ToastUtils.showToast(this.pay.activity.getApplicationContext(), "购买失败，请检查网络后重试");
    }
}
