/*
 * Shows VIP packages in a RecyclerView, sorted from highest to lowest price, with one package
 * selected at a time. updateData picks the initial selection, reports it through onItemSelected,
 * then applies a DiffUtil result keyed by vipId. Row clicks move the selection, rebind the old and
 * new rows, and report the new choice through the same callback. selectedAmount and
 * payButtonText() return 0 and an empty string when no valid row is selected.
 */
package com.valvitec.yolbaxlax.ui.me.vip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvitec.yolbaxlax.R
import com.valvitec.yolbaxlax.data.AppLanguage
import com.valvitec.yolbaxlax.data.GlobalVars
import com.valvitec.yolbaxlax.repository.VipPageConfigResponse

/**
 * VIP 套餐列表适配器
 */
class VipPackageAdapter(
    private val onItemSelected: (vipId: Int, amount: Int, payButtonText: String) -> Unit
) : RecyclerView.Adapter<VipPackageAdapter.PackageViewHolder>() {

    /**
     * Always in descending price order, and indexed by the same positions as selectedItemPosition.
     */
    private var vipList = listOf<VipPageConfigResponse.VipItem>()
    /**
     * Stays -1 until updateData runs; after that it is at least 0, even for an empty list, so
     * readers check it against vipList.indices.
     */
    private var selectedItemPosition = -1

    fun updateData(newVipList: List<VipPageConfigResponse.VipItem>) {
        val oldList = vipList
        val oldSelection = selectedItemPosition
        val sortedList = newVipList.sortedByDescending { it.price }
        // When no item is flagged, indexOfFirst gives -1 and coerceAtLeast makes it 0, so the most
        // expensive package is preselected. For an empty list 0 is not a valid index, which is why
        // the callback is guarded.
        selectedItemPosition = sortedList.indexOfFirst { it.selected == 1 }.coerceAtLeast(0)
        if (sortedList.isNotEmpty()) {
            val item = sortedList[selectedItemPosition]
            // Fires before the new list is stored and dispatched, so the listener hears of the
            // selection before the rows rebind.
            onItemSelected(item.vipId, item.price, payButtonText(item))
        }
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldList.size
            override fun getNewListSize() = sortedList.size
            override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
                return oldList[oldPos].vipId == sortedList[newPos].vipId
            }
            override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean {
                // Relies on VipItem equality and on the row keeping its selected state, so only
                // rows that compare equal and stay (un)selected are not rebound.
                return oldList[oldPos] == sortedList[newPos] &&
                    (oldPos == oldSelection) == (newPos == selectedItemPosition)
            }
        })
        vipList = sortedList
        diff.dispatchUpdatesTo(this)
    }

    val selectedAmount: Int
        get() = if (selectedItemPosition in vipList.indices) vipList[selectedItemPosition].price else 0

    fun payButtonText(): String {
        if (selectedItemPosition in vipList.indices) {
            return payButtonText(vipList[selectedItemPosition])
        }
        return ""
    }

    private fun payButtonText(vipItem: VipPageConfigResponse.VipItem): String {
        val name = if (GlobalVars.LANGUAGE == AppLanguage.UG) vipItem.nameUg else vipItem.nameZh
        return if (GlobalVars.LANGUAGE == AppLanguage.UG) {
            "$name بولىمەن"
        } else {
            "成为$name"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_vip_package, parent, false)
        return PackageViewHolder(view)
    }

    override fun onBindViewHolder(holder: PackageViewHolder, position: Int) {
        holder.bind(vipList[position], position == selectedItemPosition)
    }

    override fun getItemCount(): Int = vipList.size

    inner class PackageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameText: TextView = itemView.findViewById(R.id.tv_vip_name)
        private val oldPriceText: TextView = itemView.findViewById(R.id.tv_vip_old_price)
        private val amountText: TextView = itemView.findViewById(R.id.tv_vip_amount)

        fun bind(vipItem: VipPageConfigResponse.VipItem, isSelected: Boolean) {
            nameText.text = if (GlobalVars.LANGUAGE == AppLanguage.UG) vipItem.nameUg else vipItem.nameZh

            // The struck-through old price shows only if it is positive and above the current
            // price. Prices are in cents: oldPrice 2990 with price 1990 shows ¥29.90 above ¥19.90.
            if (vipItem.oldPrice > 0 && vipItem.oldPrice > vipItem.price) {
                oldPriceText.visibility = View.VISIBLE
                oldPriceText.text = "¥${"%.2f".format(vipItem.oldPrice / 100.0)}"
                oldPriceText.paintFlags = oldPriceText.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                oldPriceText.visibility = View.GONE
            }

            amountText.text = "¥${"%.2f".format(vipItem.price / 100.0)}"
            itemView.isSelected = isSelected

            itemView.setOnClickListener {
                val previous = selectedItemPosition
                selectedItemPosition = bindingAdapterPosition
                // Notifying both the old and the new position makes each row rebind with its
                // updated isSelected state.
                if (previous >= 0) {
                    notifyItemChanged(previous)
                }
                notifyItemChanged(selectedItemPosition)
                onItemSelected(vipItem.vipId, vipItem.price, payButtonText(vipItem))
            }
        }
    }
}
