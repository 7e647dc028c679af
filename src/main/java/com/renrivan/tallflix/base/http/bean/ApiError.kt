package com.renrivan.tallflix.base.http.bean

import com.blankj.utilcode.util.StringUtils
import com.renrivan.tallflix.base.R

/*
    * 包含针对每个典型应用场景的错误类型和处理方式。
* */
enum class ApiError(val key: Int, val value: String) {
    //基本错误
    UNKNOWN(10000, StringUtils.getString(R.string.base_unknown_api_error)),

    //转换异常
    PARSE_ERROR(10001, StringUtils.getString(R.string.base_parse_api_error)),

    //网络问题
    NETWORK_ERROR(10002, StringUtils.getString(R.string.base_net_api_error)),

    //证书出错
    SSL_ERROR(10004, StringUtils.getString(R.string.base_certificate_api_error)),

    //连接超时
    TIMEOUT_ERROR(10006, StringUtils.getString(R.string.base_timeout_api_error));
}
