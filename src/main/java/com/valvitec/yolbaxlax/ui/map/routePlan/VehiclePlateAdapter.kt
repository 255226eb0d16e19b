/*
 * Shows a list of vehicle plates followed by one trailing "add" row, and reports taps through the
 * two callbacks. The row count is one more than the list size, and the position equal to the list
 * size is always the add row. One selected index is kept in the adapter and redrawn through
 * setSelectedPosition. updateVehicles diffs the new list against the held one, then clears and
 * refills the list that was passed to the constructor, so the caller's list changes too.
 */
package com.valvitec.yolbaxlax.ui.map.routePlan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvitec.yolbaxlax.R
import com.valvitec.yolbaxlax.data.model.Vehicle
import com.valvitec.yolbaxlax.utils.formatPlateNumber

/**
 * 车牌号列表适配器 - 支持多种视图类型
 */
class VehiclePlateAdapter(
    private val vehicles: MutableList<Vehicle>,
    private val onPlateClick: (Vehicle) -> Unit,
    private val onAddClick: () -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Row index of the highlighted plate, or NO_POSITION when no plate is selected.
    private var selectedPosition = RecyclerView.NO_POSITION

    companion object {
        private const val VIEW_TYPE_PLATE = 0
        private const val VIEW_TYPE_ADD = 1
    }

    override fun getItemViewType(position: Int): Int {
        // With three vehicles, positions 0 to 2 are plate rows and position 3 is the add row.
        return if (position == vehicles.size) VIEW_TYPE_ADD else VIEW_TYPE_PLATE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_PLATE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_vehicle_plate, parent, false)
                PlateViewHolder(view, onPlateClick)
            }
            VIEW_TYPE_ADD -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_vehicle_plate_add, parent, false)
                AddButtonViewHolder(view, onAddClick)
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PlateViewHolder -> {
                // Only the row whose index matches selectedPosition binds as selected.
                holder.bind(vehicles[position], position == selectedPosition)
            }
            is AddButtonViewHolder -> {
                // Add button doesn't need binding
            }
        }
    }

    override fun getItemCount() = vehicles.size + 1

    // Both the old row and the new row are refreshed so the old highlight is cleared. For example,
    // moving from 2 to 5 notifies rows 2 and 5, and NO_POSITION on either side is skipped.
    fun setSelectedPosition(position: Int) {
        val previousSelected = selectedPosition
        selectedPosition = position
        if (previousSelected != RecyclerView.NO_POSITION) {
            notifyItemChanged(previousSelected)
        }
        if (position != RecyclerView.NO_POSITION) {
            notifyItemChanged(position)
        }
    }

    fun updateVehicles(newVehicles: List<Vehicle>) {
        // Rows count as the same vehicle when the plate numbers match. They count as unchanged
        // only when the whole Vehicle objects are equal.
        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize() = this@VehiclePlateAdapter.vehicles.size
            override fun getNewListSize() = newVehicles.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return this@VehiclePlateAdapter.vehicles[oldItemPosition].carNumber ==
                        newVehicles[newItemPosition].carNumber
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return this@VehiclePlateAdapter.vehicles[oldItemPosition] ==
                        newVehicles[newItemPosition]
            }
        }

        // The diff must be computed before the list is cleared, because the callback reads the old
        // items from this same list.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        vehicles.clear()
        vehicles.addAll(newVehicles)
        diffResult.dispatchUpdatesTo(this)
        // The diff covers only plate rows, so the add row, whose index follows the list size, is
        // refreshed separately.
        notifyItemChanged(vehicles.size) // 更新添加按钮的位置
    }

    /**
     * 车牌号视图持有者
     */
    class PlateViewHolder(
        itemView: View,
        private val onPlateClick: (Vehicle) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val tvPlateNumber: TextView = itemView.findViewById(R.id.tv_plate_number)

        fun bind(vehicle: Vehicle, isSelected: Boolean) {
            // 使用formatPlateNumber方法格式化车牌号
            tvPlateNumber.text = formatPlateNumber(vehicle.carNumber)

            // Sets the selected state on the whole row view, not only on the text.
            itemView.isSelected = isSelected

            // The listener is replaced on every bind, so a recycled holder reports the vehicle it
            // currently shows.
            itemView.setOnClickListener {
                onPlateClick(vehicle)
            }
        }
    }

    /**
     * 添加按钮视图持有者
     */
    class AddButtonViewHolder(
        itemView: View,
        private val onAddClick: () -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * The add row carries no data, so its listener is set once when the holder is created.
         */
        init {
            itemView.setOnClickListener {
                onAddClick()
            }
        }
    }
}
