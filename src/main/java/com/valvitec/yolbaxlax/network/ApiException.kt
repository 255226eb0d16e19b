package com.valvitec.yolbaxlax.network

/**
 * 业务层异常——响应体 code != 0 等业务失败
 */
class ApiException(message: String, val code: Int = 0) : Exception(message)
