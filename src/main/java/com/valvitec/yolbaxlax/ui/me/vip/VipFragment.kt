/*
 * Shows the VIP purchase screen: a horizontal banner of intro items that auto-advances one page at
 * a time, a list of packages, and a pay button that starts a WeChat payment. onCreateView wires
 * the adapters and listeners, then loadVipConfig fills both lists and starts the banner loop. The
 * pay button gets an order from the repository for the package id last reported by
 * VipPackageAdapter and hands it to the WeChat API. The WeChat result arrives through GlobalVars
 * and is read and cleared in onResume. A single main-thread Handler drives the banner loop, which
 * pause, destroy, touch and reload all cancel or restart.
 */
package com.valvitec.yolbaxlax.ui.me.vip

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.valvitec.yolbaxlax.WebViewActivity
import com.valvitec.yolbaxlax.data.AppLanguage
import com.valvitec.yolbaxlax.data.GlobalVars
import com.valvitec.yolbaxlax.databinding.FragmentVipBinding
import com.valvitec.yolbaxlax.repository.PayResponse
import com.valvitec.yolbaxlax.repository.VipRepository
import com.valvitec.yolbaxlax.utils.setTopMarginFromStatusBar
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.math.abs
import kotlin.math.max

class VipFragment : Fragment() {
    companion object {
        private const val BANNER_AUTO_SCROLL_INTERVAL_MS = 3500L
        private const val BANNER_TOUCH_RECOVERY_DELAY_MS = 4000L
    }

    private var _binding: FragmentVipBinding? = null
    /**
     * Throws if used outside the window between onCreateView and onDestroyView, so callbacks that
     * can fire later read _binding instead.
     */
    private val binding get() = _binding!!

    private lateinit var vipRepository: VipRepository
    /**
     * Stays 0 until the package adapter's click callback reports a selection; setupPayButton sends
     * whatever value it holds when tapped.
     */
    private var VipId: Int = 0
    private lateinit var bannerAdapter: VipBannerAdapter
    private lateinit var packageAdapter: VipPackageAdapter
    private val bannerScrollHandler = Handler(Looper.getMainLooper())
    /**
     * Each run advances the banner one item and reschedules itself. The chain stops when the view
     * is gone, there is at most one real item, or no item is visible. It is restarted only by
     * onResume, a touch release or loadVipConfig.
     */
    private val bannerAutoScrollRunnable = object : Runnable {
        override fun run() {
            val bannerView = _binding?.rvBanner ?: return
            val layoutManager = bannerView.layoutManager as? LinearLayoutManager ?: return
            if (bannerAdapter.getRealCount() > 1) {
                val currentPosition = layoutManager.findFirstVisibleItemPosition()
                if (currentPosition != RecyclerView.NO_POSITION) {
                    val smoothScroller = object : LinearSmoothScroller(bannerView.context) {
                        override fun calculateTimeForScrolling(dx: Int): Int {
                            // Scales the duration so a full banner width takes 800 ms: dx 540 on a
                            // 1080 px banner gives 400 ms. max(width, 1) avoids dividing by zero
                            // before layout, and the floor of 1 keeps the duration positive.
                            return (800f * abs(dx) / max(bannerView.width, 1)).toInt().coerceAtLeast(1)
                        }
                    }
                    smoothScroller.targetPosition = currentPosition + 1
                    layoutManager.startSmoothScroll(smoothScroller)
                    bannerScrollHandler.postDelayed(this, BANNER_AUTO_SCROLL_INTERVAL_MS)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here rather than in onCreateView, so one repository serves every view this
        // fragment instance inflates.
        vipRepository = VipRepository()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVipBinding.inflate(inflater, container, false)

        // Must run before setupRecyclerViews and loadVipConfig, which read the lateinit adapters.
        initAdapters()
        setupRecyclerViews()
        setupPayButton()
        setupAgreementClick()
        loadVipConfig()
        binding.ivBackBtn.setTopMarginFromStatusBar()
        binding.ivBackBtn.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        return binding.root
    }

    private fun initAdapters() {
        bannerAdapter = VipBannerAdapter()
        packageAdapter = VipPackageAdapter { vipId, vipAmount, vipButtonTips ->
            VipId = vipId.toInt()
            binding.btnPay.text = vipButtonTips
        }
    }

    private fun setupRecyclerViews() {
        binding.rvBanner.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = bannerAdapter
            setHasFixedSize(true)
        }
        // Makes a fling or a smooth scroll settle on exactly one banner page.
        PagerSnapHelper().attachToRecyclerView(binding.rvBanner)
        // Stops the loop while a finger is down and resumes it 4000 ms after release. Returning
        // false leaves the gesture to the RecyclerView, so manual swiping still works.
        binding.rvBanner.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_MOVE,
                -> bannerScrollHandler.removeCallbacks(bannerAutoScrollRunnable)
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                -> bannerScrollHandler.postDelayed(
                    bannerAutoScrollRunnable,
                    BANNER_TOUCH_RECOVERY_DELAY_MS
                )
            }
            false
        }

        binding.rvVipPackages.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = packageAdapter
        }
    }

    private fun setupPayButton() {
        binding.btnPay.setOnClickListener {
            // Disabled to block a second order while the request is in flight.
            binding.btnPay.isEnabled = false
            binding.btnPay.text =
                if (GlobalVars.LANGUAGE == AppLanguage.UG) "بىر تەرەپ قىلىۋاتىدۇ..." else "处理中..."

            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    val payData = vipRepository.pay(VipId)
                    // On success the button is re-enabled but keeps the in-progress text; onResume
                    // restores the package text once a WeChat result is reported, and
                    // initiateWeChatPay does so when WeChat is not installed.
                    binding.btnPay.isEnabled = true
                    initiateWeChatPay(payData)
                } catch (e: Exception) {
                    // Cancelled with the view: its binding is gone.
                    if (e is CancellationException) throw e
                    binding.btnPay.isEnabled = true
                    // payButtonText comes from the adapter, so the label matches the selected
                    // package again after a failure.
                    binding.btnPay.text = packageAdapter.payButtonText()
                    Toast.makeText(context, "支付失败: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun setupAgreementClick() {
        binding.tvVipAgreement.setOnClickListener {
            val intent = Intent(requireContext(), WebViewActivity::class.java)
            val webUrl = "https://vip-app.example/legal/subscribeAgreement.html"
            intent.putExtra("extra_url", webUrl)
            startActivity(intent)
        }
    }

    private fun initiateWeChatPay(payData: PayResponse) {
        // Copies every field of the server order one to one into the SDK request; any change to
        // PayResponse must stay in step here.
        val req = PayReq().apply {
            appId = payData.appid
            partnerId = payData.partnerid
            prepayId = payData.prepayid
            packageValue = payData.packageValue
            nonceStr = payData.noncestr
            timeStamp = payData.timestamp
            sign = payData.sign
        }
        // The payment signature is not written to the log
        Timber.i(
            "原始支付请求参数：" +
                "appid=${payData.appid}" +
                "&partnerid=${payData.partnerid}" +
                "&prepayid=${payData.prepayid}" +
                "&package=${payData.packageValue}" +
                "&noncestr=${payData.noncestr}" +
                "&timestamp=${payData.timestamp}" +
                "&sign=***"
        )
        Timber.i(
            "微信支付请求参数: " +
                "appid=${req.appId}&" +
                "partnerid=${req.partnerId}&" +
                "prepayid=${req.prepayId}&" +
                "package=${req.packageValue}&" +
                "noncestr=${req.nonceStr}&" +
                "timestamp=${req.timeStamp}&" +
                "sign=***",
        )

        val wxApi = GlobalVars.wxApi
        // Without the WeChat app the request is not sent: the button gets its package text back and
        // a toast is shown.
        if (wxApi.isWXAppInstalled) {
            wxApi.sendReq(req)
        } else {
            binding.btnPay.text = packageAdapter.payButtonText()
            Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadVipConfig() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val config = vipRepository.getPageConfig()
                packageAdapter.updateData(config.vipList)
                bannerAdapter.updateData(config.pageConfig.vipIntro)
                if (config.pageConfig.vipIntro.size > 1) {
                    // Resets to the first item and clears any pending run before scheduling, so a
                    // reload never leaves two loops running.
                    binding.rvBanner.scrollToPosition(0)
                    bannerScrollHandler.removeCallbacks(bannerAutoScrollRunnable)
                    bannerScrollHandler.postDelayed(
                        bannerAutoScrollRunnable,
                        BANNER_AUTO_SCROLL_INTERVAL_MS
                    )
                }
            } catch (e: Exception) {
                // Cancelled with the view: its binding is gone.
                if (e is CancellationException) throw e
                // On failure both lists keep their previous contents and no banner loop is
                // started.
                Timber.e("Failed to load VIP config: ${e.message}")
                Toast.makeText(context, "加载失败，请重试", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onResume() {
        Timber.d("vip 🔥🔥🔥onResume")
        super.onResume()
        // The isInitialized check guards the call before onCreateView has built the adapter. Like
        // loadVipConfig, it cancels before posting, so only one loop is queued.
        if (::bannerAdapter.isInitialized && bannerAdapter.getRealCount() > 1) {
            bannerScrollHandler.removeCallbacks(bannerAutoScrollRunnable)
            bannerScrollHandler.postDelayed(bannerAutoScrollRunnable, BANNER_AUTO_SCROLL_INTERVAL_MS)
        }
        // 检查微信支付结果
        val resultCode = GlobalVars.wxPayResultCode
        // A non-null code means a payment finished while this screen was in the background; the
        // code is written to GlobalVars outside this class.
        if (resultCode != null) {
            binding.btnPay.isEnabled = true
            binding.btnPay.text = packageAdapter.payButtonText()
            // 支付成功
            if (resultCode == 0) {
                // The 100 ms delay lets onResume finish before the fragment is popped off the back
                // stack.
                Handler(Looper.getMainLooper()).postDelayed({
                    parentFragmentManager.popBackStack()
                }, 100)
            } else if (resultCode == -2) // 用户取消
            {
                Toast.makeText(context, "🙁", Toast.LENGTH_SHORT).show()
            } else {
                val errMsg = GlobalVars.wxPayResultMsg
                Toast.makeText(context, "支付失败：$errMsg", Toast.LENGTH_SHORT).show()
            }

            // 清理结果状态变量，避免重复处理
            GlobalVars.wxPayResultCode = null
            // Both values are cleared, so a later resume does not report the same payment twice.
            GlobalVars.wxPayResultMsg = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the banner while the screen is not visible; onResume starts it again.
        bannerScrollHandler.removeCallbacks(bannerAutoScrollRunnable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled before the binding is dropped, so no queued run remains against a view that is
        // gone.
        bannerScrollHandler.removeCallbacks(bannerAutoScrollRunnable)
        _binding = null
    }
}
