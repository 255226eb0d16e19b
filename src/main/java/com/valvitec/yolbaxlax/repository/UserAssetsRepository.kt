/*
 * Wraps the vehicle and favourite-place endpoints as suspend calls on the inherited httpClient.
 * Each method sends one request and throws ApiException with the server's msg and code whenever
 * code is not 0. Writes and deletes then return that msg, while reads decode data into a list
 * model. Vehicles and places each use one route for both POST and GET, and deletes build their
 * paths through ApiRoutes.V10. isFavPoi alone never throws, turning any failure into false.
 */
package com.valvitec.yolbaxlax.repository

import com.valvitec.yolbaxlax.data.ApiRoutes
import com.valvitec.yolbaxlax.data.model.PlaceResp
import com.valvitec.yolbaxlax.data.model.UserFavPoiListResp
import com.valvitec.yolbaxlax.data.model.UserFavPoiResp
import com.valvitec.yolbaxlax.data.model.Vehicle
import com.valvitec.yolbaxlax.data.model.VehicleListResp
import com.valvitec.yolbaxlax.network.ApiException
import kotlinx.serialization.builtins.nullable
import timber.log.Timber
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class UserAssetsRepository :BaseRepository() {

    /**
     * Each Vehicle property maps to one snake_case key in the request body; on success the caller
     * gets the server's msg text, not the saved vehicle.
     */
    suspend fun saveVehicle(vehicle: Vehicle) : String {
        val params = mutableMapOf(
            "car_number" to vehicle.carNumber,
            "car_type" to vehicle.carType,
            "vehicle_axis" to vehicle.vehicleAxis,
            "vehicle_height" to vehicle.vehicleHeight,
            "vehicle_length" to vehicle.vehicleLength,
            "vehicle_width" to vehicle.vehicleWidth,
            "vehicle_size" to vehicle.vehicleSize,
            "vehicle_load" to vehicle.vehicleLoad,
            "vehicle_weight" to vehicle.vehicleWeight,
            "is_vehicle_load_switch" to vehicle.isVehicleLoadSwitch,
        )
        val resp = httpClient.suspendPost("v10/user/vehicle", params)

        // The thrown exception carries both the server's message and its non-zero code.
        if (resp.code != 0) {
            throw ApiException(resp.msg, resp.code)
        }

        return resp.msg
    }

    suspend fun getVehicle() : List<Vehicle> {
        val resp = httpClient.suspendGet("v10/user/vehicle")
        if (resp.code != 0) {
            throw ApiException(resp.msg, resp.code)
        }

        // A parse failure is logged and reported as a missing result
        val data = try {
            // The nullable serializer lets a JSON null data decode to null instead of throwing,
            // and the elvis below turns that null, like a parse failure, into an ApiException with
            // no server code.
            httpClient.json.decodeFromJsonElement(VehicleListResp.serializer().nullable, resp.data)
        } catch (e: Exception) {
            Timber.e(e, "解析data类失败：" + e.message)
            null
        } ?: throw ApiException("解析数据失败")

        // Only the vehicles list inside the wrapper model is returned.
        return data.vehicles
    }

    suspend fun deleteVehicle(carNumber: String) : String {
        // The plate goes into the URL path, so it is first encoded as UTF-8; URLEncoder uses form
        // encoding, turning a space into '+' rather than %20.
        val encodedCarNumber = URLEncoder.encode(carNumber, StandardCharsets.UTF_8.toString())
        val url = ApiRoutes.V10.userVehicle(encodedCarNumber)
        val resp = httpClient.suspendDelete(url)
        if (resp.code != 0) {
            throw ApiException(resp.msg, resp.code)
        }

        return resp.msg
    }

    /**
     * Sends the place's id, name, coordinates and snippet on the same route that getFavPois reads
     * from.
     */
    suspend fun favPoi(poi: PlaceResp) : String {
        val params = mapOf(
            "id" to poi.id,
            "name" to poi.name,
            "lng" to poi.lng,
            "lat" to poi.lat,
            "snippet" to poi.snippet
        )
        val resp = httpClient.suspendPost("v10/user/poi", params)
        if (resp.code != 0) {
            throw ApiException(resp.msg, resp.code)
        }

        return resp.msg
    }

    suspend fun getFavPois() : ArrayList<UserFavPoiResp> {
        val resp = httpClient.suspendGet("v10/user/poi")
        if (resp.code != 0) {
            throw ApiException(resp.msg, resp.code)
        }

        // A parse failure is logged and reported as a missing result
        val data = try {
            httpClient.json.decodeFromJsonElement(UserFavPoiListResp.serializer().nullable, resp.data)
        } catch (e: Exception) {
            Timber.e(e, "解析data类失败：" + e.message)
            null
        } ?: throw ApiException("解析数据失败")
        return data.pois
    }

    suspend fun unFavPoi(poiId: String) : String {
        // Uses the per-place route that isFavPoi also queries, here with DELETE.
        val url = ApiRoutes.V10.userPoi(poiId)
        val resp = httpClient.suspendDelete(url)
        if (resp.code != 0) {
            throw ApiException(resp.msg, resp.code)
        }
        return resp.msg
    }

    /**
     * Asks the server for this single favourite: code 0 means the place is saved, while any other
     * code or any thrown exception gives false, so callers cannot tell "not saved" apart from
     * "request failed".
     */
    suspend fun isFavPoi(poiId: String) : Boolean {
        try {
            val url = ApiRoutes.V10.userPoi(poiId)
            val resp = httpClient.suspendGet(url)
            if (resp.code == 0) {
                return true
            }
        } catch (e: Exception) {
            Timber.e(e, "是否收藏查询失败")
        }
        return false
    }
}
