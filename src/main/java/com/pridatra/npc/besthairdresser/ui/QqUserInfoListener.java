/*
 * Receives the QQ profile requested by updateUserInfo and forwards it to the owning activity's
 * handler as a what-0 message; cancel, error and warning are ignored.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqUserInfoListener implements IUiListener {

    LoginActivity owner;
    QqUserInfoListener(LoginActivity owner){
        this.owner=owner;
    }


    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object response) {
        // Sending the profile through the handler makes putUserInfos run on the handler's thread
        // instead of inside the SDK callback.
        Message msg = new Message();
        msg.obj = response;// QQ后台传回来的信息
        msg.what = 0;
        owner.handler.sendMessage(msg);
    }

    @Override
    public void onError(UiError e) {
    }

    @Override
    public void onWarning(int code) {

    }
}
