package com.tdpanda.npclib.www.util;

/** Answer of an HttpMannanger request, delivered on the main thread. */
public interface HttpCallBack {
    void onBackListenerSuceesse(Object result);

    void onBackListenerFailer(Object result);

    void onBackListenerSafeNetError(Object result);
}
