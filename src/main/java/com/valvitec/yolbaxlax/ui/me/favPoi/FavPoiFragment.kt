/*
 * Shows the user's favorite POIs in a RecyclerView. onViewCreated creates the repository, sets up
 * the adapter with an empty list and a delete callback, and then starts loading. Loading runs in
 * a coroutine of the view's lifecycleScope and deleting in one of the fragment's, each calling the
 * repository; a failure is only logged. A successful load replaces the adapter's items and toggles between the list and the
 * empty-state text, and a successful delete removes the row by id.
 */
package com.valvitec.yolbaxlax.ui.me.favPoi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvitec.yolbaxlax.data.model.UserFavPoiResp
import com.valvitec.yolbaxlax.databinding.FragmentMyPoisBinding
import com.valvitec.yolbaxlax.repository.UserAssetsRepository
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 收藏POI页面
 * 显示用户保存的POI位置列表，支持删除操作
 */
class FavPoiFragment : Fragment() {

    private var _binding: FragmentMyPoisBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned in setupRecyclerView, which must run before loadSavedPois or any delete touches it.
     */
    private lateinit var savedPoiAdapter: SavedPoiAdapter
    private lateinit var userAssetsRepository: UserAssetsRepository

    companion object {
        private const val TAG = "SavedPoisFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyPoisBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before setupRecyclerView and loadSavedPois, since both the load and the delete
        // callback call into it.
        userAssetsRepository = UserAssetsRepository()

        setupRecyclerView()
        loadSavedPois()
    }

    private fun setupRecyclerView() {
        savedPoiAdapter = SavedPoiAdapter(mutableListOf()).apply {
            onDeleteClick = { poi -> deleteThisPoi(poi) }
        }

        binding.rvSavedPois.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = savedPoiAdapter
        }
    }

    private fun loadSavedPois() {
        // The spinner is hidden in the finally block, whether the fetch returns or throws. The
        // fetch is cancelled with the view, whose binding may be gone when the finally block runs.
        binding.progressLoading.visibility = View.VISIBLE

        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val favPois = userAssetsRepository.getFavPois()
                Timber.d("获取收藏POI成功，数量: ${favPois.size}")

                savedPoiAdapter.updateItems(favPois)

                // An empty result hides the list and shows the empty-state text; a failed fetch
                // changes neither view.
                if (favPois.isEmpty()) {
                    // 显示空状态
                    binding.rvSavedPois.visibility = View.GONE
                    binding.tvEmptyFavPoi.visibility = View.VISIBLE
                } else {
                    // 显示列表
                    binding.rvSavedPois.visibility = View.VISIBLE
                    binding.tvEmptyFavPoi.visibility = View.GONE
                }

            } catch (e: Exception) {
                Timber.e("获取收藏POI失败: ${e.message}")
            } finally {
                _binding?.progressLoading?.visibility = View.GONE
            }
        }
    }

    /**
     * 删除收藏的POI
     */
    private fun deleteThisPoi(poi: UserFavPoiResp) {
        lifecycleScope.launch {
            try {
                userAssetsRepository.unFavPoi(poi.id)

                Timber.d("删除收藏POI成功: ${poi.name}")
                // The row is removed only after unFavPoi returns without throwing, so a failed
                // unfavorite leaves it in the list.
                savedPoiAdapter.removeItem(poi.id)
            } catch (e: Exception) {
                Timber.e("删除收藏POI失败: ${e.message}")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
