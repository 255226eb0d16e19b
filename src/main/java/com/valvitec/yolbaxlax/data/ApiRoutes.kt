/*
 * Server paths that take a value, relative to the base URL like the literal paths in the repositories.
 */
package com.valvitec.yolbaxlax.data

object ApiRoutes {
    object V10 {
        fun userVehicle(carNumber: String) = "v10/user/vehicle/$carNumber"
        fun userPoi(poiId: String) = "v10/user/poi/$poiId"
    }
}
