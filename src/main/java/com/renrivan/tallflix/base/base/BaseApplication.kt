package com.renrivan.tallflix.base.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.base.http.Urls
import com.renrivan.tallflix.base.manager.AppManager
import com.renrivan.tallflix.base.manager.DeviceManager
import com.renrivan.tallflix.base.manager.NotificationManager
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.utils.MMKVUtils
import com.renrivan.tallflix.base.widget.RefreshLayout
import com.renrivan.tallflix.manager.DeepLinkManager
import com.renrivan.tallflix.utils.AnalyticsUtils
import com.yj.attribution.CustomAttributionManager
import com.yj.attribution.bean.CustomAttributionBean

/**
 * The app's Application. It keeps the process-wide instance and the push token, and does the start
 * duties the rest of the code relies on: storage, server setting, routes, refresh defaults,
 * analytics, notification channel, device id, the saved user, the attribution answer's handlers,
 * the activity stack and the background event.
 */
open class BaseApplication : Application() {

    /**
     * Firebase push token: MyFirebaseMessagingService writes it, the logins send it.
     */
    @JvmField
    var fcmToken: String = ""

    fun getFcmToken(): String = fcmToken

    /**
     * Activities started and not yet stopped. When it falls back to 0 the app went to the
     * background.
     */
    private var startedActivities = 0

    override fun onCreate() {
        super.onCreate()
        instance = this
        Utils.init(this)
        MMKVUtils.initMMKV(this)
        // The server setting TestToolActivity stores; read before anything builds the API services.
        // A host without the stored setting (the tests, the start command) may give it as a system property.
        (MMKVUtils.getString("TEST_BASE_URL", null) ?: System.getProperty("TEST_BASE_URL"))
            ?.takeIf { it.isNotEmpty() }?.let { Urls.BASE_URL = it }
        (MMKVUtils.getString("TEST_H5_BASE_URL", null) ?: System.getProperty("TEST_H5_BASE_URL"))
            ?.takeIf { it.isNotEmpty() }?.let { Urls.H5_URL = it }
        ARouter.init(this)
        RefreshLayout.init()
        AnalyticsUtils.initSensors()
        NotificationManager.createNotificationChannel()
        if (DeviceManager.cid.isNullOrEmpty()) DeviceManager.cid = DeviceManager.generatedCid()
        UserManager.getUserData()
        CustomAttributionManager.getInstance().setAttributionListener(object : CustomAttributionManager.AttributionListener {
            override fun onMatch(bean: CustomAttributionBean) = DeepLinkManager.parseInstallReferrer(bean)
            override fun onNotMatch() = DeepLinkManager.onInstallReferrerNotMatch()
        })
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                AppManager.instance.addActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                startedActivities++
            }

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                startedActivities--
                // A configuration change restarts the activity at once: that is no trip to the background.
                if (startedActivities == 0 && !activity.isChangingConfigurations) {
                    LiveEventBus.get<Boolean>("APP_BACKGROUND_EVENT").post(true)
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                AppManager.instance.removeActivity(activity)
            }
        })
    }

    /**
     * Starts the AppLovin MAX SDK (RewardedAdManager.initApplovin). The MAX SDK here is a stand-in
     * whose rewarded ads need no start-up, so there is nothing to do.
     */
    fun initApplovin() {
    }

    companion object {
        lateinit var instance: BaseApplication

        /**
         * The function form some callers use; the JVM name keeps it apart from the property's getter.
         */
        @JvmName("requireInstance")
        fun getInstance(): BaseApplication = instance
    }
}
