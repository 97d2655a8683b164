package com.pridatra.npc.besthairdresser.ui;

import android.os.SystemClock;
import android.util.Log;

import org.json.JSONObject;

class QqAuthListener extends LoginActivity.QqListenerBase {

    LoginActivity owner;
    QqAuthListener(LoginActivity inowner){
        inowner.super();
        owner=inowner;
    }
    @Override
    protected void handleAuthResult(JSONObject jsonObject) {
        long b = SystemClock.elapsedRealtime();
        Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + b);

        LoginActivity.initOpenidAndToken(jsonObject);
        owner.updateUserInfo();
    }
}
