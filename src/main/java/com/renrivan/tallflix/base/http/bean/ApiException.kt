/*
 * IOException that carries an app error code, a user-facing message and a log text, built from an
 * ApiError category or from explicit values.
 */
package com.renrivan.tallflix.base.http.bean

import com.blankj.utilcode.util.StringUtils
import com.renrivan.tallflix.base.R
import java.io.IOException

/*
* 根据ApiError 自定义错误信息
* */
class ApiException : IOException {
    var errorMsg: String
    var errCode: Int
    var errorLog: String?

    var throwable: Throwable?

    constructor(error: ApiError, e: Throwable?) : super() {
        errCode = error.key
        errorMsg = error.value
        errorLog = e?.message
        throwable = e
    }

    constructor(
        errCode: Int, error: String?, errorLog: String? = "",
        throwable: Throwable? = null
    ) : super(error) {
        // A null message falls back to the unknown-error string, and a null errorLog falls back to
        // this message.
        this.errorMsg = error ?: StringUtils.getString(R.string.base_unknown_api_error)
        this.errCode = errCode
        this.errorLog = errorLog ?: this.errorMsg
        this.throwable = throwable
    }
}
