/*
 * Shows VIP intro banners as a looping carousel by reporting the real list repeated MULTIPLIER
 * times and mapping each adapter position back onto the real list. updateData swaps in a new list
 * and pushes DiffUtil changes, and each holder loads its banner image asynchronously with Coil.
 */
package com.valvitec.yolbaxlax.ui.me.vip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import com.valvitec.yolbaxlax.R
import com.valvitec.yolbaxlax.repository.VipPageConfigResponse

class VipBannerAdapter : RecyclerView.Adapter<VipBannerAdapter.BannerViewHolder>() {
    /**
     * Holds the real, unrepeated banners; it is replaced only by updateData.
     */
    private var bannerList: List<VipPageConfigResponse.VipIntroItem> = emptyList()

    fun updateData(newBannerList: List<VipPageConfigResponse.VipIntroItem>) {
        // The diff runs over the looped positions that getItemCount reports, each mapped back onto
        // its real banner as in onBindViewHolder.
        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize() = bannerList.size * MULTIPLIER
            override fun getNewListSize() = newBannerList.size * MULTIPLIER

            // Items count as the same when their img values match, so two banners with the same
            // image are treated as one identity.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                bannerList[oldItemPosition % bannerList.size].img ==
                    newBannerList[newItemPosition % newBannerList.size].img

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                bannerList[oldItemPosition % bannerList.size] ==
                    newBannerList[newItemPosition % newBannerList.size]
        }

        // The diff must run while bannerList still holds the old list; assigning first would
        // compare the new list with itself and report no changes.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        bannerList = newBannerList
        diffResult.dispatchUpdatesTo(this)
    }

    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.iv_banner_img)

        /**
         * Coil's shared loader fetches the image into imageView with a crossfade and shows
         * shape_circle if loading fails.
         */
        fun bind(banner: VipPageConfigResponse.VipIntroItem) {
            val url = banner.img
            val loader: ImageLoader = Coil.imageLoader(imageView.context)
            val request = ImageRequest.Builder(imageView.context)
                .data(url)
                .target(imageView)
                .crossfade(true)
                .error(R.drawable.shape_circle)
                .build()
            loader.enqueue(request)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_vip_intro, parent, false)
        return BannerViewHolder(view)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val realCount = bannerList.size
        // An empty list returns early, which also keeps the modulo below from dividing by zero.
        if (realCount == 0) return
        // With 3 banners the count is 3000, and position 2005 maps to 2005 % 3 = 1, the second
        // banner.
        val realPosition = position % realCount
        holder.bind(bannerList[realPosition])
    }

    /**
     * Returns 0 for an empty list, so no pages are shown at all.
     */
    override fun getItemCount(): Int {
        val realCount = bannerList.size
        if (realCount == 0) return 0
        return realCount * MULTIPLIER // 无限轮播
    }

    // 获取真实数据条数
    fun getRealCount() = bannerList.size

    companion object {
        private const val MULTIPLIER = 1000
    }
}
