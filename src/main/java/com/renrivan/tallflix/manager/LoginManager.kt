/*
 * Signs in a tourist with an FCM token, retries on failure, and then loads the saved ids. The
 * shared `isTouristLoginOnGoing` flag keeps one request in flight at a time. A successful login
 * also posts `SPLASH_LOGIN`.
 */
package com.renrivan.tallflix.manager

import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.base.http.request
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.req.TouristLoginReq
import com.renrivan.tallflix.http.apiService
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object LoginManager {
    private val scope = MainScope()
    private var loginRetryCount = 0
    fun touristLogin(fcmToken: String) {
        // A call made while another login is in progress returns at once, so repeated calls cannot
        // stack.
        if (UserManager.isTouristLoginOnGoing) return

        UserManager.isTouristLoginOnGoing = true
        scope.launch {
            request({
                apiService.touristLogin(TouristLoginReq(fcmToken))
            }, {
                // The flag is cleared before any retry, or the retried `touristLogin` would return
                // early.
                UserManager.isTouristLoginOnGoing = false
                if (it != null) {
                    UserManager.saveUserData(it)
                    getSaveIds()
                    LiveEventBus.get<Boolean>("SPLASH_LOGIN").postDelay(true, 150)
                } else {
                    // 服务器返回成功但是data为空
                    retryTouristLogin(fcmToken)

                }
            }, {
                UserManager.isTouristLoginOnGoing = false
                // 服务器返回失败
                retryTouristLogin(fcmToken)
            })
        }
    }

    private fun retryTouristLogin(fcmToken: String) {
        // The counter is shared by all calls, so at most ten retries run in total, each 400 ms
        // apart.
        if (loginRetryCount < 10) {
            loginRetryCount++
            scope.launch {
                delay(400L)
                touristLogin(fcmToken)
            }
        }
    }

    fun getSaveIds() {
        scope.launch {
            request({
                apiService.getSaveIds()
            }, {
                // A null or empty list keeps the existing `saveMap` entries.
                if (!it.isNullOrEmpty()) {
                    UserManager.saveMap.clear()
                    it.forEach { id ->
                        UserManager.saveMap[id] = id
                    }
                }
            })
        }
    }
}
