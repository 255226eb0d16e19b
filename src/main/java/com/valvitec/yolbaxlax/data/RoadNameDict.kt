/*
 * Fixed lookup from Chinese road names to Uyghur names, matched by exact key.
 */
package com.valvitec.yolbaxlax.data

object RoadNameDict {
    val map: Map<String, String> = mapOf(
        "无名道路" to "نامسىز يول",
        "平安路" to "تىنچلىق يولى",
        "团结路" to "ئىتتىپاق يولى",
    )
}
