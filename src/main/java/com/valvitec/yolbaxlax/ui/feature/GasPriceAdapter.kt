/*
 * Shows fuel price cards in a horizontal list, each card holding a type label and a price string.
 * onCreateViewHolder fixes each card's width to a quarter of the usable screen width so that four
 * fit across. The adapter keeps the caller's mutable list, and updateGasPrices compares it with
 * new items, swaps the contents in place and then dispatches the changes.
 */
package com.valvitec.yolbaxlax.ui.feature

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvitec.yolbaxlax.R

/**
 * Gas Price RecyclerView适配器
 * 横向展示燃油价格，每屏4个卡片
 */
class GasPriceAdapter(
    private val gasPrices: MutableList<GasPriceItem>
) : RecyclerView.Adapter<GasPriceAdapter.GasPriceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GasPriceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_gas_price, parent, false)
        
        // 动态计算卡片宽度，确保每屏4个
        val displayMetrics = parent.context.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        // Each dp value is converted to pixels and truncated to an Int before it is doubled for
        // the two sides.
        val padding = (16 * displayMetrics.density).toInt() * 2 // 父容器左右边距
        val itemMargin = (10 * displayMetrics.density).toInt() * 2 // item左右margin
        val availableWidth = screenWidth - padding - itemMargin
        // Uses integer division. For example, a 1080 px screen at density 3 gives padding 96 and
        // margins 60, so 924 px are available and each card is 231 px wide.
        val itemWidth = availableWidth / 4 // 每屏4个
        
        // Plain ViewGroup.LayoutParams carry only a width and a height, and RecyclerView wraps
        // them into its own params when the view is added.
        view.layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        
        return GasPriceViewHolder(view)
    }

    override fun onBindViewHolder(holder: GasPriceViewHolder, position: Int) {
        holder.bind(gasPrices[position])
    }

    override fun getItemCount(): Int = gasPrices.size

    /**
     * 更新数据源
     */
    fun updateGasPrices(newGasPrices: List<GasPriceItem>) {
        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = gasPrices.size
            override fun getNewListSize(): Int = newGasPrices.size

            // GasPriceItem is a data class, so == compares both type and price, and a changed
            // price counts as a removal plus an insertion.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return gasPrices[oldItemPosition] == newGasPrices[newItemPosition]
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return gasPrices[oldItemPosition] == newGasPrices[newItemPosition]
            }
        }

        // Computed before clear() because the callback reads gasPrices as the old list.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        gasPrices.clear()
        gasPrices.addAll(newGasPrices)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Gas Price数据类
     */
    data class GasPriceItem(
        val type: String,
        val price: String
    )

    /**
     * ViewHolder类
     */
    class GasPriceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvGasType: TextView = itemView.findViewById(R.id.tv_gas_type)
        private val tvGasPrice: TextView = itemView.findViewById(R.id.tv_gas_price)

        /**
         * Sets both text fields on every call, so a reused holder always shows its current item.
         */
        fun bind(gasPriceItem: GasPriceItem) {
            tvGasType.text = gasPriceItem.type
            tvGasPrice.text = gasPriceItem.price
        }
    }
}
