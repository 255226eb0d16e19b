/*
 * Drives the startup screen. A coroutine fetches splash data, hands its protocol list to
 * AgreementManager and starts loading the splash image into the window background. After a minimum
 * display time, it either shows the agreement panel or goes straight to the token check. The panel
 * offers terms and privacy links, a Chinese/Uyghur switch and agree/exit buttons. Agreeing saves
 * the signed protocols through AgreementManager, posts them via AuthRepository, then runs the
 * token check. pendingProtocolsForDialog is the shared state: it is set before the panel shows and
 * read when texts refresh or the user agrees.
 */
package com.valvitec.yolbaxlax

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.valvitec.yolbaxlax.base.BaseActivity
import com.valvitec.yolbaxlax.data.AppLanguage
import com.valvitec.yolbaxlax.data.GlobalVars
import com.valvitec.yolbaxlax.data.model.SplashData
import com.valvitec.yolbaxlax.network.ApiException
import com.valvitec.yolbaxlax.repository.AuthRepository
import com.valvitec.yolbaxlax.repository.SplashRepository
import com.valvitec.yolbaxlax.utils.LocaleHelper
import com.valvitec.yolbaxlax.utils.WindowInsetsUtils
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale

/**
 * 启动Activity - 合规协议流程入口
 * 流程：
 * 1. 获取Splash数据（图片+协议列表）
 * 2. 读取本地协议签署信息，判断是否需要展示协议
 * 3. 需要时展示协议UI
 * 4. 用户同意后保存本地签署信息，提交后端记录
 * 5. 全部协议已生效后，走认证流程
 */
class StartupActivity : BaseActivity() {

    companion object {
        private const val TAG = "StartupActivity"
        /**
         * Passed to postDelayed in navigateTo; at 0 the navigation still runs as a later message
         * on the main looper, not synchronously.
         */
        private const val NAVIGATION_DELAY_MS = 0L
        /**
         * When false, the checkbox is hidden in initAgreementViews, no checkbox listener is
         * attached, and every continue click proceeds.
         */
        private const val AGREEMENT_CHECKBOX_REQUIRED = false
        /**
         * Lower bound on the time from splashStartTimeMs to the agreement decision; see
         * runAfterMinimumDisplay.
         */
        private const val MIN_SPLASH_DISPLAY_MS = 800L
    }

    // Repository
    private val splashRepository = SplashRepository()

    // 协议相关视图
    private lateinit var agreementContainer: View
    private lateinit var tvWelcome: TextView
    private lateinit var tvAgreement: TextView
    private lateinit var cbAgree: CheckBox
    private lateinit var btnContinue: Button
    private lateinit var btnExit: Button
    private lateinit var btnChinese: RadioButton
    private lateinit var btnUyghur: RadioButton
    private lateinit var tvTermsOfUse: TextView
    private lateinit var tvPrivacyPolicy: TextView
    private lateinit var btnsAgreeNotAgree: View

    // 状态标记
    private val mainHandler = Handler(Looper.getMainLooper())
    private var isWaitingForAgreement = false
    /**
     * Protocols currently offered on the panel. It is replaced on each showAgreementUI call,
     * reused by refreshAllTexts after a language change, passed to AgreementManager on agree, and
     * emptied after a successful submission.
     */
    private var pendingProtocolsForDialog: List<SplashData.Protocol> = emptyList()
    /**
     * Captured at construction, before onCreate, so the minimum display time also covers layout
     * inflation and the splash request.
     */
    private val splashStartTimeMs = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_startup)

        initAgreementViews()

        if (savedInstanceState != null && pendingProtocolsForDialog.isNotEmpty()) {
            showAgreementUI(pendingProtocolsForDialog)
            return
        }

        executeCompliantStartupFlow()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun attachBaseContext(newBase: Context?) {
        // The context returned by LocaleHelper becomes the base context, so this activity's
        // resources resolve against the locale it supplies from the start.
        super.attachBaseContext(LocaleHelper.onAttach(newBase!!))
    }

    private fun initAgreementViews() {
        agreementContainer = findViewById(R.id.agreement_container)
        tvWelcome = findViewById(R.id.welcome)
        tvAgreement = findViewById(R.id.tv_agreement)
        cbAgree = findViewById(R.id.cb_agree)
        btnContinue = findViewById(R.id.btn_continue)
        btnExit = findViewById(R.id.btn_exit)
        btnChinese = findViewById(R.id.btn_chinese)
        btnUyghur = findViewById(R.id.btn_uyghur)
        tvTermsOfUse = findViewById(R.id.tv_terms_of_use)
        tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy)
        btnsAgreeNotAgree = findViewById(R.id.btns_agree_not_agree)

        // Forces right-to-left layout for the panel whichever language is selected.
        agreementContainer.layoutDirection = View.LAYOUT_DIRECTION_RTL

        cbAgree.isVisible = AGREEMENT_CHECKBOX_REQUIRED
        WindowInsetsUtils.applySystemBarsBottomPadding(btnsAgreeNotAgree) { true }
    }

    // ===== Step1: 获取Splash数据，保存协议列表并加载启动图 =====
    private fun executeCompliantStartupFlow() {
        // lifecycleScope cancels this work with the activity and resumes on the main thread, so
        // the catch branch can touch views.
        lifecycleScope.launch {
            try {
                val splashData = splashRepository.getSplashData()
                Timber.d("$TAG | Step1 - Splash数据获取成功, 图片=${splashData.imageUrl}, 协议数=${splashData.protocols.size}")
                // The protocol list goes to AgreementManager before the image load and the delayed
                // decision.
                AgreementManager.saveProtocolList(this@StartupActivity, splashData.protocols)

                // Image loading is not awaited; the minimum-display timer below runs independently
                // of it.
                loadNetworkImage(splashData.imageUrl)

                runAfterMinimumDisplay {
                    handleAgreementCheck(splashData)
                }
            } catch (error: Exception) {
                Timber.e("$TAG | Step1 - Splash请求失败: ${error.message}, 降级显示协议UI")
                pendingProtocolsForDialog = emptyList()
                runAfterMinimumDisplay {
                    showAgreementUI(emptyList())
                }
            }
        }
    }

    /**
     * 确保启动图至少展示MIN_SPLASH_DISPLAY_MS后再执行后续流程。
     * 如果网络已慢于该时长返回，则立即执行；否则补差展示时间。
     */
    private fun runAfterMinimumDisplay(action: () -> Unit) {
        // Example: a response 300 ms after construction gives remaining = 800 - 300 = 500, so the
        // action is posted 500 ms later; at 1200 ms remaining is -400 and the action runs at once
        // on the calling thread.
        val elapsed = System.currentTimeMillis() - splashStartTimeMs
        val remaining = MIN_SPLASH_DISPLAY_MS - elapsed
        if (remaining <= 0) {
            action()
        } else {
            Timber.d("$TAG | 闪屏已展示${elapsed}ms, 需等${remaining}ms达到最短展示时间")
            mainHandler.postDelayed({
                // The delayed action is dropped if the activity finished or was destroyed during
                // the wait, since it would touch views or navigate.
                if (!isFinishing && !isDestroyed) {
                    action()
                }
            }, remaining)
        }
    }

    // ===== Step2: 本地协议签署信息对比，决策是否展示协议 =====
    private fun handleAgreementCheck(splashData: SplashData) {
        val localInfo = AgreementManager.readLocalInfo(this)
        // The decision and the pending list both come from comparing the server protocols against
        // the locally read signing info.
        val shouldShowAgreement = AgreementManager.shouldShowAgreementDialog(splashData.protocols, localInfo)

        if (shouldShowAgreement) {
            val pendingProtocols = AgreementManager.getPendingProtocols(splashData.protocols, localInfo)
                .ifEmpty { splashData.protocols }
            Timber.d("$TAG | Step2 - 需要展示协议UI, 协议数=${pendingProtocols.size}, 首次启动=${localInfo.signedProtocols.isEmpty()}")
            pendingProtocolsForDialog = pendingProtocols
            isWaitingForAgreement = true
            showAgreementUI(pendingProtocols)
        } else {
            Timber.d("$TAG | Step2 - 全部协议已生效, 无需展示, 进入认证流程")
            checkAuthTokenAndNavigate()
        }
    }

    // ===== Step3+4: 检查Token，决策跳转，旧数据迁移 =====
    private fun checkAuthTokenAndNavigate() {
        // Cleared here as well as after agreeing, because this method is also entered directly
        // when no agreement is needed.
        isWaitingForAgreement = false
        val sp = getSharedPreferences("YOLBAXLAX", MODE_PRIVATE)
        val jwt = sp.getString("jwt", null)
        Timber.d("$TAG | Step3 - 本地JWT: ${if (jwt.isNullOrEmpty()) "不存在" else "存在(${jwt.take(20)}...)"}")

        // A non-empty stored JWT is used as-is without a network check; null and empty strings
        // both take the migration path.
        if (!jwt.isNullOrEmpty()) {
            GlobalVars.GLOBAL_JWT = jwt
            navigateTo(HostActivity::class.java)
        } else {
            lifecycleScope.launch {
                val repo = AuthRepository(this@StartupActivity)
                // True opens HostActivity; false calls initAuthHelper and then opens
                // LoginActivity.
                val oldTokenRefreshed = repo.migrateOldToken()
                if (oldTokenRefreshed) {
                    Timber.i("$TAG | Step4 - 旧Token刷新成功, 跳转首页")
                    navigateTo(HostActivity::class.java)
                } else {
                    Timber.d("$TAG | Step4 - 旧Token迁移失败或无数据, 跳转登录页")
                    YBApplication.instance.initAuthHelper()
                    navigateTo(LoginActivity::class.java)
                }
            }
        }
    }

    // ===== 展示协议UI（复用现有布局，填入动态协议） =====
    private fun showAgreementUI(protocols: List<SplashData.Protocol>) {
        // Ignores late calls, such as the delayed error path, once the activity is finishing or
        // destroyed.
        if (isFinishing || isDestroyed) return

        pendingProtocolsForDialog = protocols

        populateProtocolLinks(protocols)
        setupLanguageSwitcher()
        setupButtonListeners()

        agreementContainer.isVisible = true
    }

    private fun setupLanguageSwitcher() {
        val sp = getSharedPreferences("YOLBAXLAX", MODE_PRIVATE)
        val hasStoredLanguage = sp.contains("language")
        val savedLanguageValue = sp.getString("language", null)
        // A missing or unknown stored value falls back to AppLanguage.UG.
        val savedLanguage = AppLanguage.entries.firstOrNull {
            it.value == savedLanguageValue
        } ?: AppLanguage.UG

        if (savedLanguage == AppLanguage.ZH) {
            setLanguageSelected(btnChinese, btnUyghur)
        } else {
            setLanguageSelected(btnUyghur, btnChinese)
            // Uyghur is persisted and applied only when no language key exists yet, so a stored
            // choice is never overwritten here.
            if (!hasStoredLanguage) {
                LocaleHelper.persistLocale(this, Locale("ug"))
                LocaleHelper.setLocale(this, Locale("ug"))
            }
        }

        // Listeners are attached after the initial checked state is set, so applying the default
        // does not trigger updateLocale; each showAgreementUI call replaces them.
        btnChinese.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) updateLocale(Locale("zh"))
        }
        btnUyghur.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) updateLocale(Locale("ug"))
        }
    }

    private fun setLanguageSelected(selected: RadioButton, unselected: RadioButton) {
        selected.isChecked = true
        unselected.isChecked = false
    }

    private fun updateLocale(locale: Locale) {
        LocaleHelper.persistLocale(this, locale)
        // Copies the current configuration with the new locale into this activity's resources, so
        // getString in refreshAllTexts returns the new language without recreating the activity.
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
        refreshAllTexts()
    }

    private fun refreshAllTexts() {
        tvWelcome.text = getString(R.string.welcome)
        tvAgreement.text = getString(R.string.agreement_text)
        cbAgree.text = getString(R.string.i_have_read_and_agree)
        btnContinue.text = getString(R.string.agree_continue)
        btnExit.text = getString(R.string.dont_agree)
        // Protocol titles come from the server list, not string resources, so they are rewritten
        // from pendingProtocolsForDialog.
        populateProtocolLinks(pendingProtocolsForDialog)
    }

    private fun setupButtonListeners() {
        // 勾选框仅在需要勾选同意时控制按钮可用状态
        if (AGREEMENT_CHECKBOX_REQUIRED) {
            cbAgree.setOnCheckedChangeListener { _, isChecked ->
                btnContinue.isEnabled = isChecked
            }
        }

        btnContinue.setOnClickListener {
            if (AGREEMENT_CHECKBOX_REQUIRED && !cbAgree.isChecked) return@setOnClickListener
            onUserAgreed()
        }

        // Refusing closes this activity and every activity below it in the task.
        btnExit.setOnClickListener { finishAffinity() }
    }

    private fun populateProtocolLinks(protocols: List<SplashData.Protocol>) {
        // Only the first protocol of each of these two types gets a link; protocols of other types
        // are not shown but are still passed on when the user agrees.
        val termsProtocol = protocols.firstOrNull { it.protocolType == "TERMS_OF_USE" }
        val privacyProtocol = protocols.firstOrNull { it.protocolType == "PRIVACY_POLICY" }

        if (termsProtocol != null) {
            tvTermsOfUse.text = termsProtocol.title
            tvTermsOfUse.isVisible = true
            tvTermsOfUse.setOnClickListener { openWebView(termsProtocol.url) }
        } else {
            tvTermsOfUse.isVisible = false
        }

        if (privacyProtocol != null) {
            tvPrivacyPolicy.text = privacyProtocol.title
            tvPrivacyPolicy.isVisible = true
            tvPrivacyPolicy.setOnClickListener { openWebView(privacyProtocol.url) }
        } else {
            tvPrivacyPolicy.isVisible = false
        }
    }

    private fun openWebView(url: String) {
        // Blank URLs, including an empty string, are logged and ignored instead of opening an
        // empty page.
        if (url.isBlank()) {
            Timber.w("$TAG | 协议URL为空，跳过打开")
            return
        }
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("extra_url", url)
        startActivity(intent)
    }

    // ===== 用户点击"同意继续" - 保存本地 + 提交后端 =====
    private fun onUserAgreed() {
        // Both buttons are disabled first, so repeated taps cannot submit twice while the request
        // runs; resetAgreementButtons re-enables them on failure.
        btnContinue.isEnabled = false
        btnContinue.text = getString(R.string.loading)
        btnExit.isEnabled = false

        // Local saving happens before the server call, so it has already run even if the
        // submission then fails.
        val (uuid, agreementInfo) = AgreementManager.saveSignedProtocols(
            this,
            pendingProtocolsForDialog
        )
        Timber.i("$TAG | 协议已签署, uuid=$uuid")

        lifecycleScope.launch {
            try {
                val repo = AuthRepository(this@StartupActivity)
                repo.postAgreementAccept(agreementInfo)
                Timber.i("$TAG | 协议签署提交成功")

                isWaitingForAgreement = false
                pendingProtocolsForDialog = emptyList()

                checkAuthTokenAndNavigate()
            } catch (e: ApiException) {
                Timber.w("$TAG | 协议签署提交业务失败: ${e.message}")
                Toast.makeText(
                    this@StartupActivity,
                    "协议提交失败，请稍后重试",
                    Toast.LENGTH_SHORT
                ).show()
                resetAgreementButtons()
            } catch (e: Exception) {
                Timber.e("$TAG | 协议签署提交请求失败: ${e.message}")
                Toast.makeText(
                    this@StartupActivity,
                    "网络异常，请稍后重试",
                    Toast.LENGTH_SHORT
                ).show()
                resetAgreementButtons()
            }
        }
    }

    private fun resetAgreementButtons() {
        btnContinue.isEnabled = true
        btnContinue.text = getString(R.string.agree_continue)
        btnExit.isEnabled = true
    }

    private fun navigateTo(target: Class<*>) {
        // The activity finishes right after starting the target, so back does not return to the
        // startup screen.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isFinishing && !isDestroyed) {
                Timber.i("$TAG | 导航 -> ${target.simpleName}")
                startActivity(Intent(this, target))
                finish()
            }
        }, NAVIGATION_DELAY_MS)
    }

    private fun loadNetworkImage(imageUrl: String) {
        // A blank URL skips loading and keeps the current window background.
        if (imageUrl.isNotBlank() && !isFinishing && !isDestroyed) {
            Glide.with(this)
                .asDrawable()
                .load(imageUrl)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        if (!isFinishing && !isDestroyed) {
                            // The drawable becomes the window background, so it sits behind the
                            // agreement panel rather than in a view.
                            window.setBackgroundDrawable(resource)
                            Timber.d("$TAG | 闪屏图已设置")
                        }
                    }
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
    }
}
