/*
 * Runs an API call in a coroutine and routes each outcome to callbacks. The suspend block fetches
 * an ApiResponse, handleResponse checks it and passes its data to success, and any throwable from
 * either stage is turned by HttpExceptionHandle into an ApiException for an optional toast and the
 * error callback. The two BaseViewModel variants launch in viewModelScope and wrap the fetch in
 * SHOW_LOADING_EVENT and HIDE_LOADING_EVENT posts on LiveEventBus. The CoroutineScope variant
 * posts no loading events and shows no toast by default. A response with code 401 also posts
 * LOGIN_TOKEN_EVENT before the success check.
 */
package com.renrivan.tallflix.base.http

import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.base.R
import com.renrivan.tallflix.base.base.vm.BaseViewModel
import com.renrivan.tallflix.base.http.bean.ApiException
import com.renrivan.tallflix.base.http.bean.ApiResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch


/**
 * 请求回去实体类，进行判断请求结果
 *
 * @param block ApiResponse<T>
 * @param success 成功回调
 * @param error 失败回调
 * @param isShowErrorToast Boolean 是否显示默认错误信息
 * @param isShowDialog Boolean 是否显示请求dialog
 */
fun <T> BaseViewModel.processApi(
    block: suspend () -> ApiResponse<T>,
    success: suspend CoroutineScope.(T) -> Unit = {},
    error: suspend CoroutineScope.(ApiException) -> Unit = {},
    isShowErrorToast: Boolean = true,
    isShowDialog: Boolean = true
) {
    viewModelScope.launch {
        runCatching {
            if (isShowDialog) {
                // The show event carries an empty string here, whereas request posts
                // loadingMessage.
                LiveEventBus.get<String>("SHOW_LOADING_EVENT").post("")
            }
            block()
        }.onSuccess {
            // Hide is posted before handleResponse runs, so the loading pair closes even when the
            // response is then rejected or success throws.
            if (isShowDialog) {
                LiveEventBus.get<Boolean>("HIDE_LOADING_EVENT").post(true)
            }
            // 处理业务结果
            runCatching {
                // Anything thrown here, either a non-success ApiException or an error inside the
                // success callback, goes to the inner onFailure below, because the outer
                // runCatching has already finished.
                handleResponse(it) { data ->
                    success(data)
                }
            }.onFailure { e ->
                if (e is CancellationException) throw e
                // A CancellationException was rethrown just above, so a cancelled scope stops here
                // instead of reporting an error.
                e.printStackTrace()
                val exception = HttpExceptionHandle.handleException(e)
                if (isShowErrorToast) ToastUtils.showShort(exception.errorMsg)
                error(exception)
            }
        }.onFailure {
            if (isShowDialog) {
                LiveEventBus.get<Boolean>("HIDE_LOADING_EVENT").post(true)
            }
            it.printStackTrace()
            // This branch handles failures of block or of the show post. A throwable whose message
            // is exactly "Job was cancelled" is printed but gets no toast or error callback,
            // though the hide event was still posted.
            if (it.message != "Job was cancelled") {
                val exception = HttpExceptionHandle.handleException(it)
                //是否需要显示错误弹窗
                if (isShowErrorToast) ToastUtils.showShort(exception.errorMsg)
                error(exception)
            }
        }
    }
}


/**
 * 请求回去实体类，进行判断请求结果
 *
 * @param block ApiResponse<T>
 * @param success Function1<T, Unit> 成功回调
 * @param error Function1<ApiException, Unit> 失败回调
 * @param isShowErrorToast Boolean 是否显示默认错误信息
 * @param isShowDialog Boolean 是否显示请求dialog
 * @param loadingMessage String 请求dialog显示的文字
 */
fun <T> BaseViewModel.request(
    block: suspend () -> ApiResponse<T>,
    success: (T) -> Unit = {},
    error: (ApiException) -> Unit = {},
    isShowErrorToast: Boolean = true,
    isShowDialog: Boolean = true,
    loadingMessage: String = StringUtils.getString(R.string.base_request_net_ing),
): Job {
    // The returned Job lets the caller cancel the request. Unlike processApi, success and error
    // are plain functions called from inside the coroutine.
    return viewModelScope.launch {
        runCatching {
            if (isShowDialog) {
                LiveEventBus.get<String>("SHOW_LOADING_EVENT").post(loadingMessage)
            }
            block()
        }.onSuccess {
            if (isShowDialog) {
                LiveEventBus.get<Boolean>("HIDE_LOADING_EVENT").post(true)
            }
            // 处理业务结果
            runCatching {
                handleResponse(it) {
                    success(it)
                }
            }.onFailure { e ->
                e.printStackTrace()
                // No CancellationException is rethrown here, so one raised during handleResponse
                // or success is mapped and reported like any other failure.
                val exception = HttpExceptionHandle.handleException(e)
                if (isShowErrorToast) ToastUtils.showShort(exception.errorMsg)
                error(exception)
            }
        }.onFailure {
            if (isShowDialog) {
                LiveEventBus.get<Boolean>("HIDE_LOADING_EVENT").post(true)
            }
            it.printStackTrace()
            // This uses the same message test as processApi, with an early return in place of a
            // wrapping if.
            if (it.message == "Job was cancelled") return@onFailure
            val exception = HttpExceptionHandle.handleException(it)
            //是否需要显示错误弹窗
            if (isShowErrorToast) ToastUtils.showShort(exception.errorMsg)
            error(exception)
        }
    }
}

/**
 * 无ViewModel的请求
 * 请求回去实体类，进行判断请求结果
 *
 * @param block ApiResponse<T>
 * @param success Function1<T, Unit> 成功回调
 * @param error Function1<ApiException, Unit> 失败回调
 * @param isShowErrorToast Boolean 是否显示默认错误信息
 */
fun <T> CoroutineScope.request(
    block: suspend () -> ApiResponse<T>,
    success: (T) -> Unit = {},
    error: (ApiException) -> Unit = {},
    isShowErrorToast: Boolean = false,
): Job {
    // The coroutine is launched in the receiver scope, so its lifetime follows the caller rather
    // than a ViewModel.
    return this.launch {
        runCatching {
            block()
        }.onSuccess {
            // 处理业务结果
            runCatching {
                handleResponse(it) {
                    success(it)
                }
            }.onFailure { e ->
                e.printStackTrace()
                val exception = HttpExceptionHandle.handleException(e)
                if (isShowErrorToast) ToastUtils.showShort(exception.errorMsg)
                error(exception)
            }
        }.onFailure {
            it.printStackTrace()
            if (it.message == "Job was cancelled") return@onFailure
            val exception = HttpExceptionHandle.handleException(it)
            //是否需要显示错误弹窗
            if (isShowErrorToast) ToastUtils.showShort(exception.errorMsg)
            error(exception)
        }
    }
}

/**
 * 处理返回
 *
 * @param response ApiResponse<T>
 * @param success 成功回调
 */
suspend fun <T> handleResponse(response: ApiResponse<T>, success: suspend CoroutineScope.(T) -> Unit) {
    // coroutineScope supplies the CoroutineScope receiver that success needs.
    coroutineScope {
        //登录过期
        if (response.code == 401) {
            //发送登录过期事件
            LiveEventBus.get<Boolean>("LOGIN_TOKEN_EVENT").post(true)
        }
        // The login event is posted before this check, so a 401 rejected here yields both
        // LOGIN_TOKEN_EVENT and an ApiException.
        if (!response.isSuccess()) { //说明 ：请求 Api 接口异常
            // responseMsg fills both message arguments.
            throw ApiException(response.responseCode, response.responseMsg, response.responseMsg)
        }
        // The cast is unchecked because T is erased, so a payload of the wrong type surfaces only
        // where success uses the value.
        @Suppress("UNCHECKED_CAST")
        success(response.responseData as T)
    }
}
