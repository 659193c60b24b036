/*
 * Receives callbacks from WeChat through the ShareSDK handler activity: a launch request from
 * WeChat reopens this app, and shared content carrying an app-extend object is shown as a toast.
 */
package com.fensatra.tradeinfo.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    /*
     * 接收微信的通知和回调
     */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        // 微信启动传来的通知
        if (msg != null) {
            // The package manager's launch intent for this app's own package starts its launcher
            // entry.
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    /*
     * 下面的方法用于接收由微信发送过来的分享内容
     */
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Null messages and media types other than WXAppExtendObject are ignored.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
