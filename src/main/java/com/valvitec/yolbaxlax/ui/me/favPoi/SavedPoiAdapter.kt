/*
 * Shows the user's saved points of interest in a RecyclerView, with an optional loading row after
 * the last item. The adapter edits the list it was constructed with, so the caller and adapter
 * share the same instance. addItems appends, updateItems diffs against a replacement list, and
 * removeItem drops one entry by id, each sending the matching notify call. showLoading and
 * hideLoading toggle the extra row at index pois.size. Delete taps are passed on through
 * onDeleteClick.
 */
package com.valvitec.yolbaxlax.ui.me.favPoi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvitec.yolbaxlax.R
import com.valvitec.yolbaxlax.data.model.UserFavPoiResp

class SavedPoiAdapter(
    private val pois: MutableList<UserFavPoiResp>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_LOADING = 1
    }

    /**
     * While true, one extra row sits at position pois.size; getItemCount and getItemViewType both
     * depend on this flag.
     */
    private var isLoading = false
    /**
     * Each row is handed this callback's value when it is bound, so changing it later only reaches
     * rows bound after the change.
     */
    var onDeleteClick: ((UserFavPoiResp) -> Unit)? = null

    fun addItems(newPois: List<UserFavPoiResp>) {
        // The old size is where the new block starts: with 5 items and 3 new ones, positions 5 to
        // 7 are inserted and any loading row moves to 8.
        val startPosition = pois.size
        pois.addAll(newPois)
        notifyItemRangeInserted(startPosition, newPois.size)
    }

    fun updateItems(newPois: List<UserFavPoiResp>) {
        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = pois.size
            override fun getNewListSize(): Int = newPois.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return pois[oldItemPosition].id == newPois[newItemPosition].id
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return pois[oldItemPosition] == newPois[newItemPosition]
            }
        }

        // The diff must be calculated before pois is changed, because the callback reads pois as
        // the old list.
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        // The shared list is refilled in place, since pois cannot be reassigned.
        pois.clear()
        pois.addAll(newPois)

        diffResult.dispatchUpdatesTo(this)
    }

    // 显示加载更多
    fun showLoading() {
        if (!isLoading) {
            isLoading = true
            // The guard stops a second footer from being added; with 10 items the loading row is
            // inserted at 10.
            notifyItemInserted(pois.size)
        }
    }

    // 隐藏加载更多
    fun hideLoading() {
        if (isLoading) {
            isLoading = false
            // The loading row always sits directly after the last item, so it is removed from
            // index pois.size.
            notifyItemRemoved(pois.size)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only pois.size maps to the footer, and that position exists only while isLoading is
        // true.
        return if (position == pois.size) TYPE_LOADING else TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_loading, parent, false)
            LoadingViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_saved_poi, parent, false)
            SavedPoiViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SavedPoiViewHolder) {
            // Item holders only reach positions below pois.size, so this index is in range.
            holder.bind(pois[position], onDeleteClick)
        } else if (holder is LoadingViewHolder) {
            holder.bind()
        }
    }

    override fun getItemCount(): Int {
        return pois.size + if (isLoading) 1 else 0
    }

    // 加载更多视图容器
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {
        }
    }

    // 正常视图容器
    class SavedPoiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvPoiName = itemView.findViewById<TextView>(R.id.tv_poi_name)
        private val tvPoiSnippet = itemView.findViewById<TextView>(R.id.tv_poi_snippet)
        private val tvPoiDate = itemView.findViewById<TextView>(R.id.tv_poi_date)
        private val btnDelete = itemView.findViewById<AppCompatImageButton>(R.id.btn_delete)

        fun bind(poi: UserFavPoiResp, onDeleteClick: ((UserFavPoiResp) -> Unit)?) {
            tvPoiName.text = poi.name

            // Both branches set visibility because a recycled holder keeps its previous state.
            if (poi.snippet.isNotEmpty()) {
                tvPoiSnippet.text = poi.snippet
                tvPoiSnippet.visibility = View.VISIBLE
            } else {
                tvPoiSnippet.visibility = View.GONE
            }

            tvPoiDate.text = poi.createdAt

            // The listener is replaced on every bind, so a recycled holder deletes the point it
            // now shows.
            btnDelete.setOnClickListener {
                onDeleteClick?.invoke(poi)
            }
        }
    }

    fun removeItem(poiId: String) {
        // Only the first matching id is removed; an unknown id changes nothing.
        val index = pois.indexOfFirst { it.id == poiId }
        if (index != -1) {
            pois.removeAt(index)
            notifyItemRemoved(index)
        }
    }
}
