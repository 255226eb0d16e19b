/*
 * Uyghur messages for the navigation SDK's route-planning error codes, shown when the SDK gives
 * no description.
 */
package com.valvitec.yolbaxlax.data

val pathPlanningErrCodeMap: Map<Int, String> = mapOf(
    2 to "تور خاتالىقى، تورنى تەكشۈرۈڭ",
    3 to "باشلىنىش نۇقتىسى خاتا",
    4 to "مۇلازىمېتىر جاۋابى خاتا",
    6 to "مەنزىل خاتا",
    10 to "باشلىنىش نۇقتىسى يېنىدا يول يوق",
    11 to "مەنزىل يېنىدا يول يوق",
    12 to "ئۆتۈش نۇقتىسى يېنىدا يول يوق",
    13 to "ئاچقۇچ دەلىللەش مەغلۇپ بولدى",
    19 to "ناملۇم خاتالىق",
)
