/*
 * Hosts the app's main screen, where three tab pages (map, feature, me) sit in fixed slots and are
 * shown or hidden in one container, while secondary pages (route plan, VIP) are pushed on the back
 * stack above them. The visible page is tracked in currentFragment and currentPosition.
 * switchFragment, the back-stack listener and the back handler update that state, and
 * updateBottomNavVisibility reads it to set the bars, title and insets. Deep links, a VIP extra
 * and a pending Wx flag fill the shared navigation view model and open the route plan after a
 * delay. Startup also checks for an update, which can open a market link or download, verify and
 * install an APK.
 */
package com.valvitec.yolbaxlax

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.amap.api.maps.model.LatLng
import com.amap.api.navi.model.NaviPoi
import com.valvitec.yolbaxlax.base.BaseActivity
import com.valvitec.yolbaxlax.data.GlobalVars
import com.valvitec.yolbaxlax.data.model.UpdateInfo
import com.valvitec.yolbaxlax.data.titleMap
import com.valvitec.yolbaxlax.databinding.ActivityHostBinding
import com.valvitec.yolbaxlax.repository.UpdateRepository
import com.valvitec.yolbaxlax.ui.dialogs.YolbaxlaxDialog
import com.valvitec.yolbaxlax.ui.feature.FeatureFragment
import com.valvitec.yolbaxlax.ui.map.MapFragment
import com.valvitec.yolbaxlax.ui.map.NavigationSharedViewModel
import com.valvitec.yolbaxlax.ui.map.routePlan.RoutePlanFragment
import com.valvitec.yolbaxlax.ui.me.MeFragment
import com.valvitec.yolbaxlax.ui.me.vip.VipFragment
import com.valvitec.yolbaxlax.utils.LocaleHelper
import com.valvitec.yolbaxlax.utils.WindowInsetsUtils
import com.valvitec.yolbaxlax.utils.dp2px
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class HostActivity : BaseActivity() {

    /**
     * Holds the running APK download. It is non-null only while that job exists, is cleared when
     * the job completes, and is used to ignore a second download request.
     */
    private var downloadJob: Job? = null
    private lateinit var updateRepository: UpdateRepository
    /**
     * Holds the dialog last shown by showUpdateDialog. The download and install steps report
     * progress, re-enable the buttons or dismiss through this reference.
     */
    private var updateDialog: YolbaxlaxDialog? = null

    /**
     * Holds the fragment currently visible in the container, which can also be a secondary page
     * such as RoutePlanFragment or VipFragment.
     */
    private var currentFragment: Fragment? = null
    /**
     * Holds the tab index (0 map, 1 feature, 2 me). While a secondary page is visible it keeps the
     * last tab's index, because the back-stack listener only changes it for tab fragments.
     */
    private var currentPosition: Int = 0

    private lateinit var binding: ActivityHostBinding

    /**
     * Tab slots indexed by position. switchFragment fills them lazily, except slot 0, which
     * onCreate fills. Both route-plan handlers read slot 0 as the MapFragment to get the user
     * location.
     */
    private val fragments = mutableListOf<Fragment?>(null, null, null)

    override fun attachBaseContext(newBase: Context?) {
        newBase ?: return
        // The base context is passed through LocaleHelper.onAttach before it is attached, so
        // resources load from the returned context.
        val context = LocaleHelper.onAttach(newBase)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // 根据底部导航栏是否可见决定是否添加底部内边距
        // 当没有底部导航栏时（RoutePlan/VIP），需要添加底部内边距
        WindowInsetsUtils.applySystemBarsBottomPadding(binding.navHostFragment) {
            // The lambda is evaluated each time insets are applied rather than once. This is why
            // updateBottomNavVisibility requests insets again after changing the bar's visibility.
            binding.navView.visibility != View.VISIBLE  // 只有在没有底部导航栏时才添加底部内边距
        }

        updateRepository = UpdateRepository()

        // A recreated activity gets its tab fragments back from the fragment manager, under the
        // tags they were added with, and puts them back in their slots.
        fragments.indices.forEach { fragments[it] = supportFragmentManager.findFragmentByTag("tab$it") }
        // 初始化 MapFragment 并存储在一级 Fragment 集合数组中
        val mapFragment = fragments[0] ?: MapFragment()
        // The map tab is created eagerly, so slot 0 is non-null from the start. As a result, a
        // later switchFragment(0) returns early while the map tab is current.
        fragments[0] = mapFragment

        // 初始化：将 MapFragment 添加到容器中并显示
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.nav_host_fragment, mapFragment, "tab0")
            .commit()
        // The initial state is set here directly. switchFragment is not used because it would
        // return early, since slot 0 is already filled. A recreated activity shows the page that
        // was visible and keeps the tab it had.
        currentFragment = supportFragmentManager.fragments.find { it.id == R.id.nav_host_fragment && !it.isHidden } ?: mapFragment
        currentPosition = savedInstanceState?.getInt(KEY_CURRENT_POSITION) ?: 0
        updateBottomNavVisibility()

        // After any push or pop, the current page is worked out again from the container's
        // fragments. For example, popping the VIP entry undoes its hide, so MeFragment becomes
        // visible again and the position becomes 2. If no visible fragment is found, the previous
        // values are kept.
        supportFragmentManager.addOnBackStackChangedListener {
            // 返回栈变化后，以容器中可见的 Fragment 作为当前页面
            val hostFragments = supportFragmentManager.fragments.filter { it.id == R.id.nav_host_fragment }
            val visibleFragment = hostFragments.find { fragment -> fragment.isAdded && !fragment.isHidden }
            currentFragment = visibleFragment ?: currentFragment
            // RoutePlanFragment and VipFragment fall into the else branch, which keeps the index
            // of the tab they were opened from.
            currentPosition = when (visibleFragment) {
                is MapFragment -> 0
                is FeatureFragment -> 1
                is MeFragment -> 2
                else -> currentPosition
            }
            updateBottomNavVisibility()
        }

        // Item ids map onto the slot indices used by switchFragment. Returning true lets the
        // tapped item show as selected.
        binding.navView.setOnItemSelectedListener {
            when (it.itemId) {
                R.id.navigation_map -> switchFragment(0)
                R.id.navigation_feature -> switchFragment(1)
                R.id.navigation_me -> switchFragment(2)
            }
            true
        }

        // 顶部内边距使用状态栏高度，确保标题不会被状态栏遮挡
        binding.navBar.setPadding(dp2px(16), GlobalVars.statusBarHeight, dp2px(16), dp2px(16))

        binding.ivBackBtn.setOnClickListener {
            // Pops only the top entry, so one secondary page is closed per tap.
            supportFragmentManager.popBackStack()
        }

        // 注册返回键处理
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Back is handled in a fixed order. First it pops a secondary page if one is open.
            // Otherwise it goes to the map tab if another tab is showing. Only on the map tab does
            // it ask whether to quit.
            override fun handleOnBackPressed() {
                // 如果有二级 Fragment，返回栈不为 0，则正常返回（弹出栈）
                if (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack()
                    return
                }
                
                // 返回栈为 0 时：不在地图页则返回 MapFragment
                if (currentPosition != 0) {
                    // Selecting the map item goes through the item listener, which calls
                    // switchFragment(0).
                    binding.navView.selectedItemId = R.id.navigation_map
                    return
                }

                // 在地图页时确认退出
                showQuitConfirmDialog()
            }
        })

        // No callback is passed, so nothing happens when the app is already on the latest version.
        checkUpdate()

        // 处理深度链接 yolbaxlax://nav/route
        handleYolbaxlaxDeepLink(intent)

        // 处理 VIP 跳转
        // A recreated activity already has back the VIP page that its intent opened.
        if (savedInstanceState == null) handleOpenVip(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CURRENT_POSITION, currentPosition)
    }

    private fun handleYolbaxlaxDeepLink(intent: Intent?) {
        intent ?: return
        val data = intent.data ?: return
        if (data.scheme != "yolbaxlax" || data.host != "nav" || data.path != "/route") return

        // 必选参数：dest=lat,lng
        val dest = data.getQueryParameter("dest") ?: return
        val destParts = dest.split(",")
        // A value with one part or three parts, such as "1,2,3", is rejected.
        if (destParts.size != 2) return
        val destLat = destParts[0].toDoubleOrNull() ?: return
        val destLng = destParts[1].toDoubleOrNull() ?: return

        // 可选参数：destTitle（终点名称）
        val title = data.getQueryParameter("destTitle") ?: ""

        // 可选参数：origin=lat,lng（起点坐标）
        val originStr = data.getQueryParameter("origin")
        // The origin is optional. Input like "39.9,abc" leaves originLat set and originLng null,
        // and the pair is later treated as absent.
        var originLat: Double? = null
        var originLng: Double? = null
        if (originStr != null) {
            val originParts = originStr.split(",")
            if (originParts.size == 2) {
                originLat = originParts[0].toDoubleOrNull()
                originLng = originParts[1].toDoubleOrNull()
            }
        }

        // 可选参数：originTitle（起点名称）
        val originTitle = data.getQueryParameter("originTitle") ?: ""

        Timber.i("yolbaxlax: ${originTitle}(${originLat},${originLng}) -> ${title}(${destLat},${destLng})")
        // 弹出确认 Dialog
        YolbaxlaxDialog.Builder(this)
            .setTitle(title.ifEmpty { getString(R.string.app_name) })
            .setMessage(title.ifEmpty { "ئۈندىداردىكى ئورۇنغا يولباشلامسىز؟" })
            .setPositiveButton(getString(R.string.ok)) {
                // 点击确定后设置目标数据
                NavigationSharedViewModel.getInstance().apply {
                    // The view model is written only when the user confirms. Cancelling leaves any
                    // earlier values in place.
                    destinationPoi.value = NaviPoi(title, LatLng(destLat, destLng), "yolbaxlax")
                    destinationName.value = title

                    // 设置起点
                    if (originLat != null && originLng != null) {
                        startLocation.value = NaviPoi(originTitle, LatLng(originLat, originLng), "")
                    } else {
                        // Setting this to null clears an origin left by an earlier link, so
                        // handleYolbaxlaxRoutePlan falls back to the current location.
                        startLocation.value = null
                    }
                }

                // 跳转路线规划
                handleYolbaxlaxRoutePlan()
            }
            .setNegativeButton(getString(R.string.cancel))
            .show()
    }

    /**
     * Runs 800 ms later on the main looper and reads back the values the confirm button just
     * wrote. The start point is the link's origin if one was given, otherwise the user location.
     * If neither exists, it shows a toast and stops.
     */
    private fun handleYolbaxlaxRoutePlan() {
        Handler(Looper.getMainLooper()).postDelayed({
            // If slot 0 does not hold a MapFragment, nothing is opened and no message is shown.
            val mapFragment = fragments[0] as? MapFragment ?: return@postDelayed
            val currentLocation = mapFragment.userLocation

            val sharedViewModel = NavigationSharedViewModel.getInstance()
            val endLocation = sharedViewModel.destinationPoi.value ?: return@postDelayed
            val endPoiName = sharedViewModel.destinationName.value ?: ""

            // 起点：优先使用深度链接传递的起点，否则使用当前位置
            val finalStartLocation = sharedViewModel.startLocation.value ?: run {
                if (currentLocation == null) {
                    Toast.makeText(this, "تېخى ئورۇن بەلگىلىمىدى، سەل تۇرۇپ قايتا سىناڭ", Toast.LENGTH_SHORT).show()
                    return@postDelayed
                }
                NaviPoi("userLocation", LatLng(currentLocation.latitude, currentLocation.longitude), "")
            }

            // The city code always comes from the current location, even when the start point came
            // from the link. It is empty when the location or its code is null.
            val startPoiCityCode = currentLocation?.cityCode?.toString() ?: ""
            sharedViewModel.setRoutePlanData(
                start = finalStartLocation,
                end = endLocation,
                endPoiName = endPoiName,
                startPoiCityCode = startPoiCityCode
            )

            // replace removes the tab fragments from the container. The named back-stack entry
            // restores them when the route plan is popped.
            supportFragmentManager.beginTransaction()
                .replace(R.id.nav_host_fragment, RoutePlanFragment())
                .addToBackStack("route_plan_yolbaxlax")
                .commit()
        }, 800)
    }

    override fun onResume() {
        super.onResume()
        
        // The flag is cleared before the dialog is shown, so a later resume does not show the
        // dialog again.
        if (GlobalVars.pendingWxRoutePlan) {
            GlobalVars.pendingWxRoutePlan = false
            
            showWxRouteConfirmDialog()
        }
    }

    private fun handleOpenVip(intent: Intent?) {
        // The page opens only when the extra is true. An absent extra defaults to false.
        if (intent?.getBooleanExtra(EXTRA_OPEN_VIP, false) == true) {
            openInternalPage("vip")
        }
    }

    /**
     * 打开 HostActivity 内部页面（目前支持 "vip"）
     */
    fun openInternalPage(pageName: String) {
        // For "vip", the method first makes the Me tab current and then hides it under a new
        // VipFragment on the back stack. Popping that entry shows Me again. Any other name is only
        // logged.
        when (pageName) {
            "vip" -> {
                // 切换到 Me Tab
                if (currentPosition != 2) {
                    // switchFragment pops every open secondary page first, so the VIP page sits
                    // directly above the Me tab.
                    binding.navView.selectedItemId = R.id.navigation_me
                    switchFragment(2)
                }
                // 隐藏当前 Fragment，将 VipFragment 添加到容器并加入返回栈
                val vipFragment = VipFragment()
                supportFragmentManager.beginTransaction()
                    .hide(currentFragment!!)
                    .add(R.id.nav_host_fragment, vipFragment, "VipFragment")
                    .addToBackStack("VipFragment")
                    .commit()
            }
            else -> {
                Timber.w("Unknown internal page: $pageName")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any APK download that downloadApk started and that is still running.
        downloadJob?.cancel()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is stored so that later calls to getIntent see it. Then the same two
        // handlers used in onCreate run on it.
        setIntent(intent)
        handleYolbaxlaxDeepLink(intent)
        handleOpenVip(intent)
    }

    private fun updateBottomNavVisibility() {
        // Tab pages show the bottom bar and hide the top bar. RoutePlanFragment and VipFragment
        // hide both bars. Any other page shows the top bar with a title looked up in titleMap by
        // class, falling back to app_name.
        val isBottomNavPage =
            currentFragment is MapFragment || currentFragment is FeatureFragment || currentFragment is MeFragment
        binding.navView.isVisible = isBottomNavPage
        binding.navBar.isVisible =
            if (currentFragment is RoutePlanFragment || currentFragment is VipFragment) {
                false
            } else {
                !isBottomNavPage
            }
        // 页面标题
        val titleResId = currentFragment?.let { titleMap[it.javaClass] } ?: R.string.app_name
        binding.tvPageTitle.text = getString(titleResId)
        
        // 当底部导航栏显示/隐藏时，需要重新请求应用 insets，以更新底部内边距
        ViewCompat.requestApplyInsets(binding.navHostFragment)
    }

    private fun switchFragment(position: Int) {
        // 相同一级 Fragment 集合，并且已经初始化的对象，不需要重复处理
        if (position == currentPosition && fragments[position] != null) return
        // 如果当前处于二级 Fragment，需要先返回栈弹出所有二级 Fragment
        if (supportFragmentManager.backStackEntryCount > 0) {
            // A null name with the inclusive flag pops the whole stack. The pops are queued and
            // run before the transaction below, so the hide and show act on the restored tab
            // fragments.
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            // The tab restored by the pops is the one to hide, not the secondary page.
            currentFragment = fragments[currentPosition]
        }
        // 初始化新的 Fragment 集合，并更新到数组中
        if (fragments[position] == null) {
            // Each tab fragment is created on the first visit to its tab and then kept in its slot
            // for reuse.
            val newFragment = when (position) {
                0 -> MapFragment()
                1 -> FeatureFragment()
                2 -> MeFragment()
                else -> null
            }
            fragments[position] = newFragment
        }
        // 替换显示的 Fragment
        val newFragment = fragments[position] ?: return
        currentPosition = position
        // 如果当前有一级 Fragment，则隐藏当前 Fragment，显示新的 Fragment
        currentFragment?.let { currentFragment ->
            if (currentFragment != newFragment) {
                // Tab fragments are hidden rather than removed, so isAdded tells a first visit
                // apart from a return visit. On a return visit the fragment is simply shown again.
                if (newFragment.isAdded) {
                    // 新的 Fragment 已经存在，只需隐藏当前并显示新的
                    supportFragmentManager.beginTransaction()
                        .hide(currentFragment)
                        .show(newFragment)
                        .commit()
                } else {
                    // 新的 Fragment 还未添加，需要添加到容器并隐藏当前 Fragment
                    supportFragmentManager.beginTransaction()
                        .hide(currentFragment)
                        .add(R.id.nav_host_fragment, newFragment, "tab$position")
                        .show(newFragment)
                        .commit()
                }
            }
        } ?: supportFragmentManager.beginTransaction()
            .add(R.id.nav_host_fragment, newFragment, "tab$position")
            .commit()
        this.currentFragment = newFragment
        updateBottomNavVisibility()
    }

    fun checkUpdate(onLatestVersion: (() -> Unit)? = null) {
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val versionCode =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // toInt keeps the low 32 bits of the long version code.
                    packageInfo.longVersionCode.toInt()
                } else {
                    @Suppress("DEPRECATION")
                    packageInfo.versionCode
                }
            val brand = Build.BRAND.lowercase()
            // The repository call runs in lifecycleScope. A null result means there is no update
            // and calls onLatestVersion, if one was passed.
            lifecycleScope.launch {
                val updateInfo = updateRepository.checkUpdate(brand, versionCode)
                if (updateInfo != null) {
                    showUpdateDialog(updateInfo)
                } else {
                    onLatestVersion?.invoke()
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "获取版本信息失败: ${e.message}")
        }
    }

    /**
     * A non-forced update gets a cancel button. A forced update gets no cancel button and cannot
     * be dismissed. autoDismiss=false keeps the dialog open so it can show download progress. A
     * market link takes priority over the URL, and if both are empty a tap does nothing.
     */
    private fun showUpdateDialog(updateInfo: UpdateInfo) {
        val builder = YolbaxlaxDialog.Builder(this)
            .setTitle(getString(R.string.app_name))
            .setMessage(
                if (updateInfo.desc.isNotEmpty()) {
                    updateInfo.desc
                } else {
                    getString(R.string.update_dialog_message)
                }
            )
            .apply {
                if (!updateInfo.force) {
                    setNegativeButton(getString(R.string.cancel)) {
                    }
                } else {
                    setCancelable(false)
                }
            }
            .setPositiveButton(getString(R.string.update), dismissOnClick = false) {
                if (updateInfo.marketSchema.isNotEmpty()) {
                    openMarket(updateInfo.marketSchema)
                } else if (updateInfo.url.isNotEmpty()) {
                    // 显示进度条
                    updateDialog?.showProgress()
                    updateDialog?.setButtonsEnabled(false)
                    
                    // 开始下载
                    downloadApk(updateInfo)
                }
            }

        // updateDialog is assigned after show returns. The button lambda reads it only when the
        // button is tapped, by which time it is set.
        updateDialog = builder.show()
    }

    private fun openMarket(marketSchema: String) {
        // A failure to start the market activity is caught, logged and reported with a toast, and
        // the dialog stays open.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(marketSchema))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            Timber.e(e, "打开应用市场失败: ${e.message}")
            Toast.makeText(this, getString(R.string.market_open_failed), Toast.LENGTH_SHORT).show()
        }
    }

    private fun downloadApk(updateInfo: UpdateInfo) {
        // A tap while a download is already running is ignored.
        if (downloadJob?.isActive == true) {
            return
        }
        
        val downloadUrl = updateInfo.url
        val downloadDir = File(getExternalFilesDir(null), "downloads")
        downloadDir.mkdirs()
        // Every update uses the same fixed file name. An existing file is reused only when an MD5
        // is given and matches. With no MD5, the download below overwrites it.
        val apkFile = File(downloadDir, "yolbaxlax_update.apk")
        
        // 如果文件已存在且 MD5 匹配，直接安装
        if (apkFile.exists() && updateInfo.md5.isNotEmpty()) {
            if (calculateMD5(apkFile).equals(updateInfo.md5, ignoreCase = true)) {
                updateDialog?.updateProgress(100)
                installApk(apkFile)
                return
            } else {
                apkFile.delete()
            }
        }
        
        // The download runs on the IO dispatcher. For example, 4,000,000 of 8,000,000 bytes gives
        // a progress of 50. If the server sends no length (totalSize is -1 or 0), no progress is
        // shown until the final 100.
        downloadJob = lifecycleScope.launch(Dispatchers.IO) {
            try {
                val url = URL(downloadUrl)
                val connection = url.openConnection() as HttpURLConnection
                connection.connectTimeout = 15000
                connection.readTimeout = 30000
                connection.connect()
                
                val totalSize = connection.contentLengthLong
                val inputStream = connection.inputStream
                val outputStream = FileOutputStream(apkFile)
                
                val buffer = ByteArray(8192)
                var downloadedSize = 0L
                var bytesRead: Int
                
                // The streams and the connection are closed on an error or a cancel as well.
                try {
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                        downloadedSize += bytesRead
                    
                        if (totalSize > 0) {
                            // The multiplication is done in Long, so large files do not overflow the
                            // intermediate value.
                            val progress = ((downloadedSize * 100) / totalSize).toInt()
                            withContext(Dispatchers.Main) {
                                updateDialog?.updateProgress(progress)
                            }
                        }
                    }
                } finally {
                    outputStream.close()
                    inputStream.close()
                    connection.disconnect()
                }
                
                // Verification and install run on the main thread. On a mismatch the file is
                // deleted and the buttons are re-enabled so the user can try again.
                withContext(Dispatchers.Main) {
                    updateDialog?.updateProgress(100)
                    
                    // MD5 校验
                    if (updateInfo.md5.isNotEmpty()) {
                        val downloadedMD5 = calculateMD5(apkFile)
                        if (!downloadedMD5.equals(updateInfo.md5, ignoreCase = true)) {
                            Toast.makeText(this@HostActivity, getString(R.string.md5_check_failed), Toast.LENGTH_SHORT).show()
                            apkFile.delete()
                            updateDialog?.setButtonsEnabled(true)
                            updateDialog?.hideProgress()
                            return@withContext
                        }
                    }
                    
                    // 安装 APK
                    installApk(apkFile)
                }
            } catch (e: Exception) {
                // A connection failure, a timeout (15 s to connect, 30 s per read) or an I/O error
                // lands here. The dialog is reset so the update button works again.
                withContext(Dispatchers.Main) {
                    Timber.e(e, "下载APK失败: ${e.message}")
                    Toast.makeText(this@HostActivity, getString(R.string.download_failed) + ": ${e.message}", Toast.LENGTH_SHORT).show()
                    updateDialog?.setButtonsEnabled(true)
                    updateDialog?.hideProgress()
                }
            }
        }.also { job ->
            job.invokeOnCompletion {
                // Runs on success, failure or cancel, so a later tap can start a new download.
                downloadJob = null
            }
        }
    }

    /**
     * The APK must pass the package and signature check before a FileProvider content URI is
     * created for it. The intent grants the installer read access to that URI. The dialog is
     * dismissed on every path.
     */
    fun installApk(apkFile: File) {
        try {
            if (!isSignedLikeThisApp(apkFile)) {
                Timber.e("安装包与当前应用的包名或签名不一致: ${apkFile.path}")
                Toast.makeText(this, getString(R.string.install_failed), Toast.LENGTH_SHORT).show()
                updateDialog?.dismiss()
                return
            }
            val apkUri = FileProvider.getUriForFile(
                this,
                "$packageName.fileprovider",
                apkFile
            )
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent)
            updateDialog?.dismiss()
        } catch (e: Exception) {
            Timber.e(e, "安装APK失败: ${e.message}")
            Toast.makeText(this, getString(R.string.install_failed) + ": ${e.message}", Toast.LENGTH_SHORT).show()
            updateDialog?.dismiss()
        }
    }

    private fun isSignedLikeThisApp(apkFile: File): Boolean {
        // Returns false if the archive cannot be parsed, has another package name, or has missing
        // or empty signatures, and also on any exception. Comparing sets means the order of
        // signatures does not matter, but both sets must be equal.
        return try {
            @Suppress("DEPRECATION")
            val archiveInfo = packageManager.getPackageArchiveInfo(apkFile.path, PackageManager.GET_SIGNATURES)
                ?: return false
            if (archiveInfo.packageName != packageName) return false
            @Suppress("DEPRECATION")
            val installedInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            @Suppress("DEPRECATION")
            val archiveSignatures = archiveInfo.signatures?.toSet() ?: return false
            @Suppress("DEPRECATION")
            val installedSignatures = installedInfo.signatures?.toSet() ?: return false
            archiveSignatures.isNotEmpty() && archiveSignatures == installedSignatures
        } catch (e: Exception) {
            Timber.e(e, "校验安装包签名失败: ${e.message}")
            false
        }
    }

    fun calculateMD5(file: File): String {
        // Reads the file in 8 KB chunks. Each digest byte is formatted as two lowercase hex
        // digits, so the 16 bytes give 32 characters; for example, byte 0x0a gives "0a". Any read
        // error is logged and returns an empty string, which callers compare against the expected
        // non-empty MD5.
        return try {
            val digest = MessageDigest.getInstance("MD5")
            val fis = FileInputStream(file)
            val buffer = ByteArray(8192)
            var bytesRead: Int
            while (fis.read(buffer).also { bytesRead = it } != -1) {
                digest.update(buffer, 0, bytesRead)
            }
            fis.close()
            digest.digest().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            Timber.e(e, "计算MD5失败: ${e.message}")
            ""
        }
    }

    /**
     * 显示退出确认对话框
     */
    private fun showQuitConfirmDialog() {
        // Only the confirm button finishes the activity. Cancelling keeps the app open.
        YolbaxlaxDialog.Builder(this)
            .setTitle(getString(R.string.app_name))
            .setMessage(getString(R.string.confirm_quit_app))
            .setPositiveButton(getString(R.string.ok)) {
                // 直接使用 finish() 结束当前 Activity，不需要调用 onBackPressed()
                finish()
            }
            .setNegativeButton(getString(R.string.cancel)) {
            }
            .show()
    }

    private fun showWxRouteConfirmDialog() {
        // The same name is used for both the title and the message, with the app name as the
        // fallback.
        val endPoiName = NavigationSharedViewModel.getInstance().destinationName.value ?: getString(R.string.app_name)

        YolbaxlaxDialog.Builder(this)
            .setTitle(endPoiName)
            .setMessage(endPoiName)
            .setPositiveButton(getString(R.string.ok)) {
                handleWxRoutePlan()
            }
            .setNegativeButton(getString(R.string.cancel))
            .show()
    }

    private fun handleWxRoutePlan() {
        // Runs 1500 ms later on the main looper. Unlike the deep-link path, the start point is
        // always the user location, and the method stops with a toast if that location is not
        // known yet.
        Handler(Looper.getMainLooper()).postDelayed({
            val mapFragment = fragments[0] as? MapFragment
            if (mapFragment == null) {
                Timber.w("MapFragment 未就绪")
                return@postDelayed
            }
            
            val currentLocation = mapFragment.userLocation
            if (currentLocation == null) {
                Toast.makeText(this, "يەنىلا ئورۇن بەلگىلىمىدى، سەل تۇرۇپ قايتا سىناڭ", Toast.LENGTH_SHORT).show()
                return@postDelayed
            }
            
            val navigationViewModel = NavigationSharedViewModel.getInstance()
            // If no destination has been set, nothing is opened.
            val endLocation: NaviPoi = navigationViewModel.destinationPoi.value ?: return@postDelayed
            val endPoiName = navigationViewModel.destinationName.value ?: ""
            val startPoiCityCode = currentLocation.cityCode.toString()
            
            navigationViewModel.setRoutePlanData(
                start = NaviPoi("from", LatLng(currentLocation.latitude, currentLocation.longitude), "userLocation"),
                end = endLocation,
                endPoiName = endPoiName,
                startPoiCityCode = startPoiCityCode
            )
            
            supportFragmentManager.beginTransaction()
                .replace(R.id.nav_host_fragment, RoutePlanFragment())
                .addToBackStack("route_plan_wx")
                .commit()
        }, 1500)
    }

    companion object {
        private val TAG = HostActivity::class.java.simpleName
        /**
         * The boolean intent extra that handleOpenVip reads. Passing true opens the VIP page on
         * top of the Me tab.
         */
        const val EXTRA_OPEN_VIP = "extra_open_vip"
        private const val KEY_CURRENT_POSITION = "current_position"
    }
}
