/*
 * Sends share and customer-service requests to WeChat through the shared GlobalVars.wxApi. For a
 * share, the thumbnail URL is first loaded and JPEG-encoded off the main thread, then a
 * mini-program or webpage message is built from the WxShareContent and sent. The customer-service
 * request is sent only when the installed WeChat reports a high enough API level.
 */
package com.valvitec.yolbaxlax.utils

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import com.amap.api.maps.model.LatLng
import com.bumptech.glide.Glide
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.valvitec.yolbaxlax.data.GlobalVars
import com.valvitec.yolbaxlax.data.model.WxShareContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.ByteArrayOutputStream

fun shareToWeChat(
    scope: CoroutineScope,
    ctx: Context,
    shareConfig: WxShareContent,
    scene: Int = SendMessageToWX.Req.WXSceneSession
) {
    // The work runs in the caller's scope, so cancelling that scope before the thumbnail loads
    // drops the share.
    scope.launch {
        // 图片转换为字节数组
        val thumbnailByte = withContext(Dispatchers.IO) {
            // image2Byte blocks on Glide, hence the IO dispatcher; when loading fails it yields an
            // empty array and the share is still sent.
            image2Byte(ctx, shareConfig.thumbnail)
        }

        val wxMediaMessage = WXMediaMessage()
        wxMediaMessage.title = shareConfig.title
        wxMediaMessage.description = shareConfig.description
        wxMediaMessage.thumbData = thumbnailByte
        // Only mini-program shares carry userName, path and withShareTicket; url becomes
        // webpageUrl in both branches.
        when (shareConfig.type) {
            "miniprogram" -> {
                val wxMiniProgramObject = WXMiniProgramObject()
                wxMiniProgramObject.userName = shareConfig.userName
                wxMiniProgramObject.path = shareConfig.path
                wxMiniProgramObject.webpageUrl = shareConfig.url
                wxMiniProgramObject.withShareTicket = shareConfig.withShareTicket
                wxMediaMessage.mediaObject = wxMiniProgramObject
            }
            "webpage" -> {
                val wxWebpageObject = WXWebpageObject()
                wxWebpageObject.webpageUrl = shareConfig.url
                wxMediaMessage.mediaObject = wxWebpageObject
            }
            // 不支持的类型不发送分享
            else -> return@launch
        }
        val req = SendMessageToWX.Req()
        // The current time in milliseconds is the transaction id, so two requests in the same
        // millisecond share one id.
        req.transaction = System.currentTimeMillis().toString()
        req.message = wxMediaMessage
        req.scene = scene
        GlobalVars.wxApi.sendReq(req)

    }
}

fun image2Byte(ctx: Context, imageUrl: String): ByteArray {
    try {
        val futureTarget = Glide.with(ctx)
            .asBitmap()
            .load(imageUrl)
            // WeChat refuses thumbData over 64 KB (128 KB for a mini program): a thumbnail fits in 150 px.
            .fitCenter()
            .submit(150, 150)

        // get() blocks until Glide delivers the bitmap at thumbnail size, so this must not be called
        // on the main thread.
        val bitmap = futureTarget.get()

        val baos = ByteArrayOutputStream()
        // Re-encoded as JPEG at quality 85, whatever the source format.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos)
        val byteArray = baos.toByteArray()

        baos.close()
        // Clearing the target after copying the bytes hands the bitmap back to Glide.
        Glide.with(ctx).clear(futureTarget)

        return byteArray

    } catch (e: Exception) {
        Timber.tag("MeFragment").e(e, "加载图片失败: ${e.message}")
        return ByteArray(0)
    }
}

fun openCustomerService(ctx: Context) {
    // Below this level no request is sent and a toast is shown instead.
    if (GlobalVars.wxApi.wxAppSupportAPI >= 0x2800073A) {
        val req = WXOpenCustomerServiceChat.Req().also {
            it.corpId = "YOUR_CORP_ID"
            it.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
        }
        GlobalVars.wxApi.sendReq(req)
    } else {
        Toast.makeText(ctx, "当前微信版本不支持拉起客服会话", Toast.LENGTH_SHORT).show()
    }
}

/**
 * 扩展函数：逗号拼接
 */
fun LatLng.toCommaString(): String {
    // Latitude comes first, e.g. 39.9,116.4.
    return "$latitude,$longitude"
}
