/*
 * Feeds a RecyclerView with place search results and, while more results are loading, one extra
 * loading row at the end. The `items` list backs the result rows, and `isLoading` adds one more
 * position at index `items.size`, which `getItemViewType` maps to the loading layout.
 * `updateItems` replaces the list through DiffUtil and records the search type that `bind` later
 * reads. `appendItems` adds rows for paging, and `showLoading`/`hideLoading` toggle the footer.
 * Tapping a result empties the list, then calls `onClearInput`, then `onItemClick`.
 */
package com.valvitec.yolbaxlax.ui.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvitec.yolbaxlax.data.model.PlaceResp
import com.valvitec.yolbaxlax.databinding.ItemLoadingBinding
import com.valvitec.yolbaxlax.databinding.ItemPlacePoiBinding
import com.valvitec.yolbaxlax.repository.MapRepository
import com.valvitec.yolbaxlax.utils.formatDistance

/**
 * `onClearInput` defaults to a no-op, so callers that only need item clicks can leave it out.
 */
class SearchResultAdapter(
    private val onItemClick: (PlaceResp) -> Unit,
    private val onClearInput: () -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_LOADING = 1
    }

    private val items = mutableListOf<PlaceResp>()
    // Search type from the latest `updateItems` call, which `bind` reads to decide whether the
    // name or the distance view is raised. It stays `UG_POI_KEYWORD` until the first update.
    private var searchFrom: MapRepository.PoiSearchType = MapRepository.PoiSearchType.UG_POI_KEYWORD
    // When true, one extra row exists at position `items.size`. `getItemCount`, `getItemViewType`,
    // `showLoading` and `hideLoading` all depend on this flag.
    private var isLoading = false

    fun updateItems(newItems: List<PlaceResp>, searchBy: MapRepository.PoiSearchType) {
        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize() = items.size
            override fun getNewListSize() = newItems.size

            override fun areItemsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Boolean {
                // Rows match by id. `areContentsTheSame` then uses `PlaceResp` equality to decide
                // whether a matched row needs rebinding.
                return items[oldItemPosition].id == newItems[newItemPosition].id
            }

            override fun areContentsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Boolean {
                return items[oldItemPosition] == newItems[newItemPosition]
            }
        }

        // `calculateDiff` runs while `items` still holds the old list, so the clear and `addAll`
        // must come after it. Dispatching after the swap lets rebinds read the new items and the
        // new `searchFrom`.
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        items.clear()
        items.addAll(newItems)
        searchFrom = searchBy
        diffResult.dispatchUpdatesTo(this)
    }

    fun appendItems(newItems: List<PlaceResp>) {
        // New rows go at the old end, before any loading row. With 5 results and loading shown, 3
        // appended rows take positions 5 to 7 and the loading row moves to 8.
        val startPosition = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(startPosition, newItems.size)
    }

    fun clearItems() {
        val oldSize = itemCount
        items.clear()
        isLoading = false
        if (oldSize > 0) {
            notifyItemRangeRemoved(0, oldSize)
        }
    }

    fun showLoading() {
        if (!isLoading) {
            isLoading = true
            // The footer's position equals `items.size`, the index just past the last result.
            notifyItemInserted(items.size)
        }
    }

    fun hideLoading() {
        if (isLoading) {
            isLoading = false
            notifyItemRemoved(items.size)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only the position one past the results is the loading row. That position exists only
        // while `isLoading`, because `getItemCount` adds it only then.
        return if (position == items.size) {
            VIEW_TYPE_LOADING
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ITEM -> {
                val binding = ItemPlacePoiBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SearchResultViewHolder(binding)
            }

            VIEW_TYPE_LOADING -> {
                val binding = ItemLoadingBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                LoadingViewHolder(binding)
            }

            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SearchResultViewHolder -> holder.bind(items[position])
            is LoadingViewHolder -> {}
        }
    }

    override fun getItemCount(): Int = items.size + if (isLoading) 1 else 0

    inner class SearchResultViewHolder(
        private val binding: ItemPlacePoiBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PlaceResp) {
            binding.tvPoiName.text = item.name
            binding.tvPoiAddress.text = item.snippet

            // A distance of 0 hides the distance view entirely; any other value is shown
            // formatted.
            if (item.distance != 0) {
                binding.tvDistance.visibility = View.VISIBLE
                binding.tvDistance.text = item.distance.formatDistance()
                if (searchFrom == MapRepository.PoiSearchType.ZH_POI_KEYWORD) {
                    binding.tvDistance.bringToFront()
                } else {
                    binding.tvPoiName.bringToFront()
                }
            } else {
                binding.tvDistance.visibility = View.GONE
            }

            // The order is fixed: the list is cleared, the input is cleared, then the tapped place
            // goes to the caller. `item` is captured by the closure, so it is still available
            // after `clearItems` empties the list.
            binding.root.setOnClickListener {
                clearItems()
                onClearInput()
                onItemClick(item)
            }
        }
    }
    inner class LoadingViewHolder(binding: ItemLoadingBinding) : RecyclerView.ViewHolder(binding.root)
}
