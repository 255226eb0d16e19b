/*
 * Shows PlaceResp results as clickable district chips. updateItems or clearItems replace the whole
 * list and redraw every row, and each chip passes its item to onItemClick when tapped.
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

class DistrictChipAdapter(
    private val onItemClick: (PlaceResp) -> Unit
) : RecyclerView.Adapter<DistrictChipAdapter.ViewHolder>() {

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
            .inflate(R.layout.item_district_chip, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvChip: TextView = itemView.findViewById(R.id.tvDistrictChip)

        fun bind(item: PlaceResp) {
            // 格式化文本：地区名称 + 空格 + 距离文本
            val distText = if (item.distance != 0) {
                "${item.name} ${formatDistance(item.distance)}"
            } else {
                // A zero distance means the chip shows only the name. Distance 500 gives the name,
                // a space, then formatDistance(500).
                item.name
            }

            tvChip.text = distText

            // 点击事件
            itemView.setOnClickListener {
                // Each bind sets a new listener that replaces the one from the holder's previous
                // item, so a tap reports the item now shown.
                onItemClick(item)
            }
        }
    }
}
