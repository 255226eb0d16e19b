/*
 * Receives the callbacks that the WeChat SDK sends to this app. onCreate and onNewIntent pass the
 * incoming intent to GlobalVars.wxApi.handleIntent, which calls back onReq or onResp on this
 * activity. A show-message request can carry messageExt JSON with a destination name and "lng,lat"
 * coordinates. In that case onReq stores a route plan in NavigationSharedViewModel and sets
 * GlobalVars.pendingWxRoutePlan. Every request then brings HostActivity forward and finishes, and
 * every response is only logged before finishing. The window is transparent, so the activity shows
 * nothing of its own.
 */
package com.valvitec.yolbaxlax.wxapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import androidx.core.view.WindowCompat
import com.amap.api.maps.model.LatLng
import com.amap.api.navi.model.NaviPoi
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.valvitec.yolbaxlax.HostActivity
import com.valvitec.yolbaxlax.data.GlobalVars
import com.valvitec.yolbaxlax.ui.map.NavigationSharedViewModel
import com.valvitec.yolbaxlax.utils.LocaleHelper
import org.json.JSONObject
import timber.log.Timber

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private val TAG = "WXEntryActivity"

    override fun attachBaseContext(newBase: Context?) {
        if (newBase == null) return
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent pixel format and transparent background keep this activity from drawing
        // over the screen during the short time before it finishes.
        window.setFormat(PixelFormat.TRANSLUCENT)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // 允许布局延伸到状态栏后面
        WindowCompat.setDecorFitsSystemWindows(window, false)
        Timber.i("onCreate: $savedInstanceState")

        // The SDK reads the intent and calls onReq or onResp on this handler.
        GlobalVars.wxApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // When an existing instance receives a new intent, it goes to the SDK in the same way, so
        // the callbacks still fire.
        GlobalVars.wxApi.handleIntent(intent, this)
    }

    /**
     * 微信请求回调
     */
    override fun onReq(baseReq: BaseReq?) {
        // A null request skips parsing, but the host app is still opened below.
        if (baseReq != null) {
            // 处理微信分享消息回调
            if (baseReq.type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && baseReq is ShowMessageFromWX.Req) {
                try {
                    val extInfo = baseReq.message.messageExt
                    // A null or empty messageExt leaves the view model and the pending flag
                    // untouched.
                    if (!extInfo.isNullOrEmpty()) {
                        // extInfo 为 JSON 格式: {"to":"...", "tocoord":"lng,lat"}
                        val json = JSONObject(extInfo)

                        // URL decode 地址名称
                        val toParam: String = Uri.decode(json.optString("to", ""))
                        // A missing key becomes "", which the check below treats as no
                        // destination.
                        val tocoordParam: String = json.optString("tocoord", "")

                        // 如果有目的地信息，设置到 ViewModel 中并触发导航
                        if (toParam.isNotEmpty() && tocoordParam.isNotEmpty()) {
                            // For example, "116.39,39.90" splits into two parts: index 1 (39.90)
                            // is the latitude and index 0 (116.39) is the longitude. Any other
                            // part count is ignored, and a non-numeric part throws, which the
                            // catch below handles.
                            val coordParts = tocoordParam.split(",")
                            if (coordParts.size == 2) {
                                val lat = coordParts[1].toDouble()
                                val lng = coordParts[0].toDouble()

                                // 设置路线规划数据（终点 id 设为 "wx_share"）
                                // start 坐标为 (0,0)
                                val startPoi = NaviPoi(
                                    "", // start name
                                    LatLng(0.0, 0.0), // start coord
                                    "")// start id

                                val endPoi=NaviPoi(
                                toParam, // end name
                                LatLng(lat, lng), // end coord
                                "wx_share" // end id
                                )

                                NavigationSharedViewModel.getInstance().setRoutePlanData(
                                    startPoi,
                                    endPoi,
                                    toParam,
                                    ""
                                )
                                // The flag is set only on this path, after the route data has been
                                // stored.
                                GlobalVars.pendingWxRoutePlan = true
                            }
                        }
                    }
                } catch (e: Exception) {
                    // JSON and number parsing errors are logged and dropped, and the host app is
                    // still opened.
                    Timber.e("解析 extInfo 失败: ${e.message}")
                }
            }
        }

        // 打开宿主 App（已在运行则唤醒到前台）
        val intent = Intent(this, HostActivity::class.java)
        // Per Android, CLEAR_TOP removes any activities stacked above an existing HostActivity, so
        // that instance comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    override fun onResp(baseResp: BaseResp?) {
        Timber.i("onResp: $baseResp")
        // The response content is not inspected; any response, including null, just closes the
        // activity.
        finish()
    }
}
