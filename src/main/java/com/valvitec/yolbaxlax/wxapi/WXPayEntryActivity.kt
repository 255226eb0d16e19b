/*
 * Receives WeChat payment results. Intents from onCreate or onNewIntent go to
 * GlobalVars.wxApi.handleIntent, which calls onResp here. For a PayResp, onResp copies the error
 * code and message into GlobalVars, where other code can read them. Other response types are only
 * logged.
 */
package com.valvitec.yolbaxlax.wxapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.valvitec.yolbaxlax.data.GlobalVars
import com.valvitec.yolbaxlax.utils.LocaleHelper
import timber.log.Timber

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun attachBaseContext(newBase: Context?) {
        if (newBase == null) return
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GlobalVars.wxApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        GlobalVars.wxApi.handleIntent(intent, this)
    }

    /**
     * Requests are ignored and do not finish the activity.
     */
    override fun onReq(baseReq: BaseReq?) {}

    override fun onResp(baseResp: BaseResp?) {
        Timber.i("WXPayEntryActivity onResp, errCode=${baseResp?.errCode}, errStr=${baseResp?.errStr}")
        // A response that is not a PayResp leaves any earlier stored result unchanged.
        if (baseResp is PayResp) {
            GlobalVars.wxPayResultCode = baseResp.errCode
            GlobalVars.wxPayResultMsg = baseResp.errStr
        }
        // The activity finishes for every response, including null.
        finish()
    }
}
