// Stand-in for ShareSDK's WeChat handler (not served): the activity WeChat would call back; nothing here talks to WeChat.
// Like the real one it reads WeChat's request from the starting intent (command 3 = get message, 4 = show message, an
// app-extend object's extInfo) and hands it to the callbacks, then closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            WXMediaMessage msg = new WXMediaMessage();
            if (extras.containsKey("_wxappextendobject_extInfo")) {
                WXAppExtendObject obj = new WXAppExtendObject();
                obj.extInfo = extras.getString("_wxappextendobject_extInfo");
                msg.mediaObject = obj;
            }
            int command = extras.getInt("_wxapi_command_type");
            if (command == 3) {
                onGetMessageFromWXReq(msg);
            } else if (command == 4) {
                onShowMessageFromWXReq(msg);
            }
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
