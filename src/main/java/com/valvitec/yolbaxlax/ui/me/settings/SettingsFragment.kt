/*
 * Settings screen with two account actions, logout and account deletion, each started from a
 * button or text tap and confirmed in dialogs. Deletion asks twice, logout once. Both paths end in
 * callApiThenCleanAndNavigate, which posts an empty body to the given endpoint. Whatever the
 * result, unless the fragment is destroyed first, it then wipes the "YOLBAXLAX" preferences and
 * the in-memory JWT, and restarts at StartupActivity.
 */
package com.valvitec.yolbaxlax.ui.me.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.valvitec.yolbaxlax.R
import com.valvitec.yolbaxlax.StartupActivity
import com.valvitec.yolbaxlax.data.GlobalVars
import com.valvitec.yolbaxlax.databinding.FragmentSettingsBinding
import com.valvitec.yolbaxlax.network.HttpClient
import com.valvitec.yolbaxlax.ui.dialogs.YolbaxlaxDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

class SettingsFragment : Fragment() {

    private var _binding: FragmentSettingsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)

        // 退出登录按钮
        binding.btnLogout.setOnClickListener {
            // Logout goes through a single confirmation dialog before any request is made.
            showLogoutConfirmation()
        }

        // 删除账号文本点击
        binding.tvDeleteAccount.setOnClickListener {
            // Account deletion needs two positive confirmations in a row; cancelling either dialog
            // stops the flow.
            showDeleteAccountWarning()
        }

        return binding.root
    }

    /**
     * 显示退出登录确认对话框
     */
    private fun showLogoutConfirmation() {
        YolbaxlaxDialog.Builder(requireContext())
            .setTitle(getString(R.string.settings_logout_confirm_title))
            .setMessage(getString(R.string.settings_logout_confirm_message))
            .setPositiveButton(getString(R.string.settings_logout_confirm_btn)) {
                performLogout()
            }
            .setNegativeButton(getString(R.string.cancel))
            .show()
    }

    /**
     * 执行退出登录：调用API后清理数据并跳转
     */
    private fun performLogout() {
        callApiThenCleanAndNavigate("common/auth/logout")
    }

    /**
     * 显示删除账号第一次警告
     */
    private fun showDeleteAccountWarning() {
        YolbaxlaxDialog.Builder(requireContext())
            .setTitle(getString(R.string.settings_delete_account_confirm_title))
            .setMessage(getString(R.string.settings_delete_account_warning))
            .setPositiveButton(getString(R.string.settings_delete_account_confirm_btn)) {
                showDeleteAccountFinalConfirm()
            }
            .setNegativeButton(getString(R.string.cancel))
            .show()
    }

    /**
     * 显示删除账号最终确认
     */
    private fun showDeleteAccountFinalConfirm() {
        YolbaxlaxDialog.Builder(requireContext())
            .setTitle(getString(R.string.settings_delete_account_final_title))
            .setMessage(getString(R.string.settings_delete_account_final_message))
            .setPositiveButton(getString(R.string.settings_delete_account_confirm_btn)) {
                performAccountDeletion()
            }
            .setNegativeButton(getString(R.string.cancel))
            .show()
    }

    /**
     * 执行删除账号
     */
    private fun performAccountDeletion() {
        callApiThenCleanAndNavigate("common/auth/account/delete")
    }

    /**
     * 调用API，无论成功失败，都执行清理和跳转
     */
    private fun callApiThenCleanAndNavigate(apiUrl: String) {
        // The coroutine is tied to the fragment's lifecycle, so the request and cleanup run only
        // while the fragment has not been destroyed.
        lifecycleScope.launch {
            try {
                // 1. 尝试调用API（无请求体，POST一个空Map）
                HttpClient.instance.suspendPost(apiUrl, emptyMap())
                // A failed request is only logged, so the user is signed out locally even when the
                // server never received the call.
                Timber.d("$apiUrl 请求成功")
            } catch (e: Exception) {
                // A cancelled coroutine stops here: the fragment is gone, so there is nothing to
                // clean up from or navigate away from.
                if (e is CancellationException) throw e
                // 接受失败（网络异常、服务器错误等），仅记录日志
                Timber.e(e, "$apiUrl 请求失败")
            }

            // 2. 无论成功或失败，都执行清理和跳转
            clearUserDataAndNavigateToLogin()
        }
    }

    /**
     * 清理用户本地数据并跳转登录页
     * 复用逻辑：清理 SharedPreferences、GlobalVars，并退回登录页
     */
    private fun clearUserDataAndNavigateToLogin() {
        // 清理 SharedPreferences
        requireContext().getSharedPreferences("YOLBAXLAX", android.content.Context.MODE_PRIVATE)
            .edit()
            .clear()
            .apply()

        // 清理内存中的 JWT
        GlobalVars.GLOBAL_JWT = null

        // 跳转到启动页
        val intent = Intent(requireContext(), StartupActivity::class.java).apply {
            // CLEAR_TOP removes activities above an existing StartupActivity in the task, and
            // NEW_TASK allows the start from a non-activity context.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
        // Finishing the host activity keeps the back button from returning to the signed-in
        // screens; activity may already be null, hence the safe call.
        activity?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the views while the fragment itself may still be
        // alive.
        _binding = null
    }
}
