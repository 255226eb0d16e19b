/*
 * Shows vehicles in a RecyclerView, one row each, with a delete button and extra rows of truck
 * measurements. The adapter reads its mutable list by position when binding. updateVehicles
 * replaces the list's contents and lets DiffUtil work out the row changes, while removeVehicle
 * drops one entry and notifies its position. Each holder finds its views once, and bind fills them
 * in and wires delete to the callback.
 */
package com.valvitec.yolbaxlax.ui.me.vehicle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvitec.yolbaxlax.R
import com.valvitec.yolbaxlax.data.model.Vehicle

class VehicleAdapter(
    private val vehicles: MutableList<Vehicle>,
    private val onDeleteClick: (Vehicle) -> Unit
) : RecyclerView.Adapter<VehicleAdapter.VehicleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle, parent, false)
        return VehicleViewHolder(view, onDeleteClick)
    }

    override fun onBindViewHolder(holder: VehicleViewHolder, position: Int) {
        holder.bind(vehicles[position])
    }

    override fun getItemCount(): Int = vehicles.size

    /**
     * The diff is computed before clearing because VehicleDiffCallback keeps this same list object
     * as oldList; clearing first would compare the new items with themselves.
     */
    fun updateVehicles(newVehicles: List<Vehicle>) {
        val diffResult = DiffUtil.calculateDiff(VehicleDiffCallback(vehicles, newVehicles))
        vehicles.clear()
        vehicles.addAll(newVehicles)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * indexOf matches by equals, so the first equal entry is removed, and nothing happens if none
     * matches.
     */
    fun removeVehicle(vehicle: Vehicle) {
        val position = vehicles.indexOf(vehicle)
        if (position != -1) {
            vehicles.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    class VehicleViewHolder(
        itemView: View,
        private val onDeleteClick: (Vehicle) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val tvCarNumber: TextView = itemView.findViewById(R.id.tvCarNumber)
        private val tvCarType: TextView = itemView.findViewById(R.id.tvCarType)
        private val tvVehicleAxis: TextView = itemView.findViewById(R.id.tvVehicleAxis)
        private val tvVehicleHeight: TextView = itemView.findViewById(R.id.tvVehicleHeight)
        private val tvVehicleWidth: TextView = itemView.findViewById(R.id.tvVehicleWidth)
        private val tvVehicleLength: TextView = itemView.findViewById(R.id.tvVehicleLength)
        private val tvVehicleSize: TextView = itemView.findViewById(R.id.tvVehicleSize)
        private val tvVehicleLoad: TextView = itemView.findViewById(R.id.tvVehicleLoad)
        private val tvVehicleWeight: TextView = itemView.findViewById(R.id.tvVehicleWeight)
        private val llTruckFields: View = itemView.findViewById(R.id.llTruckFields)
        private val btnDelete: ImageButton = itemView.findViewById(R.id.btnDelete)

        fun bind(vehicle: Vehicle) {
            val resources = itemView.context.resources
            // Only carType 1 fills and shows the truck fields.
            val isTruck = vehicle.carType == 1

            // 设置车牌号
            tvCarNumber.text = formatPlateNumber(vehicle.carNumber)

            // 设置车型 - 使用资源ID
            val carTypes = resources.getStringArray(R.array.car_types)
            // carType indexes car_types directly, so an out-of-range value shows the label with no
            // name.
            tvCarType.text = "${resources.getString(R.string.vehicle_type)}：${
                if (vehicle.carType in carTypes.indices) carTypes[vehicle.carType] else ""
            }"

            if (isTruck) {
                tvVehicleAxis.text = "${resources.getString(R.string.vehicle_axis)}：${vehicle.vehicleAxis}"
                tvVehicleHeight.text = "${resources.getString(R.string.vehicle_height)}：${vehicle.vehicleHeight}"
                tvVehicleWidth.text = "${resources.getString(R.string.vehicle_width)}：${vehicle.vehicleWidth}"
                tvVehicleLength.text = "${resources.getString(R.string.vehicle_length)}：${vehicle.vehicleLength}"

                val sizes = resources.getStringArray(R.array.vehicle_size)
                // vehicleSize is 1-based: 1 shows sizes[0], while a value outside 1..sizes.size,
                // such as 0, is shown as its number.
                val sizeText = if (vehicle.vehicleSize in 1..sizes.size) {
                    sizes[vehicle.vehicleSize - 1]
                } else {
                    vehicle.vehicleSize.toString()
                }
                tvVehicleSize.text = "${resources.getString(R.string.vehicle_size)}：${sizeText}"

                tvVehicleLoad.text = "${resources.getString(R.string.vehicle_load_weight)}：${vehicle.vehicleLoad}"
                tvVehicleWeight.text = "${resources.getString(R.string.vehicle_weight)}：${vehicle.vehicleWeight}"
            }

            // Visibility is set on every bind because holders are reused, so a holder that showed
            // a truck must hide these fields for a car.
            llTruckFields.visibility = if (isTruck) View.VISIBLE else View.GONE

            // Clears any row click so only the delete button responds.
            itemView.setOnClickListener(null)
            itemView.isClickable = false
            // The lambda captures this bind's vehicle, so a reused holder reports the vehicle it
            // shows now.
            btnDelete.setOnClickListener { onDeleteClick(vehicle) }
        }

        /**
         * Puts a middle dot after the first two characters, e.g. "AB1234" becomes "AB·1234"; two
         * characters or fewer are returned unchanged.
         */
        private fun formatPlateNumber(plateNumber: String): String {
            return if (plateNumber.length > 2) {
                "${plateNumber.substring(0, 2)}·${plateNumber.substring(2)}"
            } else {
                plateNumber
            }
        }
    }

    class VehicleDiffCallback(
        private val oldList: List<Vehicle>,
        private val newList: List<Vehicle>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size
        /**
         * Rows are matched by carNumber, and a matched row is rebound only when the Vehicle
         * objects are not equal.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].carNumber == newList[newItemPosition].carNumber
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]
    }
}
