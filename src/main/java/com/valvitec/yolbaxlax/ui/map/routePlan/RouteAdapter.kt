/*
 * Shows a list of planned route cards, tracks which card is selected, and fills side panels with
 * the restriction details of a chosen route. The hosting code passes in the route list, a click
 * callback and optional views for the restriction panels. The adapter then changes that list in
 * place through clearData, addItem and updateData. Selection lives in selectedPosition, and
 * setSelectedPosition rebinds only the old and new cards with a payload, so only their selected
 * state changes. Each call to updateLimitInfoDisplay builds fresh nested adapters for limit and
 * forbidden entries, and clearLimitInfoDisplay empties them again.
 */
package com.valvitec.yolbaxlax.ui.map.routePlan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.navi.enums.NaviForbidType
import com.amap.api.navi.enums.NaviLimitType
import com.amap.api.navi.model.AMapNaviForbiddenInfo
import com.amap.api.navi.model.AMapNaviLimitInfo
import com.valvitec.yolbaxlax.R
import com.valvitec.yolbaxlax.data.AppLanguage
import com.valvitec.yolbaxlax.data.GlobalVars
import com.valvitec.yolbaxlax.data.model.RoutePlanResult
import com.valvitec.yolbaxlax.utils.formatPlateNumber
import timber.log.Timber

/**
 * RouteAdapter - 路线列表适配器
 *
 * 功能：
 * - 显示所有规划的路线卡片
 * - 支持路线选择
 * - 验证绑定位置的有效性
 * - 使用 DiffUtil 优化列表更新性能
 * - 使用 payload 优化部分更新
 */
class RouteAdapter(
    private val routes: MutableList<RoutePlanResult>,
    private val onRouteClick: (RoutePlanResult, Int) -> Unit,
    private val limitInfoRecyclerView: RecyclerView? = null,
    private val forbiddenInfoRecyclerView: RecyclerView? = null,
    private val carPlateTextView: TextView? = null,
    private val forbiddenInfoContainer: View? = null
) : RecyclerView.Adapter<RouteAdapter.RouteViewHolder>() {

    companion object {
        /**
         * setSelectedPosition passes this as the payload, and the three-argument onBindViewHolder
         * matches it; any other payload, or none, falls back to a full bind.
         */
        private const val PAYLOAD_SELECTION_CHANGED = "selection_changed"
    }

    /**
     * Index into routes of the selected card, or -1 when none is selected. setSelectedPosition
     * changes it, clearData resets it to -1, and updateData sets it to 0 or -1 depending on
     * whether the new list is empty.
     */
    private var selectedPosition = -1

    /**
     * ViewHolder for route card
     */
    class RouteViewHolder(
        itemView: View,
        private val onRouteClick: (RoutePlanResult, Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * The five text views are looked up once per holder, so each bind only sets their text and
         * visibility.
         */
        private val tvStrategyName: TextView = itemView.findViewById(R.id.tv_strategy_name)
        private val tvDistance: TextView = itemView.findViewById(R.id.tv_distance)
        private val tvDuration: TextView = itemView.findViewById(R.id.tv_duration)
        private val tvTrafficLights: TextView = itemView.findViewById(R.id.tv_traffic_lights)
        private val tvTrafficCost: TextView = itemView.findViewById(R.id.tv_traffic_cost)
        // 策略标签的维吾尔语译文映射
        private val LABELDICT = mapOf(
            // 维族语 措辞
            "推荐" to "تەۋسىيە", // 推荐
            "推荐方案" to "تەۋسىيەلىك", // 推荐方案
            "常规" to "ئادەتتىكى", // 常规
            "免费" to "ھەقسىز", // 免费
            "收费少" to "ھەق ئازراق", // 收费少
            "大众常选" to "كۆپرەك ماڭىدىغان", // 大众常选
            "距离短" to "قىقسا مۇساپە", // 距离短
            "有小路" to "كىچىك يول بار", // 有小路
            "灯少" to "چىراق ئاز", // 灯少
            "更近" to "يېقىنراق", // 更近
            "省钱" to "تېجەشلىك", // 省钱
            "等灯少" to "چىراق ئازراق", // 等灯少
            "高速多" to "يۇقىرى سۈرئەت كۆپ", // 高速多
            "服务区多" to "مۇلازىمەت رايونى كۆپ", // 服务区多
        )

        fun bind(route: RoutePlanResult, isSelected: Boolean, position: Int) {
            // 设置策略名称（只有当 strategyLabel 非空时才显示）
            if (route.strategyLabel.isNotEmpty()) {
               var label = route.strategyLabel
                // The label is translated only for UG; under any other language, or when the label
                // is not a key of LABELDICT, the label is shown exactly as given.
                if (GlobalVars.LANGUAGE == AppLanguage.UG) {
                    label = LABELDICT[label] ?: label
                }
                tvStrategyName.text = label
                tvStrategyName.visibility = View.VISIBLE
            } else {
                tvStrategyName.visibility = View.GONE
            }

            // 设置路线基本信息
            tvDistance.text = route.distance
            tvDuration.text = route.duration
            // A count of zero hides the view with INVISIBLE, which keeps its space in the card
            // instead of collapsing it as GONE would; any other count is shown as a number.
            if (route.trafficLights == 0) {
                tvTrafficLights.visibility = View.INVISIBLE
            } else {
                tvTrafficLights.visibility = View.VISIBLE
                tvTrafficLights.text = route.trafficLights.toString()
            }
            if (route.trafficCost == 0) {
                tvTrafficCost.visibility = View.INVISIBLE
            } else {
                tvTrafficCost.visibility = View.VISIBLE
                // The cost is shown as a yuan sign followed by the integer, so a cost of 15
                // appears as "¥15".
                tvTrafficCost.text = "¥${route.trafficCost}"
            }
            Timber.tag("RouteAdapter").i("trafficCost: ${route.trafficCost}, length: ${route.distance}, textView text: ${tvTrafficCost.text}")

            // 设置选中状态
            itemView.isSelected = isSelected

            // 设置点击事件
            itemView.setOnClickListener {
                // The position is read when the click happens, since a card moved by updateData
                // keeps its holder without a new bind.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    onRouteClick(route, bindingAdapterPosition)
                }
            }
        }

        /**
         * 仅更新选中状态（用于 payload 部分更新）
         */
        fun updateSelection(route: RoutePlanResult, isSelected: Boolean) {
            // Only the selected flag changes here; the text views keep whatever the last full bind
            // set.
            itemView.isSelected = isSelected
        }
    }

    /**
     * Limit and Forbidden Info Adapter for RecyclerView
     */
    private class LimitAndForbiddenInfoAdapter(
        private val limitInfos: List<AMapNaviLimitInfo>?,
        private val forbiddenInfos: List<AMapNaviForbiddenInfo>?
    ) : RecyclerView.Adapter<LimitAndForbiddenInfoAdapter.LimitAndForbiddenInfoViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LimitAndForbiddenInfoViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_limit_forbidden_info, parent, false)
            return LimitAndForbiddenInfoViewHolder(view)
        }

        /**
         * Limit entries take precedence when limitInfos is set; updateLimitInfoDisplay always
         * builds this adapter with exactly one of the two lists non-null.
         */
        override fun onBindViewHolder(holder: LimitAndForbiddenInfoViewHolder, position: Int) {
            if (limitInfos != null) {
                holder.bindLimitInfo(limitInfos[position])
            }
            else {
                if (forbiddenInfos != null) {
                    holder.bindForbiddenInfo(forbiddenInfos[position])
                }
            }
        }

        /**
         * Uses the same precedence as onBindViewHolder, so the count matches the list being bound;
         * when both lists are null the list is empty.
         */
        override fun getItemCount(): Int {
            if (limitInfos != null) return limitInfos.size
            else if (forbiddenInfos !=null) return  forbiddenInfos.size
            else return 0
        }

        class LimitAndForbiddenInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val tvRoadName: TextView = itemView.findViewById(R.id.tv_road_name)
            private val tvLimitType: TextView = itemView.findViewById(R.id.tv_limit_type)
            private val tvLimitTime: TextView = itemView.findViewById(R.id.tv_limit_time)

            private fun limitText(limitCode: Int): String {
                // Chinese uses the navigation library's own text. Every other language, not only
                // UG, goes through the local table below, where any unlisted code gets the
                // fallback text.
                if (GlobalVars.LANGUAGE == AppLanguage.ZH) {
                    return NaviLimitType.getLimitText(limitCode)
                }
                // 根据限行代码返回对应的文本（手动实现）
                return when (limitCode) {
                    1 -> "سول تەرەپ بىرلىشىدۇ"
                    2 -> "ئوڭ تەرەپ بىرلىشىدۇ"
                    3 -> "جىددىي ئايلانما"
                    4 -> "قارشى تەرەپكە بۇرۇلۇش"
                    5 -> "ئارقىمۇ ئارقا ئايلانما"
                    6 -> "ۋەقە كۆپ ئۇچرايدىغان يەر"
                    7 -> "تاش چۈشۈشكە دىققەت قىلىڭ"
                    8 -> "تۆمۈر يول ئېغىزى"
                    9 -> "تېيىلغاق"
                    10 -> "ئەڭ تېز سۈرئەت چەكلىمىسى"
                    11 -> "ئەڭ تۆۋەن سۈرئەت چەكلىمىسى"
                    12 -> "كەنت"
                    13 -> "سول تەرەپ تارىيىدۇ"
                    14 -> "ئوڭ تەرەپ تارىيىدۇ"
                    15 -> "يول تارلىشىدۇ"
                    16 -> "شامال رايونى"
                    81 -> "ئېگىزلىك چەكلىنىدۇ"
                    82 -> "كەڭلىك چەكلىنىدۇ"
                    83 -> "ئېغىرلىق چەكلىنىدۇ"
                    91 -> "يۈك ماشىنىسىنى تەكشۈرۈش پونكىتى"
                    else -> "نامەلۇم چەكلىمە"
                }
            }

            fun bindLimitInfo(limitInfo: AMapNaviLimitInfo) {
                tvRoadName.text = limitInfo.currentRoadName ?: ""
                tvLimitType.text = limitText(limitInfo.type)
            }

            private fun forbiddenText(forbiddenType: Int): String {
                // Same split as limitText: Chinese gets library text, and all other languages use
                // the local table with its fallback for unlisted types.
                if (GlobalVars.LANGUAGE == AppLanguage.ZH) {
                    return NaviForbidType.getForbiddenText(forbiddenType)
                }
                // 根据禁止类型代码返回文本（手动实现）
                return when (forbiddenType) {
                    0 -> "سولغا بۇرۇلۇش مەنئىي"
                    1 -> "ئوڭغا بۇرۇلۇش مەنئىي"
                    2 -> "سولدىن ئارقىغا بۇرۇلۇش مەنئىي"
                    3 -> "ئوڭدىن ئارقىغا بۇرۇلۇش مەنئىي"
                    4 -> "تۈز يۈرۈش مەنئىي"
                    else -> "نامەلۇم مەنئىي"
                }
            }

            fun bindForbiddenInfo(forbiddenInfo: AMapNaviForbiddenInfo) {
                tvRoadName.text = forbiddenInfo.roadName ?: ""
                tvLimitType.text = forbiddenText(forbiddenInfo.forbiddenType)
                // The time row is made visible only when a time is present.
                if (forbiddenInfo.forbiddenTime != null) {
                    tvLimitTime.visibility = View.VISIBLE
                    tvLimitTime.text = forbiddenInfo.forbiddenTime
                } else {
                    tvLimitTime.visibility = View.GONE
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_route_plan_card, parent, false)
        return RouteViewHolder(view, onRouteClick)
    }

    /**
     * Out-of-range positions are logged, and the holder is left as it was.
     */
    override fun onBindViewHolder(holder: RouteViewHolder, position: Int) {
        // 检查 position 是否有效
        if (position >= 0 && position < routes.size) {
            holder.bind(routes[position], position == selectedPosition, position)
        } else {
            Timber.tag("RouteAdapter")
                .w("Invalid position: $position, routes size: ${routes.size}")
        }
    }

    /**
     * 优化：使用 payload 支持部分更新
     * 当路线选中状态改变时，只更新状态而不重绘整个卡片
     */
    override fun onBindViewHolder(holder: RouteViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is checked. When it is the selection marker, only the selected
        // state is refreshed; otherwise the base implementation runs, which performs the full
        // two-argument bind.
        if (payloads.isNotEmpty() && payloads[0] == PAYLOAD_SELECTION_CHANGED) {
            // 只更新选中状态
            if (position >= 0 && position < routes.size) {
                holder.updateSelection(routes[position], position == selectedPosition)
            }
        } else {
            // 完整绑定
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int = routes.size

    /**
     * 更新限行和禁行信息显示
     * @param route 路线规划结果
     * @param carPlate 车牌号
     */
    fun updateLimitInfoDisplay(route: RoutePlanResult, carPlate: String = "") {
        // 更新限行信息
        limitInfoRecyclerView?.let { recyclerView ->
            if (route.limitInfos.isNotEmpty()) {
                // Each call creates a new adapter and layout manager, replacing what the list
                // showed for the previous route; an empty limit list clears the adapter instead.
                val adapter = LimitAndForbiddenInfoAdapter(route.limitInfos, null)
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                recyclerView.adapter = adapter
            } else {
                recyclerView.adapter = null
            }
        }

        // 更新禁行信息
        val validForbiddenInfos = route.forbiddenInfos.filter { it.forbiddenType != -1 }
        // Forbidden entries with type -1 are dropped before display, and the container's
        // visibility follows this filtered list, not the limit list. For example, types [0, -1, 4]
        // show two rows with the container visible, while [-1] alone clears the adapter and hides
        // the container.
        forbiddenInfoRecyclerView?.let { recyclerView ->
            if (validForbiddenInfos.isNotEmpty()) {
                val adapter = LimitAndForbiddenInfoAdapter(null, validForbiddenInfos)
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                recyclerView.adapter = adapter
            } else {
                recyclerView.adapter = null
            }
        }

        // 更新禁行信息容器可见性
        forbiddenInfoContainer?.visibility = if (validForbiddenInfos.isNotEmpty()) View.VISIBLE else View.GONE

        // 更新车牌显示
        updateCarPlateDisplay(carPlate)
    }

    /**
     * 更新车牌号显示
     */
    private fun updateCarPlateDisplay(carPlate: String) {
        // The plate view shows the formatted plate only for a non-empty plate; an empty string
        // hides it.
        carPlateTextView?.let { textView ->
            if (carPlate.isNotEmpty()) {
                // 格式化车牌号显示
                val formattedPlate = formatPlateNumber(carPlate)
                textView.text = formattedPlate
                textView.isSelected = true
                textView.visibility = View.VISIBLE
            } else {
                textView.visibility = View.GONE
            }
        }
    }

    /**
     * 清除限行和禁行信息显示
     */
    fun clearLimitInfoDisplay() {
        // Ends in the same state as updateLimitInfoDisplay with no entries and an empty plate:
        // both lists are emptied, and the container and plate view are hidden.
        limitInfoRecyclerView?.adapter = null
        forbiddenInfoRecyclerView?.adapter = null
        forbiddenInfoContainer?.visibility = View.GONE
        updateCarPlateDisplay("")
    }

    /**
     * Set selected route position (updates adapter only)
     */
    fun setSelectedPosition(position: Int) {
        // Returning early on an unchanged position avoids needless rebinds; out-of-range positions
        // are logged and leave the selection as it was.
        if (selectedPosition == position) return

        if (position < 0 || position >= routes.size) {
            Timber.tag("RouteAdapter")
                .w("setSelectedPosition: Invalid position $position, routes size: ${routes.size}")
            return
        }

        // For example, with card 2 selected, setSelectedPosition(0) rebinds card 2 as unselected
        // and card 0 as selected, both through the payload path. Starting from -1, only the new
        // card is notified.
        val oldPosition = selectedPosition
        selectedPosition = position

        // 优化：使用 payload 只更新状态，避免重绘整个卡片
        if (oldPosition != -1 && oldPosition < routes.size) {
            notifyItemChanged(oldPosition, PAYLOAD_SELECTION_CHANGED)
        }
        notifyItemChanged(selectedPosition, PAYLOAD_SELECTION_CHANGED)
    }

    /**
     * Clear all routes
     */
    fun clearData() {
        // The size is read before clearing because notifyItemRangeRemoved needs the old count; an
        // already empty list sends no notification.
        val itemCount = routes.size
        routes.clear()
        if (itemCount > 0) {
            notifyItemRangeRemoved(0, itemCount)
        }
        // The reset lets a later addItem at index 0 select again; with selectedPosition still 0,
        // setSelectedPosition(0) would return early.
        selectedPosition = -1
    }

    /**
     * Add a single route to the list
     * @param item The route to add
     */
    fun addItem(item: RoutePlanResult) {
        val position = routes.size
        routes.add(item)
        notifyItemInserted(position)
        // If this is the first route, select it
        if (position == 0) {
            setSelectedPosition(0)
        }
    }

    /**
     * 更新数据 - 使用 DiffUtil 优化列表更新
     * 只更新变化的项，而不是重绘整个列表
     */
    fun updateData(newRoutes: List<RoutePlanResult>) {
        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize() = routes.size
            override fun getNewListSize() = newRoutes.size

            override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
                return routes[oldPos].routeId == newRoutes[newPos].routeId
            }

            override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean {
                return routes[oldPos] == newRoutes[newPos]
            }
        }

        // The diff must be computed before routes is replaced, because the callback reads the old
        // items from routes. Items match by routeId and count as unchanged when == holds, so a
        // route that keeps its routeId but compares unequal is rebound in place.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        routes.clear()
        routes.addAll(newRoutes)
        // A non-empty new list selects its first route, and an empty one leaves nothing selected.
        selectedPosition = if (routes.isNotEmpty()) 0 else -1
        diffResult.dispatchUpdatesTo(this)
        // Unchanged cards are not rebound by the diff, so every card's selected state is refreshed.
        notifyItemRangeChanged(0, routes.size, PAYLOAD_SELECTION_CHANGED)
    }
}
