/*
 * Handles a finished QQ authorization: it logs a timestamp, stores the token and openid on the
 * shared Tencent instance, then asks the owning LoginActivity to fetch the profile.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.os.SystemClock;
import android.util.Log;

import org.json.JSONObject;

class QqAuthListener extends LoginActivity.QqListenerBase {

    LoginActivity owner;
    QqAuthListener(LoginActivity owner){
        // The base class is an inner class of LoginActivity, so it must be constructed against an
        // enclosing instance.
        owner.super();
        this.owner=owner;
    }
    @Override
    protected void handleAuthResult(JSONObject jsonObject) {
        long now = SystemClock.elapsedRealtime();
        Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + now);

        LoginActivity.initOpenidAndToken(jsonObject);
        owner.updateUserInfo();
    }
}
