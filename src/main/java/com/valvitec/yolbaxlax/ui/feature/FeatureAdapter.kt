/*
 * Shows a vertical list of web page entries, each with a title, a description and a cover image
 * loaded by Glide, and opens the entry's url in WebViewActivity when the row is tapped. The
 * adapter keeps the mutable list the caller passes in and reads it from every callback.
 * updateFeatures compares that list with a new one, swaps the contents in place and then
 * dispatches the changes, so RecyclerView animates only the rows that differ.
 */
package com.valvitec.yolbaxlax.ui.feature

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valvitec.yolbaxlax.R
import com.valvitec.yolbaxlax.WebViewActivity
import com.valvitec.yolbaxlax.data.model.FeaturesPageConfig

/**
 * 功能页RecyclerView适配器
 * 显示webpages list的内容，提供入口
 */
class FeatureAdapter(
    private val webPages: MutableList<FeaturesPageConfig.WebPages>
) : RecyclerView.Adapter<FeatureAdapter.FeatureViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        // attachToRoot is false so RecyclerView adds the row itself later, while the parent still
        // supplies the layout params used to inflate it.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_webpage_entrance, parent, false)
        return FeatureViewHolder(view)
    }

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        holder.bind(webPages[position])
    }

    /**
     * Reads the same list that updateFeatures replaces, so the count always matches the positions
     * bind indexes.
     */
    override fun getItemCount(): Int = webPages.size

    /**
     * 更新数据源
     */
    fun updateFeatures(newWebPages: List<FeaturesPageConfig.WebPages>) {
        // Both callbacks compare whole items with ==, so identity and content are one test, and an
        // entry whose equals result changes is treated as a removal plus an insertion rather than
        // an in-place change.
        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = webPages.size
            override fun getNewListSize(): Int = newWebPages.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return webPages[oldItemPosition] == newWebPages[newItemPosition]
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return webPages[oldItemPosition] == newWebPages[newItemPosition]
            }
        }

        // The diff has to be computed before clear(), because the callback reads webPages as the
        // old list; clearing first would give an old size of zero. Dispatching after the swap
        // means onBindViewHolder sees the new items.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        webPages.clear()
        webPages.addAll(newWebPages)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * ViewHolder类
     */
    class FeatureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per holder and reused for every later bind.
         */
        private val ivCover: ImageView = itemView.findViewById(R.id.iv_feature_cover)
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_feature_title)
        private val tvContent: TextView = itemView.findViewById(R.id.tv_feature_content)

        /**
         * Runs each time a holder is reused, so it sets every field and replaces the click
         * listener, which keeps a recycled row from showing or opening the previous entry.
         */
        fun bind(webPage: FeaturesPageConfig.WebPages) {
            // 设置标题
            tvTitle.text = webPage.title
            
            // 设置内容（使用desc作为内容）
            tvContent.text = webPage.desc
            
            // 加载封面图片
            Glide.with(itemView.context)
                .load(webPage.cover)
                .placeholder(R.drawable.icon_tab_sparkles)
                .error(R.drawable.icon_tab_sparkles)
                .centerCrop()
                .into(ivCover)
            
            // 设置点击事件
            itemView.setOnClickListener {
                // 在内置WebView中打开链接
                val intent = Intent(itemView.context, WebViewActivity::class.java).apply {
                    // The url travels under the extra key "extra_url", and the receiving activity
                    // has to read that same key.
                    putExtra("extra_url", webPage.url)
                }
                // Started from the row's context, which is the context the RecyclerView was
                // inflated with.
                itemView.context.startActivity(intent)
            }
        }
    }
}
