/*
 * The application: keeps itself as the shared instance for HttpClient's context and JWT, creates
 * the WeChat API that the sign-in, share and pay screens use, tracks the resumed activity for
 * dialogs shown outside a screen, and holds the carrier one-click sign-in helper.
 */
package com.valvitec.yolbaxlax

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.valvitec.yolbaxlax.data.GlobalVars

class YBApplication : Application() {

    lateinit var authHelper: PhoneNumberAuthHelper
        private set

    /** The sign-in token, as AuthRepository and StartupActivity store it. */
    val jwt: String? get() = GlobalVars.GLOBAL_JWT

    override fun onCreate() {
        super.onCreate()
        instance = this
        GlobalVars.wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true).also { it.registerApp(WX_APP_ID) }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                GlobalVars.currentActivity = activity
            }
            override fun onActivityPaused(activity: Activity) {
                if (GlobalVars.currentActivity === activity) GlobalVars.currentActivity = null
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    fun initAuthHelper() {
        authHelper = PhoneNumberAuthHelper.getInstance(this, null)
    }

    fun ensureAuthHelperInitialized() {
        if (!::authHelper.isInitialized) initAuthHelper()
    }

    companion object {
        /** The WeChat app id; the real one is not in the sources, so WeChat calls fail until it is set. */
        const val WX_APP_ID = "wx_app_id"

        lateinit var instance: YBApplication
            private set

        val applicationContext: Context get() = instance.applicationContext
    }
}
