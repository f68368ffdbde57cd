/*
 * Receives the result of a sign-in request sent through the WeChat open SDK. onCreate passes the
 * launching intent to the shared WeixinUtil.api, which reports back through onResp. onResp turns
 * the answer into a WeixinEntity event on RxBus and closes the screen.
 */
package com.zenrivo.aha.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zenrivo.aha.entity.WeixinEntity;
import com.zenrivo.aha.utils.RxBus;
import com.zenrivo.aha.utils.WeixinUtil;

/**
 * WeChat's answer to a sign-in: posts WeixinEntity on RxBus and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If handleIntent reports the intent as unhandled, the activity finishes at once.
        // Otherwise it stays open until onResp closes it.
        if (!WeixinUtil.api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Success requires both an auth response and errCode 0, and only then is the auth code
        // sent. Any other response type or error code posts the fail event, which carries no code.
        if (resp instanceof SendAuth.Resp && resp.errCode == 0) {
            RxBus.getDefault().post(new WeixinEntity("WEIXIN_LOG_SUCCESS", ((SendAuth.Resp) resp).code));
        } else {
            RxBus.getDefault().post(new WeixinEntity("WEIXIN_LOG_FAIL"));
        }
        finish();
    }
}
