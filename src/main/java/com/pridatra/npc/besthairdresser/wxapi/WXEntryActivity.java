package com.pridatra.npc.besthairdresser.wxapi;

/** WeChat's callback entry in the app's package; APP_ID comes from the library's entry. */
public class WXEntryActivity extends com.tdpanda.npclib.www.wxapi.WXEntryActivity {
}
