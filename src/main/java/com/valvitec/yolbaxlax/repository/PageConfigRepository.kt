/*
 * Fetches four page configurations from fixed "v10/configs/..." endpoints and turns each
 * response's data element into a typed model. Every method follows the same path: issue a GET
 * through the shared HTTP client, reject a nonzero response code, decode data with a nullable
 * serializer, then return the model or throw ApiException. Decoding errors are logged through
 * Timber before being turned into that exception, so callers get either a non-null model or an
 * ApiException.
 */
package com.valvitec.yolbaxlax.repository

import com.valvitec.yolbaxlax.data.model.FeaturesPageConfig
import com.valvitec.yolbaxlax.data.model.MapConfigData
import com.valvitec.yolbaxlax.data.model.MeConfigResponse
import com.valvitec.yolbaxlax.data.model.RoutePlanConfigResponse
import com.valvitec.yolbaxlax.network.ApiException
import kotlinx.serialization.builtins.nullable
import timber.log.Timber

class PageConfigRepository : BaseRepository() {

	suspend fun getMapConfigs() : MapConfigData {
		val baseResponse = httpClient.suspendGet("v10/configs/map")

		// Code 0 is the only success value; any other code throws with the server's message and
		// code before data is touched.
		if (baseResponse.code != 0) throw ApiException(baseResponse.msg,baseResponse.code)

		val data = baseResponse.data
		val decodeResult: MapConfigData? = try {
			// The nullable serializer turns a JSON null data into Kotlin null instead of an error,
			// so null data and malformed data both reach the check below.
			httpClient.json.decodeFromJsonElement(MapConfigData.serializer().nullable, data)
		} catch (e: Exception) {
			Timber.e(e, "解析data类失败：${e.message}")
			null
		}
		// Thrown with only a message, unlike the server-code failure above.
		if (decodeResult == null) throw ApiException("解析数据失败")

		return decodeResult
	}

	suspend fun getMeConfig() : MeConfigResponse {
		val baseResponse = httpClient.suspendGet("v10/configs/me")

		if (baseResponse.code != 0) throw ApiException(baseResponse.msg,baseResponse.code)

		val data = baseResponse.data
		val decodeResult: MeConfigResponse? = try {
			httpClient.json.decodeFromJsonElement(MeConfigResponse.serializer().nullable, data)
		} catch (e: Exception) {
			Timber.e(e, "解析data类失败：${e.message}")
			null
		}
		if (decodeResult == null) throw ApiException("解析数据失败")

		return decodeResult
	}

	/**
	 * Same flow as getMapConfigs, against the route configuration endpoint.
	 */
	suspend fun getRoutePlanConfig() : RoutePlanConfigResponse {
		val baseResponse = httpClient.suspendGet("v10/configs/route")

		if (baseResponse.code != 0) throw ApiException(baseResponse.msg,baseResponse.code)

		val data = baseResponse.data
		val decodeResult: RoutePlanConfigResponse? = try {
			httpClient.json.decodeFromJsonElement(RoutePlanConfigResponse.serializer().nullable, data)
		} catch (e: Exception) {
			Timber.e(e, "解析data类失败：${e.message}")
			null
		}
		if (decodeResult == null) throw ApiException("解析数据失败")

		return decodeResult
	}

	suspend fun getFeaturePageConfig() : FeaturesPageConfig {
		val baseResponse = httpClient.suspendGet("v10/configs/feature")

		if (baseResponse.code != 0) throw ApiException(baseResponse.msg,baseResponse.code)

		val data = baseResponse.data
		val decodeResult: FeaturesPageConfig? = try {
			httpClient.json.decodeFromJsonElement(FeaturesPageConfig.serializer().nullable, data)
		} catch (e: Exception) {
			Timber.e(e, "解析data类失败：${e.message}")
			null
		}
		if (decodeResult == null) throw ApiException("解析数据失败")

		return decodeResult
	}
}
