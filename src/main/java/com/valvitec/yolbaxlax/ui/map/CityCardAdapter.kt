/*
 * Shows PlaceResp results as clickable city cards. The caller replaces or empties the whole list
 * with updateItems or clearItems, and either call redraws every row. Each bound row shows the name
 * and an optional subtitle, and hands its item to onItemClick when tapped.
 */
package com.valvitec.yolbaxlax.ui.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvitec.yolbaxlax.R
import com.valvitec.yolbaxlax.data.model.PlaceResp
import com.valvitec.yolbaxlax.utils.formatDistance

class CityCardAdapter(
    private val onItemClick: (PlaceResp) -> Unit
) : RecyclerView.Adapter<CityCardAdapter.ViewHolder>() {

    /**
     * The adapter's own list: updateItems copies newItems into it, so later changes to the
     * caller's list appear only after the next update.
     */
    private val items = mutableListOf<PlaceResp>()

    fun updateItems(newItems: List<PlaceResp>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_city_card, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvCityName: TextView = itemView.findViewById(R.id.tvCityName)
        private val tvCitySub: TextView = itemView.findViewById(R.id.tvCitySub)

        fun bind(item: PlaceResp) {
            // 1. 设置名称
            tvCityName.text = item.name

            // 2. 拼接区域展示 (地址 + 距离)
            val subText = mutableListOf<String>()
            // A blank snippet and a zero distance both count as absent. With snippet "A" and
            // distance 1200 the subtitle is "A", then " · ", then formatDistance(1200).
            if (!item.snippet.isBlank()) subText.add(item.snippet)
            if (item.distance != 0) subText.add(formatDistance(item.distance))

            if (subText.isNotEmpty()) {
                tvCitySub.text = subText.joinToString(" · ")
                tvCitySub.visibility = View.VISIBLE
            } else {
                // Both branches set visibility because a recycled holder may still be VISIBLE from
                // an earlier row. GONE, unlike INVISIBLE, also frees the line's space.
                tvCitySub.visibility = View.GONE
            }

            // 3. 点击事件
            itemView.setOnClickListener {
                onItemClick(item)
            }
        }
    }
}
