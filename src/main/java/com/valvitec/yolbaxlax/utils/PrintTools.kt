/*
 * Debug helpers that turn AMap SDK results into readable Chinese text: navigation forbidden info,
 * a location fix and a bus route path. The forbidden-info printer writes to standard output with
 * println, while the other two log through Timber. The functions share no state and can be called
 * in any order. A null argument, or a path with no steps, produces a short message and an early
 * return. The bus-path printer walks down from path totals to each step's walk, bus line, railway,
 * taxi, entrance and exit parts.
 */
package com.valvitec.yolbaxlax.utils

import com.amap.api.location.AMapLocation
import com.amap.api.navi.model.AMapNaviForbiddenInfo
import com.amap.api.services.route.BusPath
import timber.log.Timber

/**
 * 打印AMapNaviForbiddenInfo的详细信息（含carType解析）
 */
fun printAMapNaviForbiddenInfo(forbiddenInfo: AMapNaviForbiddenInfo?) {
    // With null input, a single line goes to stdout and the function returns before any property
    // is read.
    if (forbiddenInfo == null) {
        println("【AMapNaviForbiddenInfo】：对象为空，无可用禁行信息")
        return
    }

    // 禁行车辆类型映射表（按carType每一位的下标对应）
    val carTypeList = listOf(
        "全部车型",    // carType[0]
        "小车",
        "微型货车",
        "轻型货车",
        "中型货车",
        "重型货车",
        "拖挂",
        "保留（未使用）" // carType[7]
    )

    // 解析carType：提取值为1的车型名称
    val carTypeStr = forbiddenInfo.carType ?: ""
    val forbiddenCarTypes = mutableListOf<String>()
    // Parsing happens only for exactly eight characters, matching the eight entries of
    // carTypeList, so carTypeList[i] stays in range. A null carType becomes an empty string and,
    // like any other length, leaves the list empty. Example: "01000100" has '1' at indices 1 and
    // 5, giving "小车、重型货车".
    if (carTypeStr.length == 8) { // 确保carType是8位字符串
        for (i in carTypeStr.indices) {
            // Only the character '1' selects a vehicle type; every other character is skipped.
            if (carTypeStr[i] == '1') {
                forbiddenCarTypes.add(carTypeList[i])
            }
        }
    }
    // 禁行车型文本（无禁行车型时显示明确提示）
    val carTypeResult = if (forbiddenCarTypes.isNotEmpty()) {
        forbiddenCarTypes.joinToString("、")
    } else {
        "无车型禁行（或 carType 格式无效）"
    }

    // 格式化输出
    println("======================================")
    println("【AMapNaviForbiddenInfo 详细信息】")
    println("======================================")
    println("1.  限制车辆类型（原始8位字符串）：$carTypeStr")
    println("    解析结果（禁行车型）：$carTypeResult")
    println("2.  限制车辆类型描述：${forbiddenInfo.carTypeDesc ?: "无描述"}")
    println("3.  禁止时间：${forbiddenInfo.forbiddenTime ?: "无具体时间"}")
    // forbiddenType is printed as-is, without being mapped to a name.
    println("4.  禁止类型：${forbiddenInfo.forbiddenType}（详情参考 NaviForbidType 枚举）")
    println("5.  限制位置纬度：${forbiddenInfo.latitude}")
    println("6.  限制位置所在link索引：${forbiddenInfo.linkIndex}")
    println("7.  限制位置经度：${forbiddenInfo.longitude}")
    println("8.  限制的下一段路段名称：${forbiddenInfo.nextRoadName ?: "未知路段"}")
    println("9.  禁止信息对应路线id：${forbiddenInfo.pathId}")
    println("10. 限制的当前路段名称：${forbiddenInfo.roadName ?: "未知路段"}")
    println("11. 限制位置所在的step索引：${forbiddenInfo.segIndex}")
    println("======================================\n")
}

/**
 * 打印AMapLocation的主要属性（null值显示为“无”）
 */
fun printAllLocationAttributes(location: AMapLocation?) {
    // A null location is logged as an error under the tag "LocationUtils" and nothing else is
    // printed.
    if (location == null) {
        Timber.tag("LocationUtils").e("定位结果对象为空！")
        return
    }

    // All fields are collected into one builder so the whole result appears as a single debug log
    // entry at the end.
    val sb = StringBuilder()
    sb.append("===== 高德定位结果详情 =====\n")

    // 基础经纬度信息（无null值）
    sb.append("经度：${location.longitude}\n")
    sb.append("纬度：${location.latitude}\n")
    sb.append("海拔（米）：${location.altitude}\n")
    sb.append("定位精度（米）：${location.accuracy}\n")
    sb.append("速度（米/秒）：${location.speed}\n")
    sb.append("方向（度）：${location.bearing}\n")

    // 卫星数量及字符串类型属性（null值显示为“无”）
    sb.append("GPS卫星数量：${if (location.satellites == 0) "无" else location.satellites}\n")
    sb.append("国家：${location.country ?: "无"}\n")
    sb.append("省份：${location.province ?: "无"}\n")
    sb.append("城市：${location.city ?: "无"}\n")
    sb.append("区县：${location.district ?: "无"}\n")
    sb.append("街道：${location.street ?: "无"}\n")
    sb.append("门牌号：${location.streetNum ?: "无"}\n")
    sb.append("详细地址：${location.address ?: "无"}\n")
    sb.append("城市编码：${location.cityCode ?: "无"}\n")
    sb.append("区域编码：${location.adCode ?: "无"}\n")

    // 定位类型解析（无null值）
    sb.append("定位类型：${getLocationTypeDesc(location.locationType)}\n")
    sb.append("定位时间：${location.time}\n")
    sb.append("错误码：${location.errorCode}\n")
    sb.append("错误信息：${location.errorInfo ?: "无"}\n")

    // Success is judged only by errorCode being 0. The coordinates and address above are printed
    // whether or not it succeeded.
    sb.append("定位是否成功：${if (location.errorCode == 0) "是" else "否"}\n")

    Timber.tag("LocationUtils").d(sb.toString())
}

/**
 * 辅助方法：解析定位类型（LOCATION_TYPE）
 */
private fun getLocationTypeDesc(locationType: Int): String {
    // Only codes 1, 2, 4 and 5 get a description. Every other value, such as 0 or 3, falls to the
    // else branch, which embeds the number; for example, 6 gives "未知定位类型（值：6）".
    return when (locationType) {
        1 -> "GPS定位（高精度）"
        2 -> "网络定位（WiFi/基站）"
        4 -> "离线定位"
        5 -> "最后位置缓存"
        else -> "未知定位类型（值：$locationType）"
    }
}
/**
 * 打印 BusPath 对象的所有信息
 * @param path BusPath 对象
 */
fun printBuspath(path: BusPath) {
    // Each line is a separate Timber debug call with no explicit tag.
    Timber.d("========== BusPathV2 详情 ==========")
    Timber.d("总耗时: ${path.duration} 秒")
    Timber.d("总距离: ${path.distance} 米")
    Timber.d("步行距离: ${path.walkDistance} 米")
    // A null polyline is reported as 0 points instead of failing.
    Timber.d("线路坐标点数: ${path.polyline?.size ?: 0}")
    val steps = path.steps
    // A null or empty step list logs a message and returns, after the path totals have already
    // been logged.
    if (steps.isNullOrEmpty()) {
        Timber.d("路段列表为空")
        return
    }
    Timber.d("路段列表数量: ${steps.size}")
    // Headings are numbered from 1 via index + 1. Each of the six parts is checked on its own, so
    // a step may print several sections or none.
    steps.forEachIndexed { index, step ->
        Timber.d("---------- 第${index + 1} 个路段 ----------")
        // 步行信息
        step.getWalk()?.let { walk ->
            Timber.d("--- 步行信息 ---")
            Timber.d("步行起点: ${walk.origin}")
            Timber.d("步行终点: ${walk.destination}")
            Timber.d("步行距离: ${walk.distance} 米")
            Timber.d("步行耗时: ${walk.duration} 秒")
            Timber.d("步行坐标点数: ${walk.polyline?.size ?: 0}")
            val walkSteps = walk.steps
            if (!walkSteps.isNullOrEmpty()) {
                Timber.d("步行路段数: ${walkSteps.size}")
                walkSteps.forEachIndexed { i, s ->
                    Timber.d("  步行路段${i + 1}: ${s.instruction}, 距离${s.distance}米")
                }
            }
        }
        // 公交线路列表（每条公交线路的全部信息）
        step.getBusLines()?.let { busLines ->
            if (busLines.isNotEmpty()) {
                Timber.d("--- 公交线路列表 (${busLines.size}条) ---")
                // The non-greedy pattern matches only ASCII parentheses. The first match supplies
                // the destination, and every match is removed from the name. Example: "10路(火车站)"
                // becomes "10路" plus "火车站", which is logged as "10路→火车站".
                busLines.forEachIndexed { idx, busLine ->
                    val rawName = busLine.busLineName ?: ""
                    // 正则：括号内的内容
                    val regex = Regex("\\(.*?\\)")
                    // 提取括号内的目的地（如 (公司)）
                    val bracketContent = regex.find(rawName)?.value?.removeSurrounding("(", ")") ?: ""
                    // 剩余的线路名称（去掉所有括号内容后的本体，不去除数字）
                    var formattedName = regex.replace(rawName, "").trim()
                    // 如果有括号内容，追加
                    if (bracketContent.isNotEmpty()) {
                        // The arrow is added only for non-empty bracket content, so a name
                        // containing "()" is left unchanged apart from losing the brackets.
                        formattedName = "$formattedName→$bracketContent"
                    }
                    Timber.d("    公交线路${idx + 1}: ${formattedName}")
                    Timber.d("    公交id：${busLine.busLineId}")
                    Timber.d("    类型: ${busLine.busLineType}")
                    Timber.d("    出发站: ${busLine.departureBusStation?.busStationName}")
                    Timber.d("    到达站: ${busLine.arrivalBusStation?.busStationName}")
                    Timber.d("    终点站: ${busLine.getTerminalStation()}")
                    Timber.d("    耗时: ${busLine.duration}秒")
                    Timber.d("    途经站数: ${busLine.getPassStationNum()}")
                    Timber.d("    公交公司: ${busLine.busCompany}")
                    Timber.d("    城市编码: ${busLine.cityCode}")
                    Timber.d("    起步价: ${busLine.basicPrice} 元")
                    Timber.d("    全程票价: ${busLine.totalPrice} 元")
                    Timber.d("    全程距离: ${busLine.distance} 千米")
                    Timber.d("    首班车时间: ${busLine.firstBusTime}")
                    Timber.d("    末班车时间: ${busLine.lastBusTime}")
                    Timber.d("    始发站: ${busLine.originatingStation}")
                    Timber.d("    外包矩形坐标数: ${busLine.bounds?.size ?: 0}")
                    Timber.d("    沿途坐标数: ${busLine.directionsCoordinates?.size ?: 0}")
                    busLine.passStations?.let { stations ->
                        if (stations.isNotEmpty()) {
                            // Station names are joined with commas, and the line is written only
                            // when the list is non-empty.
                            val stationNames = stations.joinToString(", ") { it.busStationName }
                            Timber.d("    途经站: $stationNames")
                        }
                    }
                    Timber.d("    坐标点数: ${busLine.polyline?.size ?: 0}")
                }
            }
        }
        // 火车信息
        step.getRailway()?.let { railway ->
            Timber.d("--- 火车信息 ---")
            Timber.d("名称: ${railway.name}")
            Timber.d("ID: ${railway.getID()}")
            Timber.d("车次号: ${railway.trip}")
            Timber.d("类型: ${railway.type}")
            Timber.d("耗时: ${railway.time} 秒")
            Timber.d("距离: ${railway.distance} 米")
            // Each railway stop block is logged only when that stop object is non-null.
            railway.departurestop?.let { ds ->
                Timber.d("出发站: ${ds.name}")
                Timber.d("出发站ID: ${ds.getID()}")
                Timber.d("出发站adcode: ${ds.adcode}")
                Timber.d("出发站坐标: ${ds.location}")
                Timber.d("出发站时间: ${ds.time}")
                Timber.d("是否始发站: ${ds.isStart}")
            }
            railway.arrivalstop?.let { as1 ->
                Timber.d("到达站: ${as1.name}")
                Timber.d("到达站ID: ${as1.getID()}")
                Timber.d("到达站adcode: ${as1.adcode}")
                Timber.d("到达站坐标: ${as1.location}")
                Timber.d("到达站时间: ${as1.time}")
                Timber.d("是否终点站: ${as1.isEnd}")
            }
            // Intermediate stops are numbered from 1, each with its time and its getWait() value.
            railway.viastops?.let { stops ->
                if (stops.isNotEmpty()) {
                    Timber.d("途经站数: ${stops.size}")
                    stops.forEachIndexed { i, stop ->
                        Timber.d("  途经站${i + 1}: ${stop.name}, 时间:${stop.time}, 停靠时间:${stop.getWait()}秒")
                    }
                }
            }
            // For alternatives and spaces, only the counts are logged, not the entries themselves.
            railway.alters?.let { alters ->
                if (alters.isNotEmpty()) {
                    Timber.d("备选方案数: ${alters.size}")
                }
            }
            railway.getSpaces()?.let { spaces ->
                if (spaces.isNotEmpty()) {
                    Timber.d("舱位数: ${spaces.size}")
                }
            }
        }
        // 出租车信息
        step.getTaxi()?.let { taxi ->
            Timber.d("--- 出租车信息 ---")
            Timber.d("出发地坐标: ${taxi.origin}")
            Timber.d("目的地坐标: ${taxi.destination}")
            // Taxi origin and destination names come from the getmSname and getmTname getters,
            // printed next to the coordinates above.
            Timber.d("出发地名称: ${taxi.getmSname()}")
            Timber.d("目的地名称: ${taxi.getmTname()}")
            Timber.d("距离: ${taxi.distance} 米")
            Timber.d("耗时: ${taxi.duration} 秒")
        }
        // 入口信息
        step.getEntrance()?.let { entrance ->
            Timber.d("--- 入口信息 ---")
            // Entrance and exit blocks log only a name and a coordinate each.
            Timber.d("入口名称: ${entrance.name}")
            Timber.d("入口坐标: ${entrance.latLonPoint}")
        }
        // 出口信息
        step.getExit()?.let { exit ->
            Timber.d("--- 出口信息 ---")
            Timber.d("出口名称: ${exit.name}")
            Timber.d("出口坐标: ${exit.latLonPoint}")
        }
    }
}
