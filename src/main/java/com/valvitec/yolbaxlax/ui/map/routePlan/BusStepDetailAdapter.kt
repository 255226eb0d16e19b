/*
 * Turns a list of AMap `BusStep` segments into display rows for the step-by-step view of a transit
 * route. `updateData` expands each step into up to four `RenderableStep` rows and diffs them
 * against the rows already shown. Every row uses one holder type. That holder first resets the
 * shared views, then hands off to a binder for walk, bus, railway or taxi. Each binder colours the
 * line bar, circle and label, sets texts, and appends station `TextView`s. The line bar is shown
 * only if station views were added.
 */
package com.valvitec.yolbaxlax.ui.map.routePlan

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.route.BusStep
import com.valvitec.yolbaxlax.R
import com.valvitec.yolbaxlax.databinding.ItemBusStepDetailBinding
import com.valvitec.yolbaxlax.utils.formatDistance
import com.valvitec.yolbaxlax.utils.formatDuration

class BusStepDetailAdapter : RecyclerView.Adapter<BusStepDetailAdapter.BusStepViewHolder>() {

    /**
     * Flattened rows shown by the list. This list is replaced whole in `updateData` and never
     * changed in place.
     */
    private var renderableSteps = listOf<RenderableStep>()

    fun updateData(steps: List<BusStep>) {
        val newRenderableSteps = mutableListOf<RenderableStep>()
        // Each `BusStep` yields up to four rows, always in walk, bus, railway, taxi order. A step
        // with none of these parts adds no row.
        steps.forEach { step ->
            val current = mutableListOf<RenderableStep>()
            // Walks shorter than 50 after `toInt()` are dropped, so 49.9 becomes 49 and is skipped
            // while 50 is kept. A missing walk or distance counts as 0.
            if ((step.walk?.distance?.toInt() ?: 0) >= 50)
                current.add(RenderableStep.WalkStep(step))
            if (!step.busLines.isNullOrEmpty()) current.add(RenderableStep.BusStepItem(step))
            if (step.railway != null) current.add(RenderableStep.RailwayStep(step))
            if (step.taxi != null) current.add(RenderableStep.TaxiStep(step))
            newRenderableSteps.addAll(current)
        }

        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize() = renderableSteps.size
            override fun getNewListSize() = newRenderableSteps.size

            // Identity and content both use `equals`, so a row is treated as the same item only
            // when it is fully equal. Any change therefore shows as a removal plus an insertion.
            override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
                return renderableSteps[oldPos] == newRenderableSteps[newPos]
            }

            override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean {
                return renderableSteps[oldPos] == newRenderableSteps[newPos]
            }
        }

        // The diff is computed before `renderableSteps` is reassigned, because the callback reads
        // the old list through that field.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        renderableSteps = newRenderableSteps
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BusStepViewHolder {
        val binding = ItemBusStepDetailBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BusStepViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BusStepViewHolder, position: Int) {
        holder.bind(renderableSteps[position])
    }

    override fun getItemCount() = renderableSteps.size

    class BusStepViewHolder(private val binding: ItemBusStepDetailBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Holders are recycled, so visibility, station views and the circle and icon tints are
         * reset here before the mode binder sets what it needs. `tvBusDirection` stays hidden
         * unless `bindBus` shows it.
         */
        fun bind(step: RenderableStep) {
            binding.flLineIcon.visibility = View.VISIBLE
            binding.tvBusName.visibility = View.VISIBLE
            binding.tvBusDirection.visibility = View.GONE
            binding.tvBusTime.visibility = View.VISIBLE
            binding.llBusPassStations.removeAllViews()
            binding.llBusPassStations.visibility = View.GONE
            ViewCompat.setBackgroundTintList(binding.viewLineCircle, null)
            binding.ivLineIcon.imageTintList = null

            when (step) {
                is RenderableStep.WalkStep -> bindWalk(step.busStep)
                is RenderableStep.BusStepItem -> bindBus(step.busStep)
                is RenderableStep.RailwayStep -> bindRailway(step.busStep)
                is RenderableStep.TaxiStep -> bindTaxi(step.busStep)
            }

            // The connecting bar follows the station list and is shown only when some binder added
            // a station view. `bindWalk` adds none, so walk rows never show the bar.
            binding.viewLineBar.visibility =
                if (binding.llBusPassStations.visibility != View.VISIBLE) View.GONE else View.VISIBLE
        }

        private fun bindWalk(busStep: BusStep) {
            busStep.walk?.let { walk ->
                val color = ContextCompat.getColor(binding.root.context, R.color.walk)
                binding.viewLineBar.setBackgroundColor(color)

                binding.ivLineIcon.setImageResource(R.drawable.icon_walk)
                binding.ivLineIcon.imageTintList = android.content.res.ColorStateList.valueOf(color)
                binding.tvBusName.setBackgroundResource(R.drawable.bg_line_label)
                binding.tvBusName.backgroundTintList = android.content.res.ColorStateList.valueOf(color)
                binding.tvBusName.text = binding.root.context.getString(R.string.walk)

                binding.tvBusTime.text = binding.root.context.getString(
                    R.string.duration_and_distance,
                    walk.duration.toInt().formatDuration(),
                    walk.distance.toInt().formatDistance()
                )
            }
        }

        private fun bindBus(busStep: BusStep) {
            // Only the first bus line of the step is shown. An empty or null list leaves the row
            // with the reset values.
            busStep.busLines?.takeIf { it.isNotEmpty() }?.let { lines ->
                val line = lines.first()
                val lineType = line.busLineType
                val lineName = (line.busLineName ?: "").replace(Regex("\\((.*?)\\)"), "").trim()
                // `inCity` and `isMetro` test the line name and line type for fixed terms. A null
                // line type counts as not metro.
                val inCity = lineName.contains("城际")
                val isMetro =
                    lineType?.contains("地铁") == true ||
                            lineType?.contains("轻轨") == true ||
                            lineType?.contains("磁悬浮") == true
                val color = ContextCompat.getColor(binding.root.context, if (isMetro) R.color.metro else R.color.bus)
                binding.viewLineBar.setBackgroundColor(color)
                ViewCompat.setBackgroundTintList(binding.viewLineCircle, android.content.res.ColorStateList.valueOf(color))

                // The name test takes precedence over the metro test, so a line matching both
                // still gets the train icon.
                binding.ivLineIcon.setImageResource(
                    if (inCity) R.drawable.icon_train
                    else if (isMetro) R.drawable.icon_metro
                    else R.drawable.icon_path_type_bus
                )
                binding.ivLineIcon.imageTintList =
                    android.content.res.ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, R.color.white))
                ViewCompat.setBackgroundTintList(binding.tvBusName, android.content.res.ColorStateList.valueOf(color))

                val direction = Regex("\\((.*?)\\)").find(line.busLineName ?: "")?.groupValues?.getOrNull(1)
                    ?.split("--")?.getOrNull(1)?.trim().orEmpty()
                binding.tvBusName.text = lineName
                binding.tvBusDirection.text =
                    if (direction.isNotEmpty()) binding.root.context.getString(R.string.bus_line_direction, direction) else ""
                binding.tvBusDirection.isVisible = direction.isNotEmpty()

                binding.tvBusTime.text = line.duration.toInt().formatDuration()

                // Stations are added in travel order. First comes the departure, in bold, with the
                // entrance name in full-width parentheses when present. Each pass station follows
                // in smaller text, then the arrival with the exit name.
                line.departureBusStation?.busStationName?.let { stationName ->
                    val entrance = busStep.entrance?.name
                    val displayName = if (!entrance.isNullOrEmpty()) "$stationName（$entrance）" else stationName
                    addStationView(displayName, true)
                }

                line.passStations?.forEach { station ->
                    station.busStationName?.let { addStationView(it, false) }
                }

                line.arrivalBusStation?.busStationName?.let { stationName ->
                    val exit = busStep.exit?.name
                    val displayName = if (!exit.isNullOrEmpty()) "$stationName（$exit）" else stationName
                    addStationView(displayName, true)
                }
            }
        }

        private fun bindRailway(busStep: BusStep) {
            busStep.railway?.let { railway ->
                val color = ContextCompat.getColor(binding.root.context, R.color.train)
                binding.viewLineBar.setBackgroundColor(color)
                ViewCompat.setBackgroundTintList(binding.viewLineCircle, android.content.res.ColorStateList.valueOf(color))

                binding.ivLineIcon.setImageResource(R.drawable.icon_train)
                ViewCompat.setBackgroundTintList(binding.tvBusName, android.content.res.ColorStateList.valueOf(color))

                // A railway without a name falls back to a string resource. The trip is added
                // through a format string only when it is not empty.
                val railwayName = railway.name ?: binding.root.context.getString(R.string.railway_default_name)
                val trip = railway.trip ?: ""
                // A null time gives an empty duration, and `tvBusTime` then shows the distance
                // alone. A non-numeric time is formatted as 0.
                val totalDuration = railway.time?.let { (it.toIntOrNull() ?: 0).formatDuration() }.orEmpty()
                val distance = railway.distance.toInt().formatDistance()

                binding.tvBusName.text =
                    if (trip.isNotEmpty()) binding.root.context.getString(R.string.railway_name_format, railwayName, trip)
                    else railwayName
                binding.tvBusDirection.visibility = View.GONE
                binding.tvBusTime.text =
                    if (totalDuration.isNotEmpty()) binding.root.context.getString(R.string.duration_and_distance, totalDuration, distance)
                    else distance

                railway.departurestop?.name?.let { addStationView(it, true) }
                railway.arrivalstop?.name?.let { addStationView(it, true) }
            }
        }

        private fun bindTaxi(busStep: BusStep) {
            busStep.taxi?.let { taxi ->
                val color = ContextCompat.getColor(binding.root.context, R.color.taxi)
                binding.viewLineBar.setBackgroundColor(color)
                ViewCompat.setBackgroundTintList(binding.viewLineCircle, android.content.res.ColorStateList.valueOf(color))

                binding.ivLineIcon.setImageResource(R.drawable.icon_car)
                ViewCompat.setBackgroundTintList(binding.tvBusName, android.content.res.ColorStateList.valueOf(color))

                binding.tvBusName.text = binding.root.context.getString(R.string.taxi)
                binding.tvBusDirection.visibility = View.GONE
                binding.tvBusTime.text = binding.root.context.getString(
                    R.string.duration_and_distance,
                    taxi.duration.toInt().formatDuration(),
                    taxi.distance.toInt().formatDistance()
                )

                // Start and end names, when present, become bold station rows, which also makes
                // the line bar visible.
                taxi.getmSname()?.let { addStationView(it, true) }
                taxi.getmTname()?.let { addStationView(it, true) }
            }
        }

        private fun addStationView(name: String, isImportant: Boolean) {
            // Station rows are plain `TextView`s built in code. Endpoints use 14sp bold, passed
            // stations use 12sp, and all have 8 px of vertical padding.
            val stationText = android.widget.TextView(binding.root.context).apply {
                text = name
                textSize = if (isImportant) 14f else 12f
                setTextColor(binding.root.context.getColor(R.color.primary_text))
                setPadding(0, 8, 0, 8)
                if (isImportant) {
                    setTypeface(null, Typeface.BOLD)
                }
            }
            // Adding any station makes the container visible, and `bind` later reads that
            // visibility to decide whether to show the line bar.
            binding.llBusPassStations.addView(stationText)
            binding.llBusPassStations.visibility = View.VISIBLE
        }
    }
}
