// Stand-in for the QQ open SDK's user info request: answers the signed-in local identity's profile.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        String openId = token.getOpenId();
        JSONObject info = new JSONObject();
        try {
            info.put("nickname", System.getProperty("user.name"))
                    .put("gender", Character.digit(openId.charAt(31), 16) % 2 == 0 ? "男" : "女")
                    .put("figureurl_qq_2", "http://qlogo.example/qq/" + openId + "/100.png");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(info));
    }
}
