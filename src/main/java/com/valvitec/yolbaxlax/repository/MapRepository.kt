/*
 * Wraps map data access: backend HTTP calls for area markers, Uyghur POI search, location sharing
 * and district translation, plus a keyword POI search through the AMap SDK. The suspend methods
 * share one pattern. A non-zero response code throws ApiException. Otherwise the data element is
 * decoded, and any decode failure is logged and turned into the same parse-failure ApiException.
 * getZhPois instead reports through onSuccess/onError callbacks. It relies on
 * poiItemV2toPOIResponse to map SDK items into PlaceResp with a distance from the map centre.
 */
package com.valvitec.yolbaxlax.repository

import android.content.Context
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItemV2
import com.amap.api.services.poisearch.PoiResultV2
import com.amap.api.services.poisearch.PoiSearchV2
import com.valvitec.yolbaxlax.data.model.PlaceListResp
import com.valvitec.yolbaxlax.data.model.PlaceResp
import com.valvitec.yolbaxlax.data.model.UgPoiListResp
import com.valvitec.yolbaxlax.data.model.UgPoiResp
import com.valvitec.yolbaxlax.data.model.WxShareContent
import com.valvitec.yolbaxlax.network.ApiException
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import timber.log.Timber

/**
 * 地图相关仓库类，封装地图相关的网络请求和数据处理逻辑
 */
class MapRepository(private val context: Context) : BaseRepository() {

    /**
     * POI搜索类型枚举
     */
    enum class PoiSearchType {
        UG_POI_KEYWORD,   // 维文POI关键词搜索
        UG_POI_CATEGORY,  // 维文POI分类搜索
        ZH_POI_KEYWORD     // 中文POI关键词搜索
    }

    /**
     * 地图标记点加载
     * @param sw 地图左下角经纬度
     * @param ne 地图右上角经纬度
     * @param zoom 地图缩放等级
     * @return 标记信息列表
     */
    suspend fun loadUgMarkers(
        sw: LatLng,
        ne: LatLng,
        zoom: Float
    ): ArrayList<UgPoiResp> {
        // The visible bounding box goes as query parameters, with the south-west corner as the
        // minimum and the north-east corner as the maximum, and coordinates and zoom in their
        // default string form.
        val result = httpClient.suspendGet(
            "v10/pois/area", mapOf(
                "minLat" to "${sw.latitude}",
                "minLng" to "${sw.longitude}",
                "maxLat" to "${ne.latitude}",
                "maxLng" to "${ne.longitude}",
                "zoom" to "$zoom"
            )
        )
        if (result.code != 0) throw ApiException(result.msg, result.code)
        // A decode exception is logged and folded into null, so a malformed payload, a null
        // payload and a missing pois list all end in the same ApiException below.
        val data = try {
            httpClient.json.decodeFromJsonElement<UgPoiListResp?>(result.data)
        } catch (e: Exception) {
            Timber.e(e, "解析data类失败：${e.message}")
            null
        }
        return data?.pois
            ?: throw ApiException(message = "解析数据失败")
    }

    /**
     * 获取维文POI列表
     * @param by POI搜索类型
     * @param value 关键词或分类ID
     * @param lat 地图纬度
     * @param lng 地图经度
     * @param page 页码
     * @return 维文POI响应对象
     */
    suspend fun getUgPois(
        by: PoiSearchType,
        value: String,
        lat: Double?,
        lng: Double?,
        page: Int
    ): PlaceListResp {
        // Missing coordinates are sent as 0.0 rather than left out, so the server always receives
        // lat and lng.
        val mapLat = lat ?: 0.0
        val mapLon = lng ?: 0.0
        
        // Selects the endpoint and parameter name: keyword searches send value as keyword, and
        // category searches send it as cid. ZH_POI_KEYWORD reaches the else branch and throws
        // IllegalArgumentException; Chinese keyword search is handled by getZhPois instead.
        val (url, paramsMap) = when (by) {
            PoiSearchType.UG_POI_KEYWORD -> Pair(
                "v10/pois/keyword",
                mapOf(
                    "keyword" to value,
                    "lat" to mapLat.toString(),
                    "lng" to mapLon.toString(),
                    "page" to page.toString()
                )
            )
            PoiSearchType.UG_POI_CATEGORY -> Pair(
                "v10/pois/category",
                mapOf(
                    "cid" to value,
                    "lat" to mapLat.toString(),
                    "lng" to mapLon.toString(),
                    "page" to page.toString()
                )
            )
            else -> throw IllegalArgumentException("getUgPois 只支持维文POI搜索类型")
        }

        val result = httpClient.suspendGet(url, paramsMap)
        if (result.code != 0) throw ApiException(result.msg, result.code)
        // Unlike loadUgMarkers, the whole decoded PlaceListResp is returned, not one of its
        // fields.
        val data = try {
            httpClient.json.decodeFromJsonElement<PlaceListResp?>(result.data)
        } catch (e: Exception) {
            Timber.e(e, "解析data类失败：${e.message}")
            null
        }
        return data
            ?: throw ApiException(message = "解析数据失败")
    }

    /**
     * 获取中文POI列表
     * @param keyword 关键词
     * @param lat 地图纬度
     * @param lng 地图经度
     * @param page 页码
     * @param onSuccess 成功回调
     * @param onError 失败回调
     */
    fun getZhPois(
        keyword: String,
        lat: Double?,
        lng: Double?,
        page: Int,
        onSuccess: (ArrayList<PlaceResp>) -> Unit,
        onError: (String) -> Unit
    ) {
        // A blank keyword is rejected through onError without starting any SDK search.
        if (keyword.isBlank()) {
            onError("关键词不能为空")
            return
        }
        val query = PoiSearchV2.Query(keyword, "", "")
        // Each page holds up to 20 items; page is passed straight to pageNum, so its numbering
        // follows the SDK's convention.
        query.pageSize = 20 // 设置每页最多返回多少条poiItem
        query.pageNum = page // 设置查询页码

        val poiSearch = PoiSearchV2(context, query)

        // The search is limited to a 50,000 m circle around the map centre only when both
        // coordinates are present; otherwise no bound is set.
        if (lat != null && lng != null) {
            // 设置搜索区域
            val lp = LatLonPoint(lat, lng)
            val bound = PoiSearchV2.SearchBound(lp, 50000, true) // 返回中心点50千米范围内的POI
            poiSearch.bound = bound
        }
        poiSearch.setOnPoiSearchListener(object : PoiSearchV2.OnPoiSearchListener {
            override fun onPoiSearched(result: PoiResultV2?, code: Int) {
                // There are three outcomes. Code 1000 with a non-empty list is converted and
                // passed to onSuccess. Any other code goes to onError with that code. Code 1000
                // with a null or empty list yields onSuccess with an empty list.
                if (code == AMapException.CODE_AMAP_SUCCESS && result != null && result.pois != null && result.pois.isNotEmpty()) {
                    // A conversion failure, including the NullPointerException from a null item in
                    // poiItemV2toPOIResponse, is caught here and reported through onError instead
                    // of escaping the SDK callback.
                    try {
                        Timber.d("收到高德POI搜索结果: ${result.pois.size}条")
                        // 将AMap SDK的POI类转换为自定义的POI模型
                        val places = poiItemV2toPOIResponse(
                            result.pois,
                            lat,
                            lng
                        )
                        onSuccess(places)
                    } catch (e: Exception) {
                        Timber.e(e, "转换POI数据失败")
                        onError("转换POI数据失败：${e.localizedMessage}")
                    }
                } else if (code != AMapException.CODE_AMAP_SUCCESS) {
                    onError("搜索失败，错误码：$code")
                } else {
                    onSuccess(arrayListOf()) // 返回空列表
                }
            }
            // Single-item lookups are not used, so this callback does nothing.
            override fun onPoiItemSearched(item: PoiItemV2?, code: Int) {}
        })
        poiSearch.searchPOIAsyn()
    }

    /**
     * 将POI数据转换为自定义响应模型
     */
    private fun poiItemV2toPOIResponse(
        poiList: ArrayList<PoiItemV2?>,
        mapLatitude: Double?,
        mapLongitude: Double?
    ): ArrayList<PlaceResp> {
        val points = ArrayList<PlaceResp>()
        
        for (poi in poiList) {
            // Straight-line distance in metres from the map centre, truncated by toInt, so 1234.9
            // m becomes 1234; without a centre the distance is 0.
            val distance = if (mapLatitude != null && mapLongitude != null) {
                AMapUtils.calculateLineDistance(
                    LatLng(mapLatitude, mapLongitude), 
                    LatLng(poi!!.latLonPoint.latitude, poi.latLonPoint.longitude)
                ).toInt()
            } else {
                0
            }
            
            // A null entry fails on poi!! and aborts the whole conversion. The address joins
            // cityName and adName with no separator.
            val place = PlaceResp(
                poi!!.poiId,
                poi.title,
                poi.latLonPoint.latitude,
                poi.latLonPoint.longitude,
                "${poi.cityName}${poi.adName}",
                distance
            )
            
            points.add(place)
        }
        return points
    }

    /**
     * 分享当前位置
     */
    suspend fun shareThisLocation(
        type: Int,
        name: String,
        lat: Double,
        lng: Double
    ): WxShareContent {
        // The body carries the type code, name and coordinates. The reply then goes through the
        // same code check and parse-failure path as the other calls.
        val body = mutableMapOf(
            "type" to type,
            "name" to name,
            "lat" to lat,
            "lng" to lng
        )
        val result = httpClient.suspendPost("v10/share/location", body)
        if (result.code != 0) throw ApiException(result.msg, result.code)
        val data = try {
            httpClient.json.decodeFromJsonElement<WxShareContent?>(result.data)
        } catch (e: Exception) {
            Timber.e(e, "解析data类失败：${e.message}")
            null
        }
        return data
            ?: throw ApiException("解析数据失败")
    }

    /**
     * 调用后端API 翻译行政区划
     * @return 翻译后的地图的行政区划名称（维吾尔文）
     */
    suspend fun translateDistrict(province: String?, city: String?, district: String?, adcode: Int): String {
        // Null names are put into the body as they are, alongside the adcode.
        val result = httpClient.suspendPost("common/translate/district",
            mapOf(
                "province" to province,
                "city" to city,
                "district" to district,
                "adcode" to adcode
            )
        )
        if (result.code != 0) throw ApiException(result.msg, result.code)
        // Only district_ug of the data object is read, and an absent or null key throws
        // ApiException. If data is not a JSON object, jsonObject throws IllegalArgumentException
        // rather than ApiException.
        val ugDistrict = result.data.jsonObject["district_ug"]?.jsonPrimitive?.contentOrNull
            ?: throw ApiException("解析翻译结果失败：district_ug字段为空")
        return ugDistrict
    }
}
