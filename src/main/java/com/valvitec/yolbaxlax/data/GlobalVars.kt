/*
 * Holds process-wide mutable state in one singleton object that any code reads and writes
 * directly, with no synchronization, while the current activity is kept weakly and exposed only
 * while it is alive.
 */
package com.valvitec.yolbaxlax.data

import android.app.Activity
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.lang.ref.WeakReference

object GlobalVars {
    // 采用弱引用方案，不阻止 GC，避免内存泄漏
    private var currentActivityRef: WeakReference<Activity>? = null

    /**
     * Returns null when the activity has been collected or is finishing or destroyed, so callers
     * must handle null even just after setting a finishing activity.
     */
    var currentActivity: Activity?
        get() {
            val activity = currentActivityRef?.get()
            // 双重校验：弱引用非空 + Activity 未结束、未销毁
            return if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                activity
            } else {
                null
            }
        }
        set(value) {
            currentActivityRef = value?.let { WeakReference(it) }
        }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var wxApi: IWXAPI // 微信实例

    var statusBarHeight = 0

    var GLOBAL_JWT: String? = null // 当前全局JWT凭证

    var LANGUAGE = AppLanguage.UG // 当前全局语言

    // 地图审批号
    var mapContentApprovalNumber: String = ""
    var satelliteImageApprovalNumber: String = ""
    var terrainApprovalNumber: String = ""

    // 待处理的微信路线规划
    var pendingWxRoutePlan: Boolean = false

    // 微信支付结果
    var wxPayResultCode: Int? = null
    var wxPayResultMsg: String? = null
}
