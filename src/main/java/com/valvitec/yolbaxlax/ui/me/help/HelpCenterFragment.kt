/*
 * Runs the help center screen: it loads a help configuration from the repository, lists its FAQ
 * entries, opens each one in WebViewActivity, offers a customer-service entry, and shows a plugin
 * card whose button depends on whether the plugin package is installed, signed with the expected
 * certificate and up to date. Installing or updating downloads the APK through DownloadManager
 * into a fixed file in the app-specific external directory. Progress is polled on the main thread,
 * and completion is caught by a broadcast, by polling or by a check on resume. The downloaded file
 * is then checked by MD5 and signer SHA-256 before the system installer opens. downloadId,
 * isDownloading and wechatPluginData are shared by all of these paths, and the first two are kept
 * across fragment recreation.
 */
package com.valvitec.yolbaxlax.ui.me.help

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valvitec.yolbaxlax.R
import com.valvitec.yolbaxlax.WebViewActivity
import com.valvitec.yolbaxlax.data.GlobalVars
import com.valvitec.yolbaxlax.data.model.HelpConfigResponse
import com.valvitec.yolbaxlax.databinding.FragmentHelpCenterBinding
import com.valvitec.yolbaxlax.repository.HelpCenterRepository
import com.valvitec.yolbaxlax.ui.dialogs.YolbaxlaxDialog
import com.valvitec.yolbaxlax.ui.view.IosSettingItemView
import com.valvitec.yolbaxlax.utils.openCustomerService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import java.security.cert.Certificate
import java.security.cert.CertificateFactory

class HelpCenterFragment : Fragment() {

    companion object {
        private const val TAG = "HelpCenterFragment"
        /**
         * Bundle keys for the download state, written in onSaveInstanceState and read back in
         * onCreate, so a download that is running survives recreation of the fragment.
         */
        private const val KEY_DOWNLOAD_ID = "download_id"
        private const val KEY_IS_DOWNLOADING = "is_downloading"
        /**
         * Delay in milliseconds between progress queries, which gives about two DownloadManager
         * queries per second while a download runs.
         */
        private const val PROGRESS_UPDATE_INTERVAL = 500L
    }

    /**
     * Set only between onCreateView and onDestroyView. The non-null accessor below throws if it is
     * used outside that window, so code that can run late must only touch views while the view
     * exists.
     */
    private var _binding: FragmentHelpCenterBinding? = null
    private val binding get() = _binding!!

    /**
     * Created in onCreate, before loadHelpConfig can use it from onViewCreated.
     */
    private lateinit var helpCenterRepository: HelpCenterRepository
    private var helpConfig: HelpConfigResponse? = null

    // 缓存微信插件信息
    private var wechatPluginData: HelpConfigResponse.WechatPlugin? = null

    // DownloadManager 相关字段
    private var downloadId: Long = -1L
    /**
     * Together with downloadId this describes the active download: -1 means none is tracked, and
     * isDownloading is true from the start of a new download until success or failure is handled.
     * Every completion path resets both fields.
     */
    private var isDownloading: Boolean = false
    /**
     * Bound to the main looper, so the progress runnable can update views directly.
     */
    private val progressHandler = Handler(Looper.getMainLooper())
    /**
     * Assigned in initViews, which onViewCreated calls before loadHelpConfig submits the list.
     */
    private lateinit var faqAdapter: FaqAdapter

    // 下载完成广播接收器
    private val downloadReceiver = object : BroadcastReceiver() {
        // Reacts only to the broadcast whose id equals the tracked downloadId, so completions of
        // other downloads are ignored. After it handles success or failure it sets downloadId to
        // -1. The polling loop and the resume check then no longer match this download, so
        // installation starts only once.
        override fun onReceive(context: Context?, intent: Intent?) {
            // A broadcast without the id extra yields -1.
            val id = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) ?: -1L
            Timber.d("Download complete received, id: $id, expected: $downloadId")
            if (id == downloadId && context != null) {
                val downloadManager =
                    context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val query = DownloadManager.Query().setFilterById(id)
                // query can return null, and use closes the cursor when the block ends. Statuses
                // other than successful or failed change nothing here.
                downloadManager.query(query)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val status =
                            cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                        val reason =
                            cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON))
                        Timber.d("Download status: $status, reason: $reason")
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            // State is cleared before installing so that any renderWechatPlugin
                            // call made by the install path shows the installed status instead of
                            // the downloading one.
                            isDownloading = false
                            downloadId = -1L
                            binding.downloadProgress.visibility = View.GONE
                            installDownloadedApk()
                        } else if (status == DownloadManager.STATUS_FAILED) {
                            isDownloading = false
                            downloadId = -1L
                            // isDownloading is already false here, so rendering hides the progress
                            // bar and rebuilds the button from the current package status.
                            renderWechatPlugin()
                            Toast.makeText(
                                context,
                                "下载失败，错误码: $reason",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }

    // 进度轮询 Runnable
    private val progressRunnable = object : Runnable {
        // Reschedules itself only while a download is tracked and the fragment is attached. It
        // stops once a completion path clears the state or onPause removes it. Callers remove
        // pending callbacks before posting, so no second loop starts.
        override fun run() {
            if (isDownloading && downloadId != -1L && isAdded) {
                updateDownloadProgress()
                progressHandler.postDelayed(this, PROGRESS_UPDATE_INTERVAL)
            }
        }
    }

    /**
     * The repository is created here rather than in onViewCreated, so it is ready before the first
     * config request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        helpCenterRepository = HelpCenterRepository()
        if (savedInstanceState != null) {
            // Missing keys fall back to "no download", the same state a fresh fragment has.
            downloadId = savedInstanceState.getLong(KEY_DOWNLOAD_ID, -1L)
            isDownloading = savedInstanceState.getBoolean(KEY_IS_DOWNLOADING, false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(KEY_DOWNLOAD_ID, downloadId)
        outState.putBoolean(KEY_IS_DOWNLOADING, isDownloading)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching, because the fragment manager adds the returned root itself.
        _binding = FragmentHelpCenterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment instance
        // lives on, for example on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews has to run first, because loadHelpConfig submits FAQ data to the adapter that
        // initViews creates.
        initViews()
        loadHelpConfig()

        // 如果之前在下载中，恢复下载进度显示
        if (isDownloading && downloadId != -1L) {
            // Restores the downloading look right away, before the config arrives. The button
            // stays disabled until a completion path re-renders the card.
            binding.downloadProgress.visibility = View.VISIBLE
            binding.btnInstall.isEnabled = false
            binding.btnInstall.isClickable = false
            // Restarts polling for a download that was restored from saved state.
            progressHandler.post(progressRunnable)
        }
    }

    override fun onResume() {
        // The completion receiver is registered only on API 33 and above, as not exported. On
        // older versions completion is caught by polling and by recoverDownloadIfMissed. onPause
        // unregisters in either case and ignores the error when nothing was registered.
        super.onResume()
        // 注册下载完成广播接收器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(
                downloadReceiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                Context.RECEIVER_NOT_EXPORTED
            )
        }

        // 检查并恢复下载状态（应对广播丢失或页面重建）
        recoverDownloadIfMissed()

        // 检查安装状态
        checkAndUpdateInstallStatus()
    }
    /**
     * 恢复遗漏的下载状态（用户可能在后台期间下载完成）
     */
    private fun recoverDownloadIfMissed() {
        // Only a tracked download on an attached fragment is looked up again. A download that
        // finished while the screen was paused therefore still gets installed or reported.
        if (!isDownloading || downloadId == -1L || !isAdded) return

        val downloadManager = requireContext()
            .getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val query = DownloadManager.Query().setFilterById(downloadId)

        downloadManager.query(query)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                val reason = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON))
                Timber.d("Recover download: status=$status, reason=$reason")

                // Paused and other statuses fall through the when and leave both the state and the
                // UI as they are.
                when (status) {
                    DownloadManager.STATUS_RUNNING, DownloadManager.STATUS_PENDING -> {
                        // 仍在下载中，恢复进度显示
                        Timber.d("Download still running, restoring UI")
                        binding.downloadProgress.visibility = View.VISIBLE
                        binding.btnInstall.text = getString(R.string.plugin_downloading)
                        binding.btnInstall.isEnabled = false
                        binding.btnInstall.isClickable = false
                        // 恢复进度轮询
                        progressHandler.removeCallbacks(progressRunnable)
                        // Existing callbacks are removed first, so a loop already started from
                        // onViewCreated is not doubled.
                        progressHandler.post(progressRunnable)
                    }
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        // 下载已完成（在后台完成的，广播没收到），直接安装
                        Timber.d("Download completed while paused, installing")
                        // Same order as the broadcast path: the state is cleared first and
                        // installation follows.
                        isDownloading = false
                        downloadId = -1L
                        binding.downloadProgress.visibility = View.GONE
                        installDownloadedApk()
                    }
                    DownloadManager.STATUS_FAILED -> {
                        // 下载失败，重置UI
                        Timber.e("Download failed while paused, reason=$reason")
                        isDownloading = false
                        downloadId = -1L
                        // Rebuilds the button from the package status. No toast is shown on this
                        // path, unlike the broadcast and polling failure paths.
                        renderWechatPlugin()
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Polling stops while the screen is not visible, and onResume restarts it through
        // recoverDownloadIfMissed.
        progressHandler.removeCallbacks(progressRunnable)
        try {
            // Unregistering throws IllegalArgumentException when the receiver was never
            // registered, which always happens below API 33.
            requireContext().unregisterReceiver(downloadReceiver)
        } catch (e: IllegalArgumentException) {
            // 未注册，忽略
        }
    }

    private fun initViews() {
        // 客服按钮
        binding.cs.setOnClickListener {
            // The customer-service entry does not depend on the help config, so it works even when
            // loading fails.
            openCustomerService(requireContext())
        }

        // FAQ列表
        faqAdapter = FaqAdapter { faqItem ->
            openFaqDetail(faqItem)
        }
        // The FAQ rows are laid out vertically. Row taps are forwarded through the adapter
        // callback to openFaqDetail.
        binding.rvFaqList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvFaqList.adapter = faqAdapter
    }

    /**
     * Shows the loading state and fetches the config in the view lifecycle scope, so the request
     * is cancelled when the view is destroyed and never writes to a binding that is gone.
     */
    private fun loadHelpConfig() {
        showLoading(true)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val config = helpCenterRepository.getHelpConfig()
                // showLoading(false) also hides the plugin card and the empty text, so the card
                // only comes back through renderWechatPlugin below.
                showLoading(false)

                // 缓存微信插件信息
                wechatPluginData = config.pageConfig.wechatPlugin

                // 显示FAQ
                faqAdapter.submitList(config.pageConfig.faq)

                // 显示微信插件
                renderWechatPlugin()

                // 如果没有FAQ和微信插件，显示空状态
                if (config.pageConfig.faq.isEmpty() && !config.pageConfig.wechatPlugin.show) {
                    // The empty state appears only when there are no FAQ entries and the plugin
                    // card is also hidden. An empty FAQ list with a visible plugin keeps the
                    // normal layout.
                    showEmpty()
                }
            } catch (e: Exception) {
                // Cancelled with the view: its binding may already be gone.
                if (e is CancellationException) throw e
                // Any failure other than cancellation ends in the empty state, and the plugin card
                // stays hidden because wechatPluginData is not set.
                showLoading(false)
                Timber.e("加载帮助中心配置失败: ${e.message}")
                showEmpty()
            }
        }
    }

    /**
     * Called from onResume so that an install or uninstall done in the system installer or
     * settings shows up on return. Before the config has loaded it does nothing.
     */
    private fun checkAndUpdateInstallStatus() {
        val wechatPlugin = wechatPluginData ?: return
        if (!wechatPlugin.show) return
        // 重新获取插件状态
        Timber.d("Checking install status for: ${wechatPlugin.packageName}")
        renderWechatPlugin()
    }

    /**
     * Rebuilds the plugin card from wechatPluginData, isDownloading and the live package status.
     * Every path that changes download or install state calls it to bring the button, warning and
     * progress bar back in line.
     */
    private fun renderWechatPlugin() {
        val wechatPlugin = wechatPluginData
        if (wechatPlugin == null || !wechatPlugin.show) {
            // A missing config and a hidden plugin look the same: the card is not shown.
            binding.wechatPlugin.visibility = View.GONE
            return
        }

        binding.wechatPlugin.visibility = View.VISIBLE

        // 设置图标
        if (wechatPlugin.icon.isNotEmpty()) {
            // With an empty icon URL no load is started, and the image view keeps what it already
            // shows.
            Glide.with(requireContext())
                .asDrawable()
                .load(wechatPlugin.icon)
                .placeholder(R.mipmap.ic_launcher)
                .into(binding.pluginIcon)
        }

        // 设置文字
        binding.pluginName.text = wechatPlugin.appName
        // Text fields are set before the downloading check, so they are filled even while a
        // download runs.
        binding.tvIntro.text = wechatPlugin.intro

        // 如果正在下载中，显示"下载中"状态
        if (isDownloading) {
            // While downloading, the button is disabled and has no listener, so a second download
            // of the same file cannot be started.
            binding.btnInstall.text = getString(R.string.plugin_downloading)
            binding.btnInstall.isEnabled = false
            binding.btnInstall.isClickable = false
            binding.btnInstall.setOnClickListener(null)
            binding.downloadProgress.visibility = View.VISIBLE
            binding.tvSignatureWarning.visibility = View.GONE

            // 恢复进度轮询（应对 onResume 后需要刷新进度的情况）
            if (downloadId != -1L) {
                // Pending callbacks are removed before posting, so each render keeps a single
                // polling loop.
                progressHandler.removeCallbacks(progressRunnable)
                progressHandler.post(progressRunnable)
            }
            return
        } else {
            // Outside a download the progress bar is hidden and any leftover polling is stopped
            // before the status is read.
            binding.downloadProgress.visibility = View.GONE
            progressHandler.removeCallbacks(progressRunnable)
        }

        // Queries PackageManager on every render, so the result follows installs, updates and
        // uninstalls made outside the app.
        val status = getPluginStatus(wechatPlugin)
        Timber.d("Render plugin status: $status")
        when (status) {
            PluginStatus.NOT_INSTALLED -> {
                // NOT_INSTALLED and NEED_UPDATE both start the same download. Only the button
                // label differs.
                binding.btnInstall.text = getString(R.string.plugin_install)
                binding.btnInstall.isEnabled = true
                binding.btnInstall.isClickable = true
                binding.tvSignatureWarning.visibility = View.GONE
                binding.btnInstall.setOnClickListener {
                    downloadAndInstall(wechatPlugin)
                }
            }

            // An APK signed with a different certificate cannot be installed over an existing
            // package, so this state shows the warning and sends the user to uninstall instead of
            // downloading.
            PluginStatus.SIGNATURE_MISMATCH -> {
                binding.btnInstall.text = getString(R.string.plugin_reinstall)
                binding.btnInstall.isEnabled = true
                binding.btnInstall.isClickable = true
                binding.tvSignatureWarning.visibility = View.VISIBLE
                binding.btnInstall.setOnClickListener {
                    showSignatureMismatchDialog(wechatPlugin)
                }
            }

            PluginStatus.NEED_UPDATE -> {
                binding.btnInstall.text = getString(R.string.update)
                binding.btnInstall.isEnabled = true
                binding.btnInstall.isClickable = true
                binding.tvSignatureWarning.visibility = View.GONE
                binding.btnInstall.setOnClickListener {
                    downloadAndInstall(wechatPlugin)
                }
            }

            PluginStatus.INSTALLED_LATEST -> {
                // The button is disabled and its listener cleared, so nothing is offered while the
                // installed version is current.
                binding.btnInstall.text = getString(R.string.plugin_installed)
                binding.btnInstall.isEnabled = false
                binding.btnInstall.isClickable = false
                binding.tvSignatureWarning.visibility = View.GONE
                binding.btnInstall.setOnClickListener(null)
            }
        }
    }

    /**
     * 获取插件状态
     */
    private fun getPluginStatus(plugin: HelpConfigResponse.WechatPlugin): PluginStatus {
        // The checks run in a fixed order: an empty package name or an absent package gives
        // NOT_INSTALLED, and a signature mismatch then takes priority over the version comparison.
        Timber.d("getPluginStatus: packageName='${plugin.packageName}', versionCode=${plugin.versionCode}")

        if (plugin.packageName.isEmpty()) {
            Timber.w("getPluginStatus: packageName is empty, returning NOT_INSTALLED")
            return PluginStatus.NOT_INSTALLED
        }

        // Reads signing data through the context's PackageManager. This needs the fragment to be
        // attached, which every caller that renders the card already requires.
        val pm = requireContext().packageManager

        val packageInfo = try {
            // API 28 and above uses the signing-certificate flag, and older versions use the
            // deprecated signatures flag. extractSignatures reads the matching field.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageManager.GET_SIGNING_CERTIFICATES
            } else {
                @Suppress("DEPRECATION")
                PackageManager.GET_SIGNATURES
            }
            pm.getPackageInfo(plugin.packageName, flags)
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.w("getPluginStatus: PackageManager.NameNotFoundException for '${plugin.packageName}', returning NOT_INSTALLED")
            return PluginStatus.NOT_INSTALLED
        }

        // 校验签名
        val serverSignature = plugin.signatureSha256
        // An empty server signature skips the check. A non-empty one that does not normalize to 64
        // hex characters can never match, so the package is treated as mismatched. For example, a
        // colon-separated fingerprint of 32 bytes is 95 characters and becomes 64 after
        // normalizing.
        val signatureValid = if (serverSignature.isNotEmpty()) {
            val normalizedServerSig = normalizeSignature(serverSignature)
            var matched = false
            if (normalizedServerSig.length == 64) {
                // digest() resets the MessageDigest after each call, so one instance can hash
                // every certificate in turn.
                val md = MessageDigest.getInstance("SHA-256")
                val certificates = extractSignatures(packageInfo)
                for (certificate in certificates) {
                    // Each byte becomes two lowercase hex digits, including negative bytes (-1
                    // gives "ff"). A 32-byte SHA-256 digest therefore gives 64 characters to
                    // compare.
                    val fingerprint = md.digest(certificate.encoded)
                        .joinToString("") { "%02x".format(it) }
                    Timber.d("Installed certificate SHA-256: $fingerprint")
                    // Any one matching signer is enough.
                    if (normalizeSignature(fingerprint) == normalizedServerSig) {
                        matched = true
                        break
                    }
                }
            }
            matched
        } else {
            // 如果服务器没有提供签名，跳过校验
            true
        }

        // 获取 versionCode
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // longVersionCode is used on API 28 and above, and the int versionCode is widened to
            // Long before that, so both compare as Long.
            packageInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toLong()
        }

        return if (!signatureValid) {
            Timber.d("Installed versionCode: $versionCode, signature mismatch")
            PluginStatus.SIGNATURE_MISMATCH
        } else if (plugin.versionCode > versionCode) {
            PluginStatus.NEED_UPDATE
        } else {
            PluginStatus.INSTALLED_LATEST
        }
    }

    /**
     * The states getPluginStatus can return, each mapped to one button setup in
     * renderWechatPlugin.
     */
    private enum class PluginStatus {
        NOT_INSTALLED, // 未安装
        SIGNATURE_MISMATCH, // 签名不匹配
        NEED_UPDATE, // 需要更新
        INSTALLED_LATEST // 已安装最新版
    }

    /**
     * 规范化签名字符串（移除冒号和空格，转为小写）
     */
    private fun normalizeSignature(signature: String): String {
        // Lets fingerprints written with colons, spaces or upper case compare equal to computed
        // ones. For example, "AB:cd 01" becomes "abcd01".
        return signature
            .replace(":", "")
            .replace(" ", "")
            .lowercase()
    }

    /**
     * 从 PackageInfo 提取所有签名证书
     */
    private fun extractSignatures(packageInfo: PackageInfo): List<Certificate> {
        // On API 28 and above the current APK signers come from signingInfo. A null signingInfo or
        // null signatures array gives an empty list, and then nothing can match.
        val signatures: Array<Signature> = if (Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.P
        ) {
            packageInfo.signingInfo?.apkContentsSigners ?: emptyArray()
        } else {
            @Suppress("DEPRECATION")
            packageInfo.signatures ?: emptyArray()
        }

        // Signatures that fail to parse as X.509 are logged and dropped, so a bad entry does not
        // hide a valid one.
        return signatures.mapNotNull {
            try {
                val bytes = it.toByteArray()
                val cf = CertificateFactory.getInstance("X.509")
                cf.generateCertificate(ByteArrayInputStream(bytes))
            } catch (e: Exception) {
                Timber.e(e, "Failed to parse signature")
                null
            }
        }
    }

    /**
     * 验证 APK 文件的签名是否与预期一致
     * @param apkFile 要校验的 APK 文件
     * @param expectedSignature 期望的签名 SHA-256
     * @return true 表示签名匹配
     */
    private fun verifyApkSignature(apkFile: File, expectedSignature: String): Boolean {
        // Uses the same rules as the installed-package check: an empty expectation passes, and a
        // wrong length fails. The file is read with getPackageArchiveInfo, without installing it.
        if (expectedSignature.isEmpty()) {
            Timber.w("No expected signature provided, skipping signature verification")
            return true // 没有签名要求，直接通过
        }

        val normalizedExpected = normalizeSignature(expectedSignature)
        // For example, a 40-character value after normalizing is rejected here, before the file is
        // parsed at all.
        if (normalizedExpected.length != 64) {
            Timber.e("Expected signature has invalid length (${normalizedExpected.length} chars, expected 64)")
            return false
        }

        try {
            val pm = requireContext().packageManager
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageManager.GET_SIGNING_CERTIFICATES
            } else {
                @Suppress("DEPRECATION")
                PackageManager.GET_SIGNATURES
            }
            // Returns null when the file is not a readable APK, and that counts as failure.
            val packageInfo = pm.getPackageArchiveInfo(apkFile.absolutePath, flags)
            if (packageInfo == null) {
                Timber.e("Failed to parse APK archive info")
                return false
            }

            val certificates = extractSignatures(packageInfo)
            val md = MessageDigest.getInstance("SHA-256")
            // Returns true on the first signer whose SHA-256 equals the expected value. No
            // signers, or none matching, gives false.
            for (certificate in certificates) {
                val fingerprint = md.digest(certificate.encoded)
                    .joinToString("") { "%02x".format(it) }
                Timber.d("APK certificate SHA-256: $fingerprint")
                if (normalizeSignature(fingerprint) == normalizedExpected) {
                    Timber.d("Signature verification PASSED")
                    return true
                }
            }
            Timber.e("Signature verification FAILED: no matching signature found")
            return false
        } catch (e: Exception) {
            Timber.e(e, "Signature verification error")
            return false
        }
    }

    /**
     * A file already on disk is reused only when its MD5 matches the server value and its signer
     * verifies. In any other case the file is deleted and a fresh download goes to the same fixed
     * path.
     */
    private fun downloadAndInstall(plugin: HelpConfigResponse.WechatPlugin) {
        val url = plugin.downloadUrl
        Timber.d("Starting download from: $url")
        if (url.isEmpty()) {
            Toast.makeText(requireContext(), "下载链接无效", Toast.LENGTH_SHORT).show()
            return
        }

        val context = requireContext()
        // This directory and file name are repeated in installDownloadedApk, so both places must
        // stay the same. Because the name is fixed, only one plugin APK is cached.
        val downloadDir = File(context.getExternalFilesDir(null), "downloads")
        // mkdirs does nothing when the directory already exists.
        downloadDir.mkdirs()
        val targetFile = File(downloadDir, "wechat_plugin.apk")
        Timber.d("Target file: ${targetFile.absolutePath}, exists: ${targetFile.exists()}")

        // 检查本地文件 MD5 是否匹配，匹配则直接安装
        if (targetFile.exists()) {
            val localMd5 = calculateMD5(targetFile)
            Timber.d("Local MD5: $localMd5, Server MD5: ${plugin.md5}")
            // An empty server MD5 always leads to a new download. calculateMD5 returns an empty
            // string on error, and that never equals a non-empty server value.
            if (plugin.md5.isNotEmpty() && localMd5.equals(plugin.md5, ignoreCase = true)) {
                // MD5 匹配，但仍需校验签名
                Timber.d("MD5 matches, verifying signature before install")
                if (verifyApkSignature(targetFile, plugin.signatureSha256)) {
                    Timber.d("MD5 and signature verified, installing directly")
                    installApk(targetFile)
                    return
                } else {
                    Timber.e("Signature mismatch, deleting file and redownloading")
                    Toast.makeText(context, "APK 签名校验失败，将重新下载", Toast.LENGTH_SHORT).show()
                    // The rejected file is removed before the new download targets the same
                    // destination.
                    targetFile.delete()
                }
            } else {
                Timber.d("MD5 mismatch or empty server MD5, will redownload")
                // Deleting here also clears partial or outdated files left by earlier attempts.
                targetFile.delete()
            }
        }

        // 开始新下载
        isDownloading = true
        // The UI switches to downloading before enqueue. Both failure branches below reset
        // isDownloading and re-render, so the button comes back.
        binding.downloadProgress.visibility = View.VISIBLE
        binding.downloadProgress.progress = 0
        binding.btnInstall.isEnabled = false
        binding.btnInstall.isClickable = false
        binding.btnInstall.text = getString(R.string.plugin_downloading)

        try {
            // The system shows a notification while downloading and after completion, and metered
            // or roaming networks are allowed.
            val request = DownloadManager.Request(Uri.parse(url)).apply {
                setTitle("${plugin.appName} ${plugin.version}")
                setDescription("正在下载...")
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                // A file URI into the app-specific external directory, the same path that
                // installDownloadedApk later checks.
                setDestinationUri(Uri.fromFile(targetFile))
                setAllowedOverMetered(true)
                setAllowedOverRoaming(true)
                // 添加语言请求头
                addRequestHeader("Accept-Language", GlobalVars.LANGUAGE.value)
            }
            val downloadManager =
                context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // Setting downloadId here is what lets the receiver, the polling loop and
            // recoverDownloadIfMissed recognize this download.
            downloadId = downloadManager.enqueue(request)
            Timber.d("Download enqueued, id: $downloadId")
            // The id is still -1 in this case, so only isDownloading needs to be reset before
            // re-rendering.
            if (downloadId == -1L) {
                // enqueue 返回 -1 表示下载无法启动
                Timber.e("DownloadManager.enqueue returned -1, download failed to start")
                isDownloading = false
                renderWechatPlugin()
                Toast.makeText(context, "下载启动失败，请稍后重试", Toast.LENGTH_SHORT).show()
                return
            }
            // 开始轮询进度
            progressHandler.post(progressRunnable)
        } catch (e: Exception) {
            // Covers request setup errors, for example a URI DownloadManager does not accept. The
            // user sees the message in a toast.
            Timber.e(e, "Download failed to start")
            isDownloading = false
            renderWechatPlugin()
            Toast.makeText(
                context,
                "下载启动失败: ${e.message}",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * 计算文件的 MD5，失败时返回空字符串
     */
    private fun calculateMD5(file: File): String {
        // Reads the file in 8 KB chunks and returns 32 lowercase hex characters, or an empty
        // string when any step throws.
        return try {
            val md = MessageDigest.getInstance("MD5")
            val fis = FileInputStream(file)
            val buffer = ByteArray(8192)
            var bytesRead: Int
            while (fis.read(buffer).also { bytesRead = it } != -1) {
                md.update(buffer, 0, bytesRead)
            }
            fis.close()
            // For example, a byte of 10 gives "0a", so 16 digest bytes always give 32 characters.
            md.digest().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            Timber.e(e, "Error calculating MD5")
            ""
        }
    }

    /**
     * 更新下载进度和处理下载完成状态
     */
    private fun updateDownloadProgress() {
        // Called only from the polling runnable, and repeats its guards because it can run after
        // the state changes.
        if (downloadId == -1L || !isAdded) return

        val downloadManager = requireContext()
            .getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val query = DownloadManager.Query().setFilterById(downloadId)

        downloadManager.query(query)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val status =
                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                val total =
                    cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                val downloaded =
                    cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                Timber.d("Download status: $status, bytes: $downloaded / $total")

                when (status) {
                    // Progress is a percentage, and it is only written when the total is known.
                    // For example, 2,500,000 of 10,000,000 bytes gives 25. A total of zero or less
                    // leaves the bar unchanged, which also avoids dividing by zero.
                    DownloadManager.STATUS_RUNNING -> {
                        if (total > 0) {
                            // Multiplying as Long before dividing keeps the result exact for sizes
                            // in the gigabyte range.
                            val progress = (downloaded * 100 / total).toInt()
                            binding.downloadProgress.progress = progress
                        }
                    }

                    // Polling can see success before the broadcast arrives. Clearing downloadId
                    // here makes the receiver's id check fail, so installation starts only once.
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        isDownloading = false
                        progressHandler.removeCallbacks(progressRunnable)
                        binding.downloadProgress.progress = 100
                        downloadId = -1L
                        installDownloadedApk()
                    }

                    DownloadManager.STATUS_FAILED -> {
                        isDownloading = false
                        progressHandler.removeCallbacks(progressRunnable)
                        // The failure reason is read only in this branch, because it is only shown
                        // on failure.
                        val reason = cursor.getInt(
                            cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON)
                        )
                        Timber.e("Download failed in progress check, reason: $reason")
                        downloadId = -1L
                        renderWechatPlugin()
                        Toast.makeText(
                            requireContext(),
                            "下载失败，错误码: $reason",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * 安装已下载的 APK（从本地文件路径获取并校验，防止下载 APK 被修改）
     */
    private fun installDownloadedApk() {
        // Runs after any completion path has cleared the download state. It returns without a
        // message when there is no plugin config. Otherwise it checks that the file exists, checks
        // MD5 when the server gives one, checks the signer, and only then hands the file to
        // installApk.
        val plugin = wechatPluginData ?: return
        val context = requireContext()
        // Must point to the same file that downloadAndInstall set as the DownloadManager
        // destination.
        val downloadDir = File(context.getExternalFilesDir(null), "downloads")
        val targetFile = File(downloadDir, "wechat_plugin.apk")

        Timber.d("Installing downloaded APK: ${targetFile.absolutePath}, exists: ${targetFile.exists()}")
        if (!targetFile.exists()) {
            Toast.makeText(context, "安装文件不存在", Toast.LENGTH_SHORT).show()
            // Resetting again is harmless here, and it keeps the card out of the downloading state
            // if this is reached another way.
            isDownloading = false
            renderWechatPlugin()
            return
        }

        // 校验 MD5，防止下载文件被修改
        if (plugin.md5.isNotEmpty()) {
            // An MD5 mismatch deletes the file, so the next tap downloads it again instead of
            // trying the cached copy.
            val localMd5 = calculateMD5(targetFile)
            Timber.d("Downloaded file MD5: $localMd5, Server MD5: ${plugin.md5}")
            if (!localMd5.equals(plugin.md5, ignoreCase = true)) {
                Timber.e("MD5 mismatch after download!")
                Toast.makeText(context, "文件校验失败，请重试", Toast.LENGTH_SHORT).show()
                isDownloading = false
                targetFile.delete() // 删除损坏的文件
                renderWechatPlugin()
                return
            }
        }

        // 校验签名
        if (!verifyApkSignature(targetFile, plugin.signatureSha256)) {
            // Signature failure is handled the same way as an MD5 failure: delete, toast,
            // re-render.
            Timber.e("Signature mismatch after download!")
            Toast.makeText(context, "APK 签名校验失败，请重试", Toast.LENGTH_SHORT).show()
            isDownloading = false
            targetFile.delete() // 删除签名不匹配的文件
            renderWechatPlugin()
            return
        }

        // Reached only after both checks pass, or after a check that is skipped because its server
        // value is empty.
        installApk(targetFile)
    }

    /**
     * Wraps the file in a content URI with the authority "<package name>.fileprovider", which has
     * to match the FileProvider declared for the app. Before starting the installer it logs
     * details of any installed package with the same name.
     */
    private fun installApk(file: File) {
        val context = requireContext()
        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            file
        )

        Timber.d("Installing APK with URI: $uri")

        // 查询已安装的同包名应用信息，供故障排查参考
        try {
            // This block only logs. Any error, including the package not being installed, is
            // caught, so installation always continues.
            val pm = context.packageManager
            // Flags 0 is enough here, because only the package name of the archive is needed.
            val targetPackageInfo = pm.getPackageArchiveInfo(file.absolutePath, 0)
            val targetPackageName = targetPackageInfo?.packageName
            if (!targetPackageName.isNullOrEmpty()) {
                val installedInfo = pm.getPackageInfo(
                    targetPackageName,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        PackageManager.GET_SIGNING_CERTIFICATES
                    } else {
                        @Suppress("DEPRECATION")
                        PackageManager.GET_SIGNATURES
                    }
                )
                val installedVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    installedInfo.longVersionCode
                } else {
                    @Suppress("DEPRECATION")
                    installedInfo.versionCode.toLong()
                }
                val installedCerts = extractSignatures(installedInfo)
                val md = MessageDigest.getInstance("SHA-256")
                // The same MessageDigest instance is reused, since digest() resets it after each
                // certificate.
                val certSha256 = installedCerts.map { cert ->
                    md.digest(cert.encoded).joinToString("") { "%02x".format(it) }
                }
                Timber.d("Existing installed app info: package=%s, versionCode=%d, certificates=%s",
                    targetPackageName,
                    installedVersionCode,
                    certSha256)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.d("No existing installed app for target package")
        } catch (e: Exception) {
            Timber.e(e, "Failed to query existing installed app info")
        }


        // ACTION_VIEW with the APK MIME type opens the system installer. The read grant lets it
        // open the content URI, and NEW_TASK is added as well.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            // The installer runs outside this screen. When the user comes back, onResume
            // re-renders the card from the real package status.
            startActivity(intent)
        } catch (e: Exception) {
            Timber.e(e, "Install failed")
            Toast.makeText(context, "安装失败: ${e.message}", Toast.LENGTH_SHORT).show()
            // Re-rendering puts the button back according to the current package status, because
            // the install never started.
            renderWechatPlugin()
        }
    }

    /**
     * Offers only uninstall or cancel. The positive button opens the system app-details page for
     * the plugin package, and the card updates in onResume after the user returns.
     */
    private fun showSignatureMismatchDialog(plugin: HelpConfigResponse.WechatPlugin) {
        val context = requireContext()
        YolbaxlaxDialog.Builder(context)
            .setTitle(getString(R.string.plugin_signature_mismatch_title))
            .setMessage(getString(R.string.plugin_signature_mismatch_message))
            .setPositiveButton(getString(R.string.plugin_uninstall)) {
                // 跳转到应用详情页卸载应用
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The "package:" scheme tells the settings screen which app to show.
                intent.data = Uri.parse("package:${plugin.packageName}")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    Timber.e(e, "Failed to open app details settings")
                    Toast.makeText(requireContext(), "无法打开应用详情页", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton(getString(R.string.cancel))
            .show()
    }

    /**
     * Opens the FAQ URL in WebViewActivity. The title follows the same language rule as the list
     * rows: "ug" uses questionUg, and anything else uses questionZh.
     */
    private fun openFaqDetail(faqItem: HelpConfigResponse.HelpFaqItem) {
        // 跳转到问题详情WebView页面
        val intent = Intent(requireContext(), WebViewActivity::class.java)
        intent.putExtra("extra_url", faqItem.url)
        // 根据当前语言选择标题
        val title = if (GlobalVars.LANGUAGE.value == "ug") {
            faqItem.questionUg
        } else {
            faqItem.questionZh
        }
        intent.putExtra("extra_title", title)
        startActivity(intent)
    }

    /**
     * In both directions this hides the empty text and the plugin card. Callers that want the card
     * back must call renderWechatPlugin afterwards.
     */
    private fun showLoading(show: Boolean) {
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
        binding.rvFaqList.visibility = if (show) View.GONE else View.VISIBLE
        binding.tvEmpty.visibility = View.GONE
        binding.wechatPlugin.visibility = View.GONE
        binding.cs.visibility = if (show) View.GONE else View.VISIBLE
    }

    /**
     * Keeps the customer-service entry visible, so help is still reachable when the config is
     * empty or failed to load.
     */
    private fun showEmpty() {
        binding.progressBar.visibility = View.GONE
        binding.rvFaqList.visibility = View.GONE
        binding.tvEmpty.visibility = View.VISIBLE
        binding.wechatPlugin.visibility = View.GONE
        binding.cs.visibility = View.VISIBLE
    }

    /**
     * FAQ列表适配器
     */
    private class FaqAdapter(
        private val onItemClick: (HelpConfigResponse.HelpFaqItem) -> Unit,
    ) : RecyclerView.Adapter<FaqAdapter.FaqViewHolder>() {

        /**
         * Replaced as a whole by submitList. The adapter never changes the list in place.
         */
        private var items: List<HelpConfigResponse.HelpFaqItem> = emptyList()

        /**
         * Sends range notifications worked out from the old and new sizes instead of diffing
         * items. For example, going from 3 to 5 items changes 0–2 and inserts 2 items at position
         * 3, and going from 5 to 2 items changes 0–1 and removes 3 items starting at position 2.
         */
        fun submitList(list: List<HelpConfigResponse.HelpFaqItem>) {
            val oldSize = items.size
            val newSize = list.size
            items = list
            if (oldSize == 0) {
                notifyItemRangeInserted(0, newSize)
            } else if (newSize == 0) {
                notifyItemRangeRemoved(0, oldSize)
            } else if (oldSize == newSize) {
                notifyItemRangeChanged(0, newSize)
            } else if (oldSize < newSize) {
                notifyItemRangeChanged(0, oldSize)
                notifyItemRangeInserted(oldSize, newSize - oldSize)
            } else {
                notifyItemRangeChanged(0, newSize)
                notifyItemRangeRemoved(newSize, oldSize - newSize)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
            // Each row is an IosSettingItemView built in code and given full width and content
            // height.
            val iosItemView = IosSettingItemView(parent.context)
            iosItemView.layoutParams =
                RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            return FaqViewHolder(iosItemView)
        }

        override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
            // The position is passed along so the holder can pick the first-row and last-row
            // styling.
            holder.bind(items[position], position)
        }

        /**
         * Reads the list at call time, so it always matches the last submitList.
         */
        override fun getItemCount(): Int = items.size

        /**
         * Declared inner so bind can read the adapter's items to find the last row.
         */
        inner class FaqViewHolder(
            private val iosItemView: IosSettingItemView,
        ) : RecyclerView.ViewHolder(iosItemView) {

            /**
             * The first and last flags drive the rounded-corner styling. With 4 items, position 0
             * is first and position 3 is last, and a single item is both.
             */
            fun bind(item: HelpConfigResponse.HelpFaqItem, position: Int) {
                val isFirst = position == 0
                val isLast = position == items.size - 1

                // 设置标题
                val title = if (GlobalVars.LANGUAGE.value == "ug") {
                    item.questionUg
                } else {
                    item.questionZh
                }

                // The title comes from the language value at bind time, so rows that are already
                // bound keep their text until they are bound again.
                iosItemView.text = title

                // 根据类型设置图标
                val iconRes = when (item.type.lowercase()) {
                    "doc" -> R.drawable.icon_text_document
                    "video" -> R.drawable.icon_play_circle
                    else -> R.drawable.icon_message_circle_fill
                }
                // The type is lowercased before matching, so "DOC" and "doc" get the same icon,
                // and any unknown type gets the message icon.
                iosItemView.setIcon(iconRes)

                // 设置圆角样式
                iosItemView.setFirst(isFirst)
                iosItemView.setLast(isLast)

                // 设置点击事件
                iosItemView.setOnClickListener {
                    // The item captured here is the one bound to this row, so a recycled row
                    // reports its current item.
                    onItemClick(item)
                }
            }
        }
    }
}
