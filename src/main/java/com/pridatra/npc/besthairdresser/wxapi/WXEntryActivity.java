package com.pridatra.npc.besthairdresser.wxapi;

import com.pridatra.npc.besthairdresser.ui.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/** WeChat calls back <applicationId>.wxapi.WXEntryActivity: a granted login hands its code to LoginActivity. */
public class WXEntryActivity extends com.tdpanda.npclib.www.wxapi.WXEntryActivity {
    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LoginActivity.pendingAuthCode = ((SendAuth.Resp) resp).code;
        }
    }
}
