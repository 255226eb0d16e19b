/*
 * Builds the about screen: it shows a version string and three map approval numbers, and wires
 * tappable links that each open WebViewActivity with the URL passed as the "extra_url" extra.
 * Agreement links come from AgreementManager.readProtocolList. When that list is empty, the three
 * TextViews already in the layout get fixed URLs. Otherwise those views are removed, one styled
 * TextView is added per item, and a VIP agreement link is appended last. The binding is valid only
 * from onCreateView until onDestroyView clears it.
 */
package com.valvitec.yolbaxlax.ui.me.about

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.valvitec.yolbaxlax.AgreementManager
import com.valvitec.yolbaxlax.R
import com.valvitec.yolbaxlax.WebViewActivity
import com.valvitec.yolbaxlax.data.GlobalVars
import com.valvitec.yolbaxlax.databinding.FragmentAboutBinding

class AboutFragment : Fragment() {

    private var _binding: FragmentAboutBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding or after onDestroyView sets it back to
     * null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAboutBinding.inflate(inflater, container, false)

        // Must run after _binding is assigned, because populateAgreementLinks reads views through
        // binding.
        populateAgreementLinks()

        // ICP备案号点击跳转
        binding.icpNumber.setOnClickListener {
            openWebView("https://beian.miit.gov.cn/")
        }

        // The about_version string is formatted with a literal version passed here, so the
        // displayed value changes only when this argument is edited.
        binding.tvVersion.text = String.format(getString(R.string.about_version), "1.0.12")

        binding.aboutContentApprovalNumber.text = "审图号（普通地图）${GlobalVars.mapContentApprovalNumber}"
        binding.aboutSatelliteApprovalNumber.text = "审图号（卫星地图）${GlobalVars.satelliteImageApprovalNumber}"
        binding.aboutTerrainApprovalNumber.text = "审图号（地形图）${GlobalVars.terrainApprovalNumber}"

        return binding.root
    }

    /**
     * Chooses between the layout's static links and links generated from the protocol list; either
     * way the container ends up visible.
     */
    private fun populateAgreementLinks() {
        val list = AgreementManager.readProtocolList(requireContext())
        val container = binding.llAgreementLinks
        if (list.isEmpty()) {
            // 默认：保留静态三条链接
            container.visibility = View.VISIBLE
            binding.tvTermsOfUse.setOnClickListener { openWebView("https://legal-site.example/legal/termsOfUse.html") }
            binding.tvPrivacyPolicy.setOnClickListener { openWebView("https://legal-site.example/legal/privacyPolicy.html") }
            binding.tvSubscribeAgreement.setOnClickListener { openWebView("https://legal-site.example/legal/subscribeAgreement.html") }
        } else {
            // 移除静态示例，动态生成 + 追加 VIP 协议
            container.removeView(binding.tvTermsOfUse)
            container.removeView(binding.tvPrivacyPolicy)
            container.removeView(binding.tvSubscribeAgreement)

            list.forEach { item ->
                val tv = TextView(requireContext()).apply {
                    // An item with an empty title falls back to the terms_of_use label, but it
                    // still opens that item's own URL.
                    text = if (item.title.isEmpty()) getString(R.string.terms_of_use) else item.title
                    setTextColor(ContextCompat.getColor(context, R.color.primary_blue))
                    textSize = 16f
                    isClickable = true
                    isFocusable = true
                    foreground = resolveForegroundDrawable(context)
                    // Converts 12 dp to pixels for the top and bottom padding; for example,
                    // density 2.75 gives 33 px, and toInt truncates any fraction.
                    val verticalPaddingPx = (12 * resources.displayMetrics.density).toInt()
                    setPadding(0, verticalPaddingPx, 0, verticalPaddingPx)
                    setOnClickListener { openWebView(item.url) }
                }
                container.addView(tv)
            }

            // The VIP entry is added only in the non-empty branch, after all generated items, and
            // it uses the same URL as the static subscribe agreement link.
            val vipTv = TextView(requireContext()).apply {
                text = getString(R.string.vip_agreement)
                setTextColor(ContextCompat.getColor(context, R.color.primary_blue))
                textSize = 16f
                isClickable = true
                isFocusable = true
                foreground = resolveForegroundDrawable(context)
                val verticalPaddingPx = (12 * resources.displayMetrics.density).toInt()
                setPadding(0, verticalPaddingPx, 0, verticalPaddingPx)
                setOnClickListener { openWebView("https://legal-site.example/legal/subscribeAgreement.html") }
            }
            container.addView(vipTv)
            container.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Reads the theme's borderless selectable background and recycles the TypedArray right after
     * taking the drawable; the result is null if the theme does not define the attribute.
     */
    private fun resolveForegroundDrawable(ctx: Context): Drawable? {
        val ta = ctx.theme.obtainStyledAttributes(
            intArrayOf(android.R.attr.selectableItemBackgroundBorderless)
        )
        val drawable = ta.getDrawable(0)
        ta.recycle()
        return drawable
    }

    private fun openWebView(url: String) {
        // Blank URLs, such as a protocol item with an empty url, are ignored and no activity is
        // started.
        if (url.isBlank()) return
        val intent = Intent(requireContext(), WebViewActivity::class.java)
        intent.putExtra("extra_url", url)
        startActivity(intent)
    }
}
