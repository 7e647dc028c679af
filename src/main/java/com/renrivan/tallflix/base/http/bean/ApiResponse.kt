/*
 * Generic wrapper for the server's JSON reply.
 */
package com.renrivan.tallflix.base.http.bean

/* 接口统一返回的数据格式 */
data class ApiResponse<T>(
    val code: Int? = 0,
    val msg: String? = null,
    val data: T? = null,
    // 请求唯一ID
    val requestId: String? = null
) {

    /**
     * Only a code of exactly 200 is success; null, the default 0 and every other value are not.
     */
    fun isSuccess(): Boolean {
        return code != null && code == 200
    }

    val responseCode: Int get() {
        return code ?: 0
    }

    val responseData: T? get() {
        return data
    }

    val responseMsg: String? get() {
        return msg
    }

    fun getRequestIdString(): String? {
        return requestId
    }
}
