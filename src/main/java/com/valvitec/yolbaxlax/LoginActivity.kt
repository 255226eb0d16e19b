/*
 * Runs phone-number login in two ways. On create it shows a loading dialog and tries one-click
 * operator login through the auth helper owned by the application. If the pre-fetch, the
 * authorization page or the token handling fails, it falls back to an SMS-code form. Both ways end
 * in AuthRepository calls inside lifecycleScope: success opens HostActivity as a new task, and
 * failure re-enables the login button. The SMS path needs a successful send first, which stores
 * bizId and sets the code field's length filter; login then checks the typed code against that
 * filter. A 60-second timer locks the phone field and send button between sends, and onDestroy
 * cancels it, dismisses the loading dialog and detaches the auth listener.
 */
package com.valvitec.yolbaxlax

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.valvitec.yolbaxlax.base.BaseActivity
import com.valvitec.yolbaxlax.databinding.ActivityLoginBinding
import com.valvitec.yolbaxlax.network.ApiException
import com.valvitec.yolbaxlax.repository.AuthRepository
import com.valvitec.yolbaxlax.ui.dialogs.YolbaxlaxDialog
import com.valvitec.yolbaxlax.ui.dialogs.YolbaxlaxLoading
import com.valvitec.yolbaxlax.utils.LocaleHelper
import com.valvitec.yolbaxlax.utils.MAX_PHONE_DIGITS
import com.valvitec.yolbaxlax.utils.PhoneNumberTextWatcher
import com.valvitec.yolbaxlax.utils.openCustomerService
import com.valvitec.yolbaxlax.utils.unformatPhoneNumber
import kotlinx.coroutines.launch
import timber.log.Timber

class LoginActivity : BaseActivity() {

    companion object {
        const val TAG = "LoginActivity"
    }
    
    /**
     * Created on first use, which is the first send-code or login call, with this activity passed
     * in.
     */
    private val authRepository by lazy { AuthRepository(this) }
    lateinit var binding: ActivityLoginBinding
    /**
     * Empty until a send-code call succeeds, and each later successful send overwrites it; the
     * login click refuses to proceed while it is empty.
     */
    var bizId: String = "" // 存储发送验证码后返回的bizId
    /**
     * Assigned only in oneClickLoginInit, so onDestroy checks isInitialized before clearing its
     * listener.
     */
    private lateinit var authHelper: PhoneNumberAuthHelper
    private var countDownTimer: android.os.CountDownTimer? = null
    /**
     * Set in startCountDown and cleared only in the timer's onFinish, so a call made while the
     * timer runs starts no second timer.
     */
    private var isCounting = false // 防止重复点击倒计时
    /**
     * Non-null only from showLoadingAndTryOneClickLogin until the first fallback to the SMS form
     * or until onDestroy.
     */
    private var yolbaxlaxLoading: YolbaxlaxLoading? = null // 自定义loading弹窗
    
    override fun attachBaseContext(newBase: android.content.Context) {
        // Wraps the base context through LocaleHelper before anything else, so the strings loaded
        // later come from the context it returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 使用ViewBinding
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Must run before the one-click attempt, because that attempt's failure callbacks call
        // showNormalLoginUI, which uses binding and focuses the phone field.
        setupViews()
        
        // 显示loading并尝试一键登录
        showLoadingAndTryOneClickLogin()
    }
    
    /**
     * 显示loading并尝试一键登录
     */
    private fun showLoadingAndTryOneClickLogin() {
        // 显示自定义loading弹窗
        yolbaxlaxLoading = YolbaxlaxLoading.Builder(this)
            .setLoadingText(this.getString(R.string.login_loading))
            .show()
        
        // 尝试一键登录
        oneClickLoginInit()
    }
    
    /**
     * 显示普通登录界面
     */
    private fun showNormalLoginUI() {
        // 隐藏loading弹窗
        yolbaxlaxLoading?.dismiss()
        // Set to null after dismiss, so a later fallback call or onDestroy finds nothing left to
        // dismiss.
        yolbaxlaxLoading = null
        // 普通登录：让手机号输入框获取焦点
        focusThisEtAfterVisible(binding.etPhoneNumber)
    }

//========================================一键登录初始化========================================
    private fun oneClickLoginInit(){
        // 使用Application中的authHelper
        var app = application as YBApplication
        // The helper is stored on the application and shared. The ensure call comes before the
        // read, so this activity gets an instance that has been set up.
        app.ensureAuthHelperInitialized()
        authHelper = app.authHelper
        
        // 使用checkEnvAvailable检查环境是否支持认证
        authHelper.checkEnvAvailable(2)
        
        // 设置预取号监听（用于加速登录）
        authHelper.accelerateLoginPage(5000, object : PreLoginResultListener {
            // A successful pre-fetch only leads to getLoginToken. The token itself arrives later
            // through the TokenResultListener set below, and the same 5000 value is passed to both
            // calls.
            override fun onTokenSuccess(result: String) {
                Timber.d("加速成功: $result")
                // Posted to the main thread because getLoginToken is given this activity, from
                // which it opens the authorization page.
                runOnUiThread{
                    // 加速成功后获取登录token，拉起授权页
                    authHelper.getLoginToken(this@LoginActivity,5000)
                }
            }
    
            // Any pre-fetch failure goes straight to the SMS form, and getLoginToken is not called
            // on this path.
            override fun onTokenFailed(vendor: String, result: String) {
                Timber.e("加速失败: $vendor - $result")
                // 加速失败，直接显示普通登录界面
                showNormalLoginUI()
            }
        })
    
        // 设置授权结果监听器
        authHelper.setAuthListener(object : TokenResultListener {
            // Receives status updates as well as final tokens. Code 600001 only means the
            // authorization page opened and is just logged, 600000 carries the token, and any
            // other code falls back to SMS login.
            override fun onTokenSuccess(resultJson: String?) {
                Timber.d("onTokenSuccess")
                // 解析 resultJson 获取 token
                try {
                    val tokenRet = TokenRet.fromJson(resultJson)
                    val code = tokenRet.code
                    if (TextUtils.equals(code, "600001")) {
                        Timber.tag("Auth").d("授权页唤起成功:$resultJson")
                    } else if (TextUtils.equals(code, "600000")) {
                        // 获取token成功
                        val token = tokenRet.token
                        Timber.tag("Auth").d("Token 获取成功")
                        // The page is closed and the listener cleared before the server call, so
                        // later callbacks from the shared helper are not handled while
                        // operationLogin runs.
                        authHelper.quitLoginPage() // 退出授权页
                        authHelper.setAuthListener(null)// 清除这个监听 不再处理
                        operationLogin(token!!)

                    } else {
                        // 其他返回码
                        Timber.tag("Auth").e("未知状态: $resultJson")
                        // 一键登录失败，显示普通登录界面
                        showNormalLoginUI()
                    }
                } catch (e: Exception) {
                    // Any exception thrown inside the try, from parsing or from the steps after
                    // it, ends in the SMS fallback instead of escaping the callback.
                    Timber.tag("Auth").e(e, "解析 Token 失败")
                    // 一键登录失败，显示普通登录界面
                    showNormalLoginUI()
                }
            }

            // A failure closes the authorization page before showing the SMS form, and only the
            // log is posted to the main thread.
            override fun onTokenFailed(result: String?) {
                authHelper.quitLoginPage() // 退出授权页
                runOnUiThread {
                    Timber.e("号码认证失败: $result")
                }
                // 一键登录失败，显示普通登录界面
                showNormalLoginUI()
            }
        })

    }

    /**
     * Posts to the main looper with a 100 ms delay, so focus and the implicit keyboard request run
     * after pending UI work, including a field just made visible. It is used for the phone field
     * on fallback and for the code field after a send.
     */
    fun focusThisEtAfterVisible(et:EditText){
        // 延迟一点再让输入框获取焦点
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
            et.requestFocus()
            // 显示键盘
            val imm = getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
            imm.showSoftInput(et, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
        }, 100)
    }

    private fun operationLogin(accessToken:String){
        // Exchanges the operator token with the server. An ApiException is shown inline under the
        // code field, and any other exception as a toast. Both failure paths re-enable the login
        // button and fall back to the SMS form.
        lifecycleScope.launch {
            try {
                authRepository.operatorLogin(accessToken)
                handleLoginSuccess()
            } catch (e: ApiException) {
                showNormalLoginUI()
                handleLoginFailure(e.message ?: "")
            } catch (e: Exception) {
                showNormalLoginUI()
                handleLoginError(e.message ?: "")
            }
        }
    }

    /**
     * 短信登录
     */
    private fun smsLogin(code: String, bizId: String) {
        lifecycleScope.launch {
            try {
                // The repository takes bizId first and then the code, the reverse of this method's
                // parameters. Errors are split the same way as in operationLogin.
                authRepository.smsLogin(bizId, code)
                handleLoginSuccess()
            } catch (e: ApiException) {
                handleLoginFailure(e.message ?: "")
            } catch (e: Exception) {
                handleLoginError(e.message ?: "")
            }
        }
    }

    /**
     * Reached only when the repository call returned without throwing; the log line says the token
     * is saved, which is left to AuthRepository.
     */
    private fun handleLoginSuccess() {
        Timber.d("登录成功，token已保存")
        Toast.makeText(this, this.getString(R.string.login_success), Toast.LENGTH_SHORT).show()
        navigateToMain()
    }

    /**
     * Server-side rejections turn the code text red and show the message in tvError; the next edit
     * of either field clears both through errMsgShow(null).
     */
    private fun handleLoginFailure(msg:String) {
        Timber.w("登录失败: $msg")
        codeError(msg)
        resetLoginButton()
    }

    private fun handleLoginError(errorMessage:String) {
        Timber.e("登录错误: $errorMessage")
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
        resetLoginButton()
    }

    private fun navigateToMain() {
        val intent = Intent(this, HostActivity::class.java)
        // CLEAR_TASK together with NEW_TASK removes this activity and every other activity in the
        // task, so Back from HostActivity does not return here; finish() is called as well.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Undoes the disabled state and the logging-in text set by the login click; the button's
     * visibility is left to the code-field watcher.
     */
    private fun resetLoginButton() {
        binding.btnLogin.isEnabled = true
        binding.btnLogin.text = this.getString(R.string.login_login)
    }

    /**
     * 与客服联系
     */
    fun contactWithCustomerService(msg: String) {
        // Only the positive button opens customer service. It is used when a code send fails with
        // error code 1001.
        YolbaxlaxDialog.Builder(this)
            .setMessage(msg)
            .setPositiveButton(this.getString(R.string.ok)) {
                openCustomerService(this)
            }
            .show()
    }

    private fun codeError(msg: String) {
        binding.etVerificationCode.setTextColor(ContextCompat.getColor(this,R.color.ios_red))
        errMsgShow(msg)
    }

    /**
     * A null argument clears the error: it restores the normal code text color and hides tvError
     * as INVISIBLE, so its space stays in the layout. Both text watchers call it with null on
     * every edit.
     */
    private fun errMsgShow(msg:String?){
        msg?.let {
            binding.tvError.text = it
            binding.tvError.visibility = View.VISIBLE
        } ?: run {
            binding.etVerificationCode.setTextColor(ContextCompat.getColor(this,R.color.primary_text))
            binding.tvError.visibility = View.INVISIBLE
        }
    }

    private fun setupViews() {
        // Set hint text sizes via code
        val phoneHintSpannable = android.text.SpannableString(binding.etPhoneNumber.hint)
        // A 20 dp size span, the true flag meaning dip, covers the whole hint so the hint's size
        // is set apart from the typed text.
        phoneHintSpannable.setSpan(
            android.text.style.AbsoluteSizeSpan(20, true),
            0,
            phoneHintSpannable.length,
            android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.etPhoneNumber.hint = phoneHintSpannable

        val codeHintSpannable = android.text.SpannableString(binding.etVerificationCode.hint)
        codeHintSpannable.setSpan(
            android.text.style.AbsoluteSizeSpan(20, true),
            0,
            codeHintSpannable.length,
            android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.etVerificationCode.hint = codeHintSpannable

        // 手机号输入框添加TextWatcher，控制发送验证码按钮的显示
        binding.etPhoneNumber.addTextChangedListener(
            PhoneNumberTextWatcher{
                errMsgShow(null)
                // The length is taken from the value that PhoneNumberTextWatcher hands to this
                // lambda, and the send button shows only at exactly 11.
                if (it.length == MAX_PHONE_DIGITS) {
                    binding.btnSendCode.visibility = View.VISIBLE
                } else {
                    binding.btnSendCode.visibility = View.INVISIBLE
                }
            }
        )

        // 验证码输入框添加TextWatcher，控制登录按钮的显示
        binding.etVerificationCode.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: android.text.Editable) {
                errMsgShow(null)
                // The required length comes from the first LengthFilter on the field, which a
                // successful send replaces with the length the server returned. If no LengthFilter
                // is present, 6 is used.
                val inputStringLength = binding.etVerificationCode.filters
                                .mapNotNull { it as? InputFilter.LengthFilter }
                                .firstOrNull()?.max ?: 6 // 非空判断 拿到filter 如果为空 给默认值6
                // 验证码输入框只能输入inputStringLength位
                val currentLength = s.length
                // With a filter of 4, typing the fourth digit shows the login button and deleting
                // one digit hides it again.
                if (currentLength == inputStringLength) {
                    binding.btnLogin.visibility = View.VISIBLE
                } else {
                    binding.btnLogin.visibility = View.INVISIBLE
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // 发送验证码按钮
        binding.btnSendCode.setOnClickListener {
            val phoneNumber = binding.etPhoneNumber.text.toString()
            val unformattedPhoneNumber = unformatPhoneNumber(phoneNumber)// 去掉格式化后的手机号 比如去掉空格
            // The unformatted number is checked, so formatting characters in the field do not
            // count toward the 11 digits.
            if (TextUtils.isEmpty(unformattedPhoneNumber) || unformattedPhoneNumber.length != MAX_PHONE_DIGITS) {
                Toast.makeText(this, this.getString(R.string.login_phone_number_invalid), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            
            // 调用发送短信接口
            lifecycleScope.launch {
                // Disabled before the request so that repeated taps cannot send twice. On success
                // it stays disabled because startCountDown takes over.
                binding.btnSendCode.isEnabled = false
                binding.btnSendCode.text = this@LoginActivity.getString(R.string.login_sending)
                
                try {
                    val response = authRepository.sendSmsCode(unformattedPhoneNumber)

                    bizId = response.bizId
                    Timber.d("发送验证码成功: $response")
                    
                    // Replaces every filter on the code field with one LengthFilter of the length
                    // the server gave; the watcher and the login click read this value back.
                    binding.etVerificationCode.filters = arrayOf(InputFilter.LengthFilter(response.length))

                    startCountDown()

                    // 发送成功后显示验证码输入框
                    binding.etVerificationCode.visibility = View.VISIBLE
                    // 将焦点设置到验证码输入框并弹出键盘
                    focusThisEtAfterVisible(binding.etVerificationCode)
                    
                    Toast.makeText(this@LoginActivity, this@LoginActivity.getString(R.string.login_sms_code_sent), Toast.LENGTH_SHORT).show()
                } catch (e: ApiException) {
                    // 服务返回业务错误：错误码1001时提示联系客服
                    if (e.code == 1001) {
                        contactWithCustomerService(e.message ?: "")
                    } else {
                        Timber.e("发送验证码失败: ${e.message}")
                    }
                    // Both error branches restore the send button. No countdown was started, so
                    // the user can retry at once.
                    binding.btnSendCode.isEnabled = true
                    binding.btnSendCode.text = this@LoginActivity.getString(R.string.login_send_sms)
                } catch (e: Exception) {
                    // 网络或其他未知错误
                    Timber.e("发送验证码请求失败: ${e.message}")
                    binding.btnSendCode.isEnabled = true
                    binding.btnSendCode.text = this@LoginActivity.getString(R.string.login_send_sms)
                }
            }
        }

        // 登录按钮
        binding.btnLogin.setOnClickListener {
            val code = binding.etVerificationCode.text.toString()
            // The same length rule as in the watcher: with a filter of 6, the input 12345 is
            // rejected and the toast is formatted with 6.
            val inputStringLength = binding.etVerificationCode.filters
                            .mapNotNull { it as? InputFilter.LengthFilter }
                            .firstOrNull()?.max ?: 6 // 非空判断 拿到filter 如果为空 给默认值6
            if (TextUtils.isEmpty(code) || code.length != inputStringLength) {
                Toast.makeText(this, this.getString(R.string.login_input_sms_code_with_length, inputStringLength), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            
            // Typing a code before any successful send is rejected here, because bizId is still
            // empty.
            if (bizId.isEmpty()) {
                Toast.makeText(this, this.getString(R.string.login_get_code_first), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            
            // 禁用按钮并显示加载状态
            binding.btnLogin.isEnabled = false
            // The button stays disabled until a failure calls resetLoginButton; on success the
            // activity finishes instead.
            binding.btnLogin.text = this.getString(R.string.login_logging_in)
            
            // 调用短信登录接口
            smsLogin(code, bizId)
        }

        // 手机号输入框的下一步事件监听
        binding.etPhoneNumber.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_NEXT) {
                // 当用户点击下一步按钮时，如果发送验证码按钮可见且可点击，则点击它
                if (binding.btnSendCode.visibility == View.VISIBLE && binding.btnSendCode.isEnabled) {
                    // performClick reuses the whole send path, validation included. The visibility
                    // and enabled checks stop the keyboard action from sending during a countdown
                    // or with an incomplete number.
                    binding.btnSendCode.performClick()
                }
                // Returning true consumes IME_ACTION_NEXT even when nothing is clicked, so the
                // default focus move does not happen.
                true
            } else {
                false
            }
        }

        // 验证码输入框的完成事件监听
        binding.etVerificationCode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE) {
                // 当用户点击完成按钮时，如果登录按钮可见且可点击，则点击它
                if (binding.btnLogin.visibility == View.VISIBLE && binding.btnLogin.isEnabled) {
                    // The same pattern as the phone field: the Done action submits only when the
                    // watcher has shown the button and no login is in progress.
                    binding.btnLogin.performClick()
                }
                true
            } else {
                false
            }
        }
    }

    /**
     * 开始60秒倒计时
     */
    fun startCountDown() {
        // Guards against stacked timers: isCounting is set before the timer is created and is
        // cleared only in onFinish.
        if (isCounting) return
        
        isCounting = true
        binding.btnSendCode.isEnabled = false
        // The phone field stays locked until onFinish, so the number cannot be edited while the
        // countdown runs.
        binding.etPhoneNumber.isEnabled = false
        
        // Counts 60000 ms in 1000 ms ticks, and each tick updates the send button label.
        countDownTimer = object : android.os.CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down: 59,500 ms left gives 59, so the label can show one
                // second less than the time left.
                val seconds = (millisUntilFinished / 1000).toInt()
                binding.btnSendCode.text = this@LoginActivity.getString(R.string.login_retry_after_seconds, seconds)
            }

            // Restores the send button and the phone field only. The code field, its filter and
            // bizId keep their values, so the code already sent can still be submitted.
            override fun onFinish() {
                isCounting = false
                binding.btnSendCode.isEnabled = true
                binding.btnSendCode.text = this@LoginActivity.getString(R.string.login_send_sms)
                binding.etPhoneNumber.isEnabled = true
            }
        }.start()
    }

    override fun onDestroy() {
        // 取消倒计时
        countDownTimer?.cancel()
        
        // 隐藏loading弹窗
        yolbaxlaxLoading?.dismiss()
        yolbaxlaxLoading = null
        
        // 清除认证监听器
        if (::authHelper.isInitialized) {
            authHelper.setAuthListener(null)
        }
        super.onDestroy()
    }

}
