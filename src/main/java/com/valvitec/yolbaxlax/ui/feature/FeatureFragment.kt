/*
 * Shows the feature page, with a horizontal strip of fuel prices and a vertical list of web page
 * entries, both filled from one page config fetched through PageConfigRepository. onCreate creates
 * the repository. onCreateView inflates the binding, sets up both adapters and only then starts
 * the load, so the adapters exist before any result arrives. The load runs in the view's lifecycleScope and
 * hands its result to renderGasPrice and then renderFeatures, each of which hides its view when
 * the data is missing. The binding is cleared in onDestroyView.
 */
package com.valvitec.yolbaxlax.ui.feature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvitec.yolbaxlax.data.model.FeaturesPageConfig
import com.valvitec.yolbaxlax.databinding.FragmentFeatureBinding
import com.valvitec.yolbaxlax.repository.PageConfigRepository
import com.valvitec.yolbaxlax.utils.setTopPaddingFromStatusBar
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 功能页Fragment
 * 用于显示功能相关内容
 */
class FeatureFragment : Fragment() {
    
    companion object {
        private const val TAG = "FeatureFragment"
    }
    
    private lateinit var featureAdapter: FeatureAdapter
    private lateinit var gasPriceAdapter: GasPriceAdapter
    /**
     * Created in onCreate rather than onCreateView, so one instance serves every view the fragment
     * creates.
     */
    private lateinit var pageConfigRepository: PageConfigRepository
    /**
     * Set in onCreateView and reset to null in onDestroyView. The binding getter throws whenever
     * it is null.
     */
    private var _binding: FragmentFeatureBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageConfigRepository = PageConfigRepository()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ViewModelProvider(this).get(FeatureViewModel::class.java)

        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = FragmentFeatureBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // 调用扩展函数设置顶部内边距
        root.setTopPaddingFromStatusBar()

        // 初始化RecyclerView
        setupRecyclerView()
        
        // 初始化Gas Price RecyclerView
        setupGasPriceRecyclerView()

        // 获取功能页面配置
        loadFeaturePageConfig()

        return root
    }

    /**
     * 初始化RecyclerView
     */
    private fun setupRecyclerView() {
        // Starts empty, and rows appear only once updateFeatures receives the loaded pages.
        featureAdapter = FeatureAdapter(mutableListOf())
        binding.rvFeatures.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = featureAdapter
        }
    }

    /**
     * 初始化Gas Price RecyclerView
     */
    private fun setupGasPriceRecyclerView() {
        gasPriceAdapter = GasPriceAdapter(mutableListOf())
        binding.rvGasPrices.apply {
            // Horizontal and not reversed. GasPriceAdapter sizes each card to a quarter of the
            // screen width, so four show at once.
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = gasPriceAdapter
        }
    }

    /**
     * 加载功能页面配置
     */
    private fun loadFeaturePageConfig() {
        // Launched in the view's lifecycleScope, so the coroutine is cancelled when the fragment's
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val config = pageConfigRepository.getFeaturePageConfig()
                Timber.d("获取功能页面配置成功: $config")
                
                // 显示Gas Price
                renderGasPrice(config.gas)
                
                // 显示外部链接入口
                renderFeatures(config.pageConfig.pages)
            } catch (e: Exception) {
                // Every exception caught here is only logged, including one thrown while
                // rendering, and both lists keep their current contents, which are empty on the
                // first load.
                Timber.e("获取功能页面配置失败: ${e.message}")
            }
        }
    }

    /**
     * 显示Gas Price
     */
    private fun renderGasPrice(gas: FeaturesPageConfig.GasPrice) {
        // 任一价格为空时隐藏油价卡片
        if (gas.g92.isEmpty() || gas.g95.isEmpty() || 
            gas.g98.isEmpty() || gas.d0.isEmpty()) {
            // If any one of the four prices is empty, the whole card is hidden and the adapter is
            // left untouched. For example, g98 = "" hides the card even when the other three are
            // set.
            binding.cardGasPrice.visibility = View.GONE
            return
        }
        
        // 构建Gas Price列表
        val gasPrices = listOf(
            GasPriceAdapter.GasPriceItem("92#", gas.g92),
            GasPriceAdapter.GasPriceItem("95#", gas.g95),
            GasPriceAdapter.GasPriceItem("98#", gas.g98),
            GasPriceAdapter.GasPriceItem("0#", gas.d0)
        )
        
        // The list always holds four items in the fixed order 92#, 95#, 98#, 0#, so the diff only
        // replaces rows whose price string changed.
        gasPriceAdapter.updateGasPrices(gasPrices)
    }

    /**
     * 显示外部链接入口
     */
    private fun renderFeatures(webPages: List<FeaturesPageConfig.WebPages>) {
        // An empty list hides the RecyclerView, and a later call that has entries makes it visible
        // again.
        if (webPages.isEmpty()) {
            binding.rvFeatures.visibility = View.GONE
            return
        }
        binding.rvFeatures.visibility = View.VISIBLE
            featureAdapter.updateFeatures(webPages)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the view tree, because the fragment can outlive its view.
        _binding = null
    }
}
