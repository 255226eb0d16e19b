/*
 * Holds the route-plan inputs (start, destination, name, city code) and navigation settings
 * (transport type, audio URL) as LiveData in one process-wide instance. Screens share this state
 * by calling getInstance rather than going through a ViewModelProvider. The setters assign with
 * value, so they must run on the main thread.
 */
package com.valvitec.yolbaxlax.ui.map

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.amap.api.navi.model.NaviPoi
import com.valvitec.yolbaxlax.data.TransType

class NavigationSharedViewModel : ViewModel() {
    companion object {
        @Volatile
        private var INSTANCE: NavigationSharedViewModel? = null

        /**
         * Double-checked locking on the volatile field ensures that only one instance is created,
         * even when several threads race on the first call.
         */
        fun getInstance(): NavigationSharedViewModel =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: NavigationSharedViewModel().also { INSTANCE = it }
            }
    }

    // ===== 线路规划数据 =====
    val startLocation = MutableLiveData<NaviPoi>()
    val destinationPoi = MutableLiveData<NaviPoi>()
    val destinationName = MutableLiveData<String>()
    val cityCode = MutableLiveData<String>()

    // ===== 导航数据 =====
    val transportType = MutableLiveData<TransType>()
    val naviAudioUrl = MutableLiveData<String>()

    /**
     * 设置线路规划数据
     */
    fun setRoutePlanData(
        start: NaviPoi,
        end: NaviPoi,
        endPoiName: String,
        startPoiCityCode: String
    ) {
        // Each assignment notifies observers separately, so they see four updates in this order
        // rather than one atomic change.
        this.startLocation.value = start
        this.destinationPoi.value = end
        this.destinationName.value = endPoiName
        this.cityCode.value = startPoiCityCode
    }

    /**
     * 设置导航数据
     */
    fun setNavigationData(transport: TransType, audioUrl: String) {
        this.transportType.value = transport
        this.naviAudioUrl.value = audioUrl
    }

    /**
     * 清除所有数据
     */
    fun clear() {
        // Observers receive null for every field and must handle it.
        startLocation.value = null
        destinationPoi.value = null
        destinationName.value = null
        cityCode.value = null
        transportType.value = null
        naviAudioUrl.value = null
    }

}
