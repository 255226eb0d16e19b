/*
 * Keeps the user's agreement-signing state in the "YOLBAXLAX" SharedPreferences file as JSON
 * strings, under separate keys for signed records, the cached protocol list and a per-install
 * UUID. Launch logic can read the local record with readLocalInfo and then pass it, with the
 * server's protocols, to shouldShowAgreementDialog, which relies on getPendingProtocols for
 * version comparison. After the user agrees, saveSignedProtocols reuses or creates the UUID,
 * merges the newly signed protocols into the stored record and writes it back. Reads that fail to
 * parse fall back to empty values rather than throwing.
 */
package com.valvitec.yolbaxlax

import android.content.Context
import androidx.core.content.edit
import com.valvitec.yolbaxlax.data.model.SplashData
import java.util.UUID
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * 协议状态管理器
 * 负责本地协议签署记录的读写、版本比对、待签协议判定
 */
object AgreementManager {

    private const val TAG = "AgreementManager"

    /**
     * 本地协议签署记录数据结构
     * @param signedProtocols 协议类型 -> 已签署信息映射
     */
    @Serializable
    data class LocalAgreementInfo(
        val signedProtocols: Map<String, SignedProtocol> = emptyMap()
    ) {
        /**
         * 单个协议的签署记录
         * @param signedVersion 签署时的协议版本号
         * @param signedAt 签署时间戳（毫秒）
         * @param fileSha256 协议文件哈希
         */
        @Serializable
        data class SignedProtocol(
            val signedVersion: String = "",
            val signedAt: Long = 0L,
            val fileSha256: String = ""
        )
    }

    /**
     * Lenient decoder, so stored or cached JSON carrying fields the data classes lack still
     * decodes instead of failing.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * 读取本地协议签署记录
     * 从 SharedPreferences 读取, 不存在时返回空记录
     */
    fun readLocalInfo(context: Context): LocalAgreementInfo {
        val prefs = context.getSharedPreferences("YOLBAXLAX", Context.MODE_PRIVATE)
        val jsonStr = prefs.getString("agreement_info", null)
        // A missing key and a stored empty string are both treated as "nothing signed yet".
        if (jsonStr.isNullOrEmpty()) {
            return LocalAgreementInfo()
        }
        return try {
            json.decodeFromString<LocalAgreementInfo>(jsonStr)
        } catch (e: Exception) {
            Timber.e(e, "$TAG | 解析本地协议信息失败")
            LocalAgreementInfo()
        }
    }

    /**
     * 保存本地协议签署记录
     */
    fun saveLocalInfo(context: Context, info: LocalAgreementInfo) {
        val jsonStr = json.encodeToString(info)
        // The KTX edit block applies asynchronously by default, so the write is not guaranteed to
        // be on disk when this returns.
        context.getSharedPreferences("YOLBAXLAX", Context.MODE_PRIVATE).edit {
            putString("agreement_info", jsonStr)
        }
    }

    /**
     * 保存协议详情列表到本地
     * @param protocols 要保存的协议列表
     */
    fun saveProtocolList(context: Context, protocols: List<SplashData.Protocol>) {
        val jsonStr = json.encodeToString(protocols)
        context.getSharedPreferences("YOLBAXLAX", Context.MODE_PRIVATE).edit {
            putString("protocol_list", jsonStr)
        }
    }

    /**
     * 读取本地缓存的协议详情列表
     * @return 本地协议列表, 无缓存时返回空列表
     */
    fun readProtocolList(context: Context): List<SplashData.Protocol> {
        val prefs = context.getSharedPreferences("YOLBAXLAX", Context.MODE_PRIVATE)
        val jsonStr = prefs.getString("protocol_list", null)
        if (jsonStr.isNullOrEmpty()) {
            return emptyList()
        }
        return try {
            json.decodeFromString<List<SplashData.Protocol>>(jsonStr)
        } catch (e: Exception) {
            // A corrupt cache reads as an empty list, the same result as no cache.
            Timber.e(e, "$TAG | 解析协议详情列表失败")
            emptyList()
        }
    }

    /**
     * 获取或生成用户唯一标识
     * 首次调用时生成 UUID 并持久化, 后续复用
     * @return 用户唯一标识
     */
    fun getOrCreateUuid(context: Context): String {
        val prefs = context.getSharedPreferences("YOLBAXLAX", Context.MODE_PRIVATE)
        var uuid = prefs.getString("user_uuid", null)
        // An empty stored value counts as absent, so a new UUID replaces it.
        if (!uuid.isNullOrEmpty()) {
            return uuid
        }
        // 首次生成
        uuid = UUID.randomUUID().toString()
        prefs.edit {
            putString("user_uuid", uuid)
        }
        Timber.d("$TAG | 生成新UUID: $uuid")
        return uuid
    }

    /**
     * 判断哪些协议需要重新签署
     * 比对服务端版本号和本地记录
     * @param serverProtocols 服务端返回的协议列表
     * @param localInfo 本地签署记录
     * @return 需要重新签署的协议列表（新协议或版本有更新）
     */
    fun getPendingProtocols(
        serverProtocols: List<SplashData.Protocol>,
        localInfo: LocalAgreementInfo
    ): List<SplashData.Protocol> {
        val pendingList = mutableListOf<SplashData.Protocol>()
        // Example: local holds privacy at "1"; server sends privacy "2" and terms "1". Privacy is
        // pending for a version change and terms because it was never signed. Result order follows
        // the server list.
        for (protocol in serverProtocols) {
            // Records are keyed only by protocolType, so two server entries with the same type are
            // each compared against the same local record.
            val localSigned = localInfo.signedProtocols[protocol.protocolType]
            if (localSigned == null) {
                // 本地从未签署该协议
                Timber.d("$TAG | [需签署] ${protocol.protocolType} - 从未签署")
                pendingList.add(protocol)
            } else if (localSigned.signedVersion != protocol.docVersion) {
                // 版本号不一致, 需要重新签署
                Timber.d("$TAG | [需签署] ${protocol.protocolType} - 版本更新 ${localSigned.signedVersion} → ${protocol.docVersion}")
                pendingList.add(protocol)
            } else {
                // 版本一致, 已生效
                Timber.d("$TAG | [已生效] ${protocol.protocolType} - 版本${protocol.docVersion}")
            }
        }
        return pendingList
    }

    /**
     * 判断是否需要展示协议签署弹窗
     * @param serverProtocols 服务端返回的协议列表
     * @param localInfo 本地签署记录
     * @return true 需要展示弹窗
     */
    fun shouldShowAgreementDialog(
        serverProtocols: List<SplashData.Protocol>,
        localInfo: LocalAgreementInfo
    ): Boolean {
        // 首次启动(本地无任何签署记录)需要展示
        if (localInfo.signedProtocols.isEmpty()) {
            Timber.d("$TAG | [首次启动] 本地无签署记录, 需要展示协议弹窗")
            return true
        }
        // 有待签或需重新签的协议时需要展示
        val pendingList = getPendingProtocols(serverProtocols, localInfo)
        if (pendingList.isNotEmpty()) {
            Timber.d("$TAG | [有待签协议] ${pendingList.size}个协议需要签署")
            return true
        }
        // 所有协议已生效，不展示
        Timber.d("$TAG | [跳过弹窗] 所有协议已生效")
        return false
    }

    /**
     * 保存用户已签署的协议信息
     * @param protocols 用户签署的协议列表
     * @return 返回 Pair<UUID, LocalAgreementInfo>
     */
    fun saveSignedProtocols(
        context: Context,
        protocols: List<SplashData.Protocol>
    ): Pair<String, LocalAgreementInfo> {
        // Called before the merge, so the returned UUID is persisted even on the first signing.
        val uuid = getOrCreateUuid(context)
        val now = System.currentTimeMillis()
        // 读取当前本地记录, 合并更新
        val currentInfo = readLocalInfo(context)
        // Starts from the existing map, so protocol types absent from the argument keep their
        // earlier signatures.
        val updatedMap = currentInfo.signedProtocols.toMutableMap()
        for (protocol in protocols) {
            // Every entry in this call shares one timestamp. A repeated protocolType in the list
            // keeps the last occurrence's version and hash.
            updatedMap[protocol.protocolType] = LocalAgreementInfo.SignedProtocol(
                signedVersion = protocol.docVersion,
                signedAt = now,
                fileSha256 = protocol.fileSha256
            )
        }
        val updatedInfo = currentInfo.copy(signedProtocols = updatedMap)
        // Returns the merged record as written, so callers can use it without calling
        // readLocalInfo again.
        saveLocalInfo(context, updatedInfo)
        Timber.i("$TAG | 协议签署已保存, uuid=$uuid, 协议数=${protocols.size}")
        return Pair(uuid, updatedInfo)
    }
}
