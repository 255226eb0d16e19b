/*
 * Builds the "Me" page, which shows the user's phone number and VIP status, opens sub-pages,
 * checks for updates, switches the app language and shares to WeChat. onCreateView inflates the
 * layout and wires the click handlers. onViewCreated and every return from hidden state call
 * loadPageConfig, which fetches the page config and applies one of two card styles. showPage hides
 * this fragment and adds the sub-page, so popping the back stack shows it again and triggers a
 * refresh. Switching language saves the locale and restarts HostActivity.
 */
package com.valvitec.yolbaxlax.ui.me

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.valvitec.yolbaxlax.HostActivity
import com.valvitec.yolbaxlax.R
import com.valvitec.yolbaxlax.data.AppLanguage
import com.valvitec.yolbaxlax.data.GlobalVars
import com.valvitec.yolbaxlax.data.model.UserInfo
import com.valvitec.yolbaxlax.data.model.WxShareContent
import com.valvitec.yolbaxlax.databinding.FragmentMeBinding
import com.valvitec.yolbaxlax.repository.PageConfigRepository
import com.valvitec.yolbaxlax.ui.me.about.AboutFragment
import com.valvitec.yolbaxlax.ui.me.favPoi.FavPoiFragment
import com.valvitec.yolbaxlax.ui.me.help.HelpCenterFragment
import com.valvitec.yolbaxlax.ui.me.settings.SettingsFragment
import com.valvitec.yolbaxlax.ui.me.vehicle.MyVehiclesFragment
import com.valvitec.yolbaxlax.ui.me.vip.VipFragment
import com.valvitec.yolbaxlax.utils.LocaleHelper
import com.valvitec.yolbaxlax.utils.setTopMarginFromStatusBar
import com.valvitec.yolbaxlax.utils.shareToWeChat
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale

class MeFragment : Fragment() {

    private var _binding: FragmentMeBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws on
     * the null _binding.
     */
    private val binding get() = _binding!!

    // 使用页面配置仓库获取我的页面数据
    private lateinit var pageConfigRepository: PageConfigRepository
    /**
     * Stays null until a config load succeeds, and until then the share button does nothing.
     */
    private var wxShareContent:WxShareContent? = null
    /**
     * Assigned only inside loadPageConfig, so reading it before the first successful load throws.
     */
    private lateinit var userInfo: UserInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance, so every refresh reuses the same repository.
        pageConfigRepository = PageConfigRepository()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 加载页面配置
        loadPageConfig()
    }

    /**
     * fragment 显示/隐藏切换时调用，重新显示时刷新页面配置
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            loadPageConfig()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentMeBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // 状态栏内边距动态调整顶部边距
         binding.btnSettings1.setTopMarginFromStatusBar()

        binding.myVehicles.setOnClickListener { showPage(MyVehiclesFragment(), "MyVehiclesFragment") }

        binding.myPois.setOnClickListener { showPage(FavPoiFragment(), "SavedPoisFragment") }

        binding.btnVipCenter.setOnClickListener { showPage(VipFragment(), "VipFragment") }

        binding.btnAbout.setOnClickListener { showPage(AboutFragment(), "AboutFragment") }

        binding.btnSettings1.setOnClickListener { showPage(SettingsFragment(), "SettingsFragment") }

        binding.btnHelpCenter.setOnClickListener { showPage(HelpCenterFragment(), "HelpCenterFragment") }

        binding.btnCheckUpdate.setOnClickListener {
               (activity as? HostActivity)?.checkUpdate {
                   Toast.makeText(requireContext(), getString(R.string.already_latest_version), Toast.LENGTH_SHORT).show()
               }
        }

        // 设置当前语言显示
        binding.tvCurrentLanguage.setText(
            when(GlobalVars.LANGUAGE){
                AppLanguage.ZH -> getString(R.string.uyghur)
                AppLanguage.UG -> getString(R.string.chinese)
            }
        )

        binding.switchLanguage.setOnClickListener {
            // The when above covers only ZH and UG, so this flips between the two. For example, UG
            // becomes ZH and ZH becomes UG.
            val newLanguage = if (GlobalVars.LANGUAGE ==  AppLanguage.UG) {
                AppLanguage.ZH
            } else {
                AppLanguage.UG
            }
            updateLocale(Locale(newLanguage.value))
        }

    binding.btnShare.setOnClickListener {
        val wx = wxShareContent
        if (wx == null) return@setOnClickListener
        shareToWeChat(lifecycleScope, requireContext(), wx)
    }

        return root
    }

    private fun loadPageConfig(){
        // Load errors are caught and logged below, and the views keep whatever they showed before.
        lifecycleScope.launch {
            try {
                val meConfigResp = pageConfigRepository.getMeConfig()
                wxShareContent = meConfigResp.pageConfig.shareContent
                userInfo = meConfigResp.userInfo
                binding.tvUserPhone.setText(userInfo.phone)


                // Views survive across refreshes, so both branches set the same card, phone color,
                // tag, badge, avatar and VIP-button properties. This lets a change in VIP status
                // render correctly.
                if (userInfo.isVip){
                    binding.userInfoCard.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_vip_card_bg)
                    binding.tvUserPhone.setTextColor(requireContext().getColor(R.color.vip_orange_increased))
                    binding.tvUserIsVipExpire.setText(meConfigResp.userInfo.expireTime)
                    binding.tvUserIsVipExpire.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_vip_tag_bg)
                    binding.tvUserIsVipExpire.setTextColor(requireContext().getColor(R.color.vip_orange_increased))
                    binding.ivVipBadge.visibility = View.VISIBLE
                    binding.ivUserAvatar.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_ring_gold)
                    // Clears the avatar tint so the gold ring keeps its own colors. The non-VIP
                    // branch sets a gray tint again.
                    binding.ivUserAvatar.backgroundTintList = null
                    // VIP users get no VIP-center entry. It is shown again for normal users.
                    binding.btnVipCenter.visibility = View.GONE
                    binding.myVehicles.background = ContextCompat.getDrawable(requireContext(),R.drawable.ripple_white_top_corner_20dp)

                } else {
                    binding.userInfoCard.background  = ContextCompat.getDrawable(requireContext(), R.drawable.shape_white_corner_20dp)
                    binding.tvUserPhone.setTextColor(requireContext().getColor(R.color.primary_text))
                    binding.tvUserIsVipExpire.setText(getString(R.string.normal_user))
                    binding.tvUserIsVipExpire.background = null
                    binding.tvUserIsVipExpire.setTextColor(requireContext().getColor(R.color.secondary_text))
                    binding.ivVipBadge.visibility = View.GONE
                    binding.ivUserAvatar.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_circle)
                    binding.ivUserAvatar.backgroundTintList = ColorStateList.valueOf(requireContext().getColor(R.color.ios_system_gray5_light))
                    binding.btnVipCenter.visibility = View.VISIBLE
                    binding.myVehicles.background = null
                }

            } catch (e:Exception){
                Timber.tag("MeFragment").e("获取我的页面配置失败: ${e.message}")
            }
        }
    }

    private fun showPage(fragment: Fragment, tag: String) {
        // The transaction hides this fragment and adds the sub-page into nav_host_fragment under
        // the given tag. The back-stack entry lets Back remove the page and show this fragment
        // again.
        val transaction = parentFragmentManager.beginTransaction()
        transaction.hide(this)
        transaction.add(R.id.nav_host_fragment, fragment, tag)
        transaction.addToBackStack(tag)
        transaction.commit()
    }

    private fun updateLocale(locale: Locale) {
        // 持久化存储语言设置
         LocaleHelper.persistLocale(requireContext(), locale)

        // 统一采用重启 Activity 的方式切换语言
        val intent = Intent(requireContext(), HostActivity::class.java)
        // CLEAR_TASK with NEW_TASK removes the existing activities, so nothing keeps showing the
        // old language.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        requireActivity().finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference, because the fragment instance can outlive its view.
        _binding = null
    }

}
