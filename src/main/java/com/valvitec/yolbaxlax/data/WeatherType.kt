/*
 * The weather service's Chinese weather words and their Uyghur names, shown on the map tab.
 */
package com.valvitec.yolbaxlax.data

val weatherType: Map<String, String> = mapOf(
    "晴" to "ئوچۇق",
    "少云" to "ئاز بۇلۇتلۇق",
    "多云" to "بۇلۇتلۇق",
    "阴" to "تۇتۇق",
    "阵雨" to "ئۆتكۈنچى يامغۇر",
    "雷阵雨" to "گۈلدۈرمامىلىق يامغۇر",
    "小雨" to "ئازراق يامغۇر",
    "中雨" to "يامغۇر",
    "大雨" to "قاتتىق يامغۇر",
    "雨夹雪" to "قار ئارىلاش يامغۇر",
    "小雪" to "ئازراق قار",
    "中雪" to "قار",
    "大雪" to "قاتتىق قار",
    "雾" to "تۇمان",
    "霾" to "تۇمان-توزان",
    "浮尘" to "چاڭ-توزان",
    "扬沙" to "قۇم ئۇچقۇنى",
    "沙尘暴" to "قۇم بورىنى",
    "有风" to "شامال",
    "大风" to "قاتتىق شامال",
)
