/*
 * Wraps the Sensors Data Android SDK for the app's analytics. initSensors starts the SDK with the
 * server URL from AppConsts, then registers super properties through sharedInstance, which only
 * works after startWithConfigOptions has run. The two timer helpers call the SDK directly. Each
 * per-screen helper builds a fresh JSONObject that starts with page_name, adds fields specific to
 * that screen, and passes it with an event name to track. Every method wraps its body in
 * runCatching and prints the stack trace on failure, so no analytics exception reaches the caller.
 * Nullable strings are mostly turned into empty strings with orEmpty before they are put.
 */
package com.renrivan.tallflix.utils

import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.constant.AppConsts
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.utils.AppUtils
import org.json.JSONObject

/**
 * Holds no fields. Each helper builds a local JSONObject per call, so concurrent calls share no
 * mutable state inside this object.
 */
object AnalyticsUtils {

    /**
     * Starts the SDK against BaseApplication.instance and then registers the super properties. It
     * reads that instance, so call it only once the application object is set.
     */
    fun initSensors() {
        val saConfigOptions = SAConfigOptions(AppConsts.SA_SERVER_URL)
        // Turns off the SDK's own logging. The stack traces printed by the helpers' onFailure
        // blocks do not depend on this setting.
        saConfigOptions.enableLog(false)
        saConfigOptions.setAutoTrackEventType(3)
        // Turns on the SDK's JavaScript bridge option, so web content that uses the SDK bridge can
        // report through this native instance.
        saConfigOptions.enableJavaScriptBridge(true)
        SensorsDataAPI.startWithConfigOptions(BaseApplication.instance, saConfigOptions)
        // Runs after the start call on purpose, because registerSuperProperties goes through
        // sharedInstance, which the preceding line configures.
        registerSuperProperties()
    }

    /**
     * Super properties are values the SDK attaches to the events it records after registration.
     * Three values here are fixed strings and app_install_time comes from AppUtils. Any exception
     * while building or registering is printed and leaves nothing registered, because the register
     * call comes last.
     */
    private fun registerSuperProperties() {
        runCatching {
            val properties = JSONObject()
            properties.put("product_line", "Tallflix")
            properties.put("platform", "Android")
            properties.put("apk_channel", "google")
            // The install time is read once, here, when registration runs. It is not re-read per
            // event.
            properties.put("app_install_time", AppUtils.getInstallTime())
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Starts an SDK duration timer keyed by eventName. Pair it with trackTimerEnd using the
     * identical name, for example trackTimerStart("watch") then trackTimerEnd("watch"), so that
     * the SDK can attach the elapsed time to that event.
     */
    fun trackTimerStart(eventName: String) {
        runCatching {
            SensorsDataAPI.sharedInstance().trackTimerStart(eventName)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Ends the timer for eventName and records the event with the SDK, passing properties through
     * unchanged. The default null means no extra properties. Unlike the screen helpers, this call
     * goes to sharedInstance directly rather than through track.
     */
    fun trackTimerEnd(eventName: String, properties: JSONObject? = null) {
        runCatching {
            SensorsDataAPI.sharedInstance().trackTimerEnd(eventName, properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    // Events are currently not sent to the SDK.
    fun track(eventName: String, properties: JSONObject? = null) {
        runCatching {
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 发现页浏览页
     */
    fun discoverBrowse() {
        // The helpers below all follow this pattern: a new JSONObject, page_name first, then the
        // screen's fields, then track last. An exception while putting any field therefore skips
        // the track call and only prints the stack trace.
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "DiscoverPage")
            track("discoverpage_pv", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 搜索框点击
     */
    fun discoverSearchClick() {
        runCatching {
            // Uses the same page_name as discoverBrowse, so only the event name separates the page
            // view from the search click.
            val properties = JSONObject()
            properties.put("page_name", "DiscoverPage")
            track("discover_search_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 历史按钮点击
     * @param entranceType 历史按钮所在位置
     * @param pageName 历史按钮所在页面名称
     */
    fun historyClick(entranceType: String, pageName: String) {
        runCatching {
            val properties = JSONObject()
            // page_name comes from the caller rather than being fixed, because the history button
            // can sit on more than one page. entranceType is stored under history_entrance.
            properties.put("page_name", pageName)
            properties.put("history_entrance", entranceType)
            track("discover_history_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Banner点击
     * @param seriesId 剧集ID
     * @param destinationType 点击后跳转页面类型
     * @param positionIndex banner在页面中位置
     */
    fun discoverBannerClick(seriesId: String?, destinationType: Int, positionIndex: Int) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "DiscoverPage")
            // jump_type and position_index are put as strings. For example, destinationType 0 and
            // positionIndex 2 become "0" and "2".
            properties.put("jump_type", destinationType.toString())
            properties.put("position_index", positionIndex.toString())
            // series_id is attached only when destinationType is 0. For any other value, such as
            // 1, the key is absent rather than empty. A null seriesId with destinationType 0 is
            // sent as "".
            if (destinationType == 0) {
                properties.put("series_id", seriesId.orEmpty())
            }
            track("discover_banner_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 栏目内容点击
     */
    fun discoverColumnContentClick(
        seriesId: String?,
        sectionName: String,
        type: String,
        sectionPosition: Int,
    ) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "DiscoverPage")
            // The caller's type parameter is stored under section_category, next to section_name.
            properties.put("section_name", sectionName)
            properties.put("section_category", type)
            properties.put("series_id", seriesId.orEmpty())
            // position_index is put as an Int here, so sectionPosition 3 is stored as the number
            // 3, whereas discoverBannerClick stores a string.
            properties.put("position_index", sectionPosition)
            track("discover_banner_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 瀑布流活动点击
     * @param destinationType 点击后跳转页面类型
     */
    fun discoverWaterClick(seriesId: String?, positionIndex: Int, destinationType: Int) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "DiscoverPage")
            // position_index is put as a string but jump_type as an Int. For example,
            // positionIndex 4 and destinationType 2 give "4" and 2, and no series_id key.
            properties.put("position_index", positionIndex.toString())
            properties.put("jump_type", destinationType)
            // As in discoverBannerClick, series_id is attached only when destinationType is 0,
            // with null sent as "".
            if (destinationType == 0) {
                properties.put("series_id", seriesId.orEmpty())
            }
            track("discover_waterfall_activity_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 快捷按钮点击
     */
    fun discoverQuickAccessClick(seriesId: String?, episodeNumber: Int) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "DiscoverPage")
            properties.put("series_id", seriesId.orEmpty())
            // episode_number is put as a string, so 12 becomes "12". The other episode-based
            // helpers in this object do the same.
            properties.put("episode_number", episodeNumber.toString())
            track("discover_quickaccess_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 短视频Tab浏览页
     */
    fun shortsBrowse() {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "ShortsPage")
            track("shortspage_pv", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 短视频浏览
     */
    fun shortsExposure(seriesId: String?, episodeNumber: Int) {
        // shortsExposure, shortsPlayStart and shortsPlayContinue build the same three properties,
        // so only the event name tells the three records apart.
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "ShortsPage")
            properties.put("series_id", seriesId.orEmpty())
            properties.put("episode_number", episodeNumber.toString())
            track("shorts_exposure", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 短视频开始播放
     */
    fun shortsPlayStart(seriesId: String?, episodeNumber: Int) {
        // Same keys as shortsExposure. A null seriesId is sent as "", so series_id is always
        // present.
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "ShortsPage")
            properties.put("series_id", seriesId.orEmpty())
            properties.put("episode_number", episodeNumber.toString())
            track("shorts_play_start", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 短视频播放继续
     */
    fun shortsPlayContinue(seriesId: String?, episodeNumber: Int) {
        // Same keys as shortsPlayStart. Only the event name marks this as a continued play.
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "ShortsPage")
            properties.put("series_id", seriesId.orEmpty())
            properties.put("episode_number", episodeNumber.toString())
            track("shorts_play_continue", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 视频播放页浏览页
     */
    fun videoPlayBrowse(category1: String?, category2: String?) {
        // Null categories become empty strings, so both source_from_category keys are always
        // present on this page view.
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "VideoPlayPage")
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("source_from_category2", category2.orEmpty())
            track("videoplay_pv", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 播放页剧集曝光
     */
    fun videoPlayEpExposure(
        seriesId: String?,
        episodeNumber: Int,
        category1: String?,
        category2: String?,
    ) {
        // Carries the same series, episode and category keys as the other VideoPlayPage episode
        // events, so those events can be joined on series_id and episode_number.
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "VideoPlayPage")
            properties.put("series_id", seriesId.orEmpty())
            properties.put("episode_number", episodeNumber.toString())
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("source_from_category2", category2.orEmpty())
            track("videoPlay_episode_exposure", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 剧集开始播放
     * @param isFree 是否免费
     */
    fun videoPlayEpStart(
        seriesId: String?,
        episodeNumber: Int,
        isFree: Boolean,
        category1: String?,
        category2: String?,
    ) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "VideoPlayPage")
            properties.put("series_id", seriesId.orEmpty())
            properties.put("episode_number", episodeNumber.toString())
            // is_free is supplied by the caller as a boolean and stored as a JSON boolean, not a
            // string.
            properties.put("is_free", isFree)
            // is_auto_unlock is read from UserManager at the moment this runs, not passed in by
            // the caller.
            properties.put("is_auto_unlock", UserManager.isAutoUnlock())
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("source_from_category2", category2.orEmpty())
            track("videoPlay_episode_start", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 剧集续看
     */
    fun videoPlayEpContinue(
        seriesId: String?,
        episodeNumber: Int,
        category1: String?,
        category2: String?,
    ) {
        // Same keys as videoPlayEpExposure. Only the event name differs.
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "VideoPlayPage")
            properties.put("series_id", seriesId.orEmpty())
            properties.put("episode_number", episodeNumber.toString())
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("source_from_category2", category2.orEmpty())
            track("videoPlay_episode_continue", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 底部充值弹窗曝光
     */
    fun topUpDialogExposure(
        seriesId: String?,
        episodeNumber: Int,
        category1: String?,
        category2: String?,
    ) {
        // Uses page_name VideoPlayPage because the bottom top-up dialog is recorded as part of the
        // play page, with the episode that was showing.
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "VideoPlayPage")
            properties.put("series_id", seriesId.orEmpty())
            properties.put("episode_number", episodeNumber.toString())
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("source_from_category2", category2.orEmpty())
            track("videoPlayBottom_pop_topup_exposure", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 底部充值弹窗点击
     * @param hintMessage 角标文案
     */
    fun topUpDialogClick(
        seriesId: String?,
        episodeNumber: Int,
        category1: String?,
        category2: String?,
        tagId: String?,
        productId: String?,
        hintMessage: String?,
        position: Int,
        type: String = "recharge",
    ) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "VideoPlayPage")
            properties.put("series_id", seriesId.orEmpty())
            properties.put("episode_number", episodeNumber.toString())
            // type defaults to "recharge" when the caller omits it.
            properties.put("type", type)
            // tagId is put without orEmpty. org.json's put removes the key when the value is null,
            // so a null tagId leaves recharge_tag_id out instead of sending "", unlike productId
            // on the next line.
            properties.put("recharge_tag_id", tagId)
            properties.put("recharge_tier_id", productId.orEmpty())
            properties.put("corner_text", hintMessage.orEmpty())
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("source_from_category2", category2.orEmpty())
            // position is stored as a number, not a string.
            properties.put("position_index", position)
            track("videoPlay_bottom_pop_topup_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 充值金额曝光
     */
    fun topUpDialogPaymentExposure(
        tagId: String?,
        productId: String,
        category1: String?,
        category2: String?,
    ) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "VideoPlayPage")
            // productId is non-null here and is put as given. A null tagId again leaves
            // recharge_tag_id out of the record.
            properties.put("recharge_tag_id", tagId)
            properties.put("recharge_tier_id", productId)
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("source_from_category2", category2.orEmpty())
            track("videoPlay_bottom_pop_payment_exposure", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 充值金额点击
     */
    fun topUpDialogPaymentClick(
        tagId: String?,
        productId: String,
        category1: String?,
        category2: String?,
    ) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "VideoPlayPage")
            // Same key set as topUpDialogPaymentExposure, with a null tagId dropping
            // recharge_tag_id.
            properties.put("recharge_tag_id", tagId)
            properties.put("recharge_tier_id", productId)
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("source_from_category2", category2.orEmpty())
            track("videoPlay_bottom_pop_payment_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 剧集解锁曝光
     */
    fun unlockExposure(
        seriesId: String?,
        episodeNumber: Int,
        category1: String?,
        category2: String?,
    ) {
        // Records that the unlock prompt was shown for this episode, with the same key set as the
        // other VideoPlayPage episode events.
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "VideoPlayPage")
            properties.put("series_id", seriesId.orEmpty())
            properties.put("episode_number", episodeNumber.toString())
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("source_from_category2", category2.orEmpty())
            track("videoPlay_episode_unlock_exposure", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 自动解锁点击
     */
    fun autoUnlockClick(
        seriesId: String?,
        episodeNumber: Int,
        category1: String?,
        category2: String?,
    ) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "VideoPlayPage")
            properties.put("series_id", seriesId.orEmpty())
            properties.put("episode_number", episodeNumber.toString())
            // is_auto_unlock is read from UserManager at click time. Whether it shows the value
            // before or after the toggle depends on when the caller invokes this helper relative
            // to updating UserManager.
            properties.put("is_auto_unlock", UserManager.isAutoUnlock())
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("source_from_category2", category2.orEmpty())
            track("videoPlay_episode_unlock_auto-unlock_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 视频播放页退出
     */
    fun videoPlayExit(
        seriesId: String?,
        episodeNumber: Int,
        category1: String?,
        category2: String?,
    ) {
        // Carries the series and episode that were on screen at exit, with null values sent as "".
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "VideoPlayPage")
            properties.put("series_id", seriesId.orEmpty())
            properties.put("episode_number", episodeNumber.toString())
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("source_from_category2", category2.orEmpty())
            track("videoPlay_exit", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 充值页浏览页
     */
    fun topUpBrowse(category1: String?, category2: String?) {
        // Page view for the top-up page, with only the two category keys besides page_name.
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "TopUpPage")
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("source_from_category2", category2.orEmpty())
            track("topuppage_pv", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 充值按钮点击
     */
    fun topUpClick(
        seriesId: String?,
        episodeNumber: Int,
        category1: String?,
        category2: String?,
        tagId: String?,
        productId: String,
        hintMessage: String?,
        position: Int,
        type: String = "recharge",
    ) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "TopUpPage")
            properties.put("series_id", seriesId.orEmpty())
            properties.put("episode_number", episodeNumber.toString())
            // The caller's type goes under product_type here, whereas topUpDialogClick stores the
            // same parameter under type.
            properties.put("product_type", type)
            // A null tagId leaves recharge_tag_id out of the record, while productId is non-null
            // and always present.
            properties.put("recharge_tag_id", tagId)
            properties.put("recharge_tier_id", productId)
            properties.put("corner_text", hintMessage.orEmpty())
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("source_from_category2", category2.orEmpty())
            properties.put("position_index", position)
            // is_default_selected is always false from this helper. No parameter controls it.
            properties.put("is_default_selected", false)
            track("topup_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 支付充值方式曝光
     */
    fun topUpPaymentExposure(
        tagId: String?,
        productId: String,
        category1: String?,
        category2: String?,
    ) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "TopUpPage")
            // tagId passes through orEmpty here, so a null becomes "" and the key is always
            // present.
            properties.put("recharge_tag_id", tagId.orEmpty())
            properties.put("recharge_tier_id", productId)
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("source_from_category2", category2.orEmpty())
            track("topup_payment_exposure", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 支付充值方式点击
     */
    fun topUpPaymentClick(
        tagId: String?,
        productId: String,
        category1: String?,
        category2: String?,
    ) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "TopUpPage")
            // tagId is put directly, so a null removes recharge_tag_id instead of sending "".
            properties.put("recharge_tag_id", tagId)
            properties.put("recharge_tier_id", productId)
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("source_from_category2", category2.orEmpty())
            track("topup_payment_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 登录页浏览页
     */
    fun loginBrowse(category1: String?) {
        // Login page view with only the entry category. A null category becomes "".
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "LoginPage")
            properties.put("source_from_category1", category1.orEmpty())
            track("loginpage_pv", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 我的Tab浏览页
     */
    fun profileBrowse() {
        runCatching {
            val properties = JSONObject()
            // Page view with page_name only. It carries no category keys.
            properties.put("page_name", "ProfilePage")
            track("profilepage_pv", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 我的Tab登录按钮点击
     */
    fun profileLoginClick() {
        // This no-argument overload sends profile_login_click. The overload with (pageName,
        // category1) further down sends profile_banner_login_click, and Kotlin picks between them
        // by the arguments passed.
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "ProfilePage")
            track("profile_login_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 我的Tab充值按钮点击
     */
    fun profileTopUpClick() {
        // Records only page_name ProfilePage.
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "ProfilePage")
            track("profile_topup_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * upcoming剧集详情页浏览页
     */
    fun upcomingDetailBrowse(category1: String?, category2: String?) {
        // Page view for the upcoming detail page, with both categories sent as "" when null.
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "UpcomingDetailPage")
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("source_from_category2", category2.orEmpty())
            track("upcomingdetailpage_pv", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 搜索页浏览页
     */
    fun searchPageBrowse(category1: String?) {
        // Search page view, with one category key.
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "SearchPage")
            properties.put("source_from_category1", category1.orEmpty())
            track("searchpage_pv", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 观看历史页浏览页
     */
    fun watchHistoryBrowse(category1: String?, category2: String?) {
        // Watch-history page view. Both categories are always present, possibly as "".
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "WatchHistoryPage")
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("source_from_category2", category2.orEmpty())
            track("watchhistorypage_pv", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 追剧页浏览页
     */
    fun myListBrowse(category1: String?, category2: String?) {
        // My-list page view, with the same key set as watchHistoryBrowse but a different page_name
        // and event name.
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "MyListPage")
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("source_from_category2", category2.orEmpty())
            track("mylistpage_pv", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 观看历史/追剧列表短剧点击
     */
    fun historyMyListClick(
        seriesId: String?,
        pageName: String,
        tabName: String,
        category1: String?,
        category2: String?,
    ) {
        runCatching {
            val properties = JSONObject()
            // page_name is supplied by the caller, so this one event serves both the history list
            // and the my-list page, and tabName is stored under tab_name.
            properties.put("page_name", pageName)
            properties.put("series_id", seriesId.orEmpty())
            properties.put("tab_name", tabName)
            // category1 is put without orEmpty, so a null removes source_from_category1, while
            // category2 on the next line is sent as "".
            properties.put("source_from_category1", category1)
            properties.put("source_from_category2", category2.orEmpty())
            track("history_mylist_shorts_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 短剧详情页 pv
     */
    fun videoDetailPageBrowse(category1: String) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "ShortsDetailPage")
            // category1 is a non-null String, so callers must supply a value and the key is always
            // present.
            properties.put("source_from_category1", category1)
            track("shortsdetailpage_pv", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Records the my-wallet page view with page_name MyWalletPage and source_from_category1, which
     * is sent as "" when null.
     */
    fun myWalletPageBrowse(category1: String?) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "MyWalletPage")
            properties.put("source_from_category1", category1.orEmpty())
            track("mywalletpage_pv", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Builds the same properties as discoverQuickAccessClick under a different event name, so
     * exposure and click can be matched on series_id and episode_number.
     */
    fun discoverQuickAccessExposure(seriesId: String?, episodeNumber: Int) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "DiscoverPage")
            properties.put("series_id", seriesId.orEmpty())
            properties.put("episode_number", episodeNumber.toString())
            track("discover_quickaccess_exposure", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * All four values pass through orEmpty, so every key is present even when the caller has no
     * tag or product.
     */
    fun topUpDialogPaymentClose(
        tagId: String?,
        productId: String?,
        category1: String?,
        category2: String?,
    ) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "VideoPlayPage")
            properties.put("recharge_tag_id", tagId.orEmpty())
            properties.put("recharge_tier_id", productId.orEmpty())
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("source_from_category2", category2.orEmpty())
            track("videoPlay_bottom_pop_payment_close", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Records a click on the dialog's "more" entry with the usual VideoPlayPage series, episode
     * and category keys.
     */
    fun topUpDialogMoreClick(
        seriesId: String?,
        episodeNumber: Int,
        category1: String?,
        category2: String?,
    ) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "VideoPlayPage")
            properties.put("series_id", seriesId.orEmpty())
            properties.put("episode_number", episodeNumber.toString())
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("source_from_category2", category2.orEmpty())
            track("videoPlay_bottom_pop_topup_more_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Puts the same keys as topUpPaymentExposure under page_name TopUpPage, except that a null
     * tagId drops recharge_tag_id here, whereas topUpPaymentExposure sends "".
     */
    fun topUpExposure(
        tagId: String?,
        productId: String,
        category1: String?,
        category2: String?,
    ) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "TopUpPage")
            properties.put("recharge_tag_id", tagId)
            properties.put("recharge_tier_id", productId)
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("source_from_category2", category2.orEmpty())
            track("topup_payment_exposure", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Every value passes through orEmpty. The event name is the same as topUpDialogPaymentClose's,
     * so page_name TopUpPage versus VideoPlayPage is what separates the two in the data.
     */
    fun topUpPaymentClose(
        tagId: String?,
        productId: String?,
        category1: String?,
        category2: String?,
    ) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "TopUpPage")
            properties.put("recharge_tag_id", tagId.orEmpty())
            properties.put("recharge_tier_id", productId.orEmpty())
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("source_from_category2", category2.orEmpty())
            track("videoPlay_bottom_pop_payment_close", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * loginType defaults to "Google" when omitted and is stored under login_method.
     */
    fun loginClick(
        category1: String?,
        loginType: String = "Google",
    ) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "LoginPage")
            properties.put("login_method", loginType)
            properties.put("source_from_category1", category1.orEmpty())
            track("login_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Records only page_name ProfilePage for the wallet entry click.
     */
    fun profileMyWalletClick() {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "ProfilePage")
            track("profile_mywallet_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Records only page_name ProfilePage for the settings entry click.
     */
    fun profileSettingClick() {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "ProfilePage")
            track("profile_setting_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * isOpen comes from the caller and is stored as a boolean under is_auto_unlock_enabled, unlike
     * autoUnlockClick, which reads UserManager itself.
     */
    fun settingAutoUnlockClick(category1: String?, isOpen: Boolean) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "SettingsPage")
            properties.put("is_auto_unlock_enabled", isOpen)
            properties.put("source_from_category1", category1.orEmpty())
            track("setting_auto_unlock_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Records the notification setting click with page_name SettingsPage and the entry category.
     */
    fun setNotificationClick(category1: String?) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "SettingsPage")
            properties.put("source_from_category1", category1.orEmpty())
            track("setting_notification_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Records a search box click with page_name SearchPage and source_from_category1, which is ""
     * when null.
     */
    fun searchBoxClick(category1: String?) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "SearchPage")
            properties.put("source_from_category1", category1.orEmpty())
            track("search_box_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * searchTrendingClick, searchPopularClick and searchContentClick record under the same event
     * name as searchBoxClick. They are told apart in the data only by the extra keys series_id,
     * position_index and, for content, keywords.
     */
    fun searchTrendingClick(category1: String?, seriesId: String?, positionIndex: Int) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "SearchPage")
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("series_id", seriesId.orEmpty())
            // positionIndex is stored as a number, so index 0 is stored as the number 0.
            properties.put("position_index", positionIndex)
            track("search_box_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Same keys and event name as searchTrendingClick.
     */
    fun searchPopularClick(category1: String?, seriesId: String?, positionIndex: Int) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "SearchPage")
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("series_id", seriesId.orEmpty())
            properties.put("position_index", positionIndex)
            track("search_box_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * keywords is non-null and is put exactly as given, with no trimming.
     */
    fun searchContentClick(
        category1: String?,
        seriesId: String?,
        keywords: String,
        positionIndex: Int,
    ) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "SearchPage")
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("series_id", seriesId.orEmpty())
            properties.put("position_index", positionIndex)
            properties.put("keywords", keywords)
            track("search_box_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Records the wallet's top-up entry click with both categories, each "" when null.
     */
    fun myWalletTopUpClick(category1: String?, category2: String?) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", "MyWalletPage")
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("source_from_category2", category2.orEmpty())
            track("mywallet_topup_entrance_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * pageName and entranceName come from the caller, so one helper covers every screen that can
     * add to the list. The entrance is stored under short_add_entrance.
     */
    fun myListAdd(
        pageName: String,
        category1: String?,
        category2: String?,
        seriesId: String?,
        entranceName: String
    ) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", pageName)
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("source_from_category2", category2.orEmpty())
            properties.put("short_add_entrance", entranceName)
            properties.put("series_id", seriesId.orEmpty())
            track("short_mylist_add", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Mirrors myListAdd, but the entrance is stored under the key short_remove_entrence exactly as
     * spelled here, not under the add key.
     */
    fun myListRemove(
        pageName: String,
        category1: String?,
        category2: String?,
        seriesId: String?,
        entranceName: String
    ) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", pageName)
            properties.put("source_from_category1", category1.orEmpty())
            properties.put("source_from_category2", category2.orEmpty())
            properties.put("short_remove_entrence", entranceName)
            properties.put("series_id", seriesId.orEmpty())
            track("short_mylist_remove", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Although the event name is fixed, page_name comes from the caller. discoverLoginExposure,
     * discoverLoginClick and discoverLoginClose all build the same two keys.
     */
    fun discoverLoginExposure(pageName: String, category1: String?) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", pageName)
            properties.put("source_from_category1", category1.orEmpty())
            track("discover_banner_login_exposure", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Same key set as discoverLoginExposure, with the click event name.
     */
    fun discoverLoginClick(pageName: String, category1: String?) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", pageName)
            properties.put("source_from_category1", category1.orEmpty())
            track("discover_banner_login_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Same key set as discoverLoginExposure, with the close event name.
     */
    fun discoverLoginClose(pageName: String, category1: String?) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", pageName)
            properties.put("source_from_category1", category1.orEmpty())
            track("discover_banner_login_close", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Same two keys as the discover login banner helpers, under a profile event name.
     */
    fun profileLoginExposure(pageName: String, category1: String?) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", pageName)
            properties.put("source_from_category1", category1.orEmpty())
            track("profile_banner_login_exposure", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * This overload takes pageName and category1 and sends profile_banner_login_click, while the
     * no-argument profileLoginClick sends profile_login_click with a fixed ProfilePage.
     */
    fun profileLoginClick(pageName: String, category1: String?) {
        runCatching {
            val properties = JSONObject()
            properties.put("page_name", pageName)
            properties.put("source_from_category1", category1.orEmpty())
            track("profile_banner_login_click", properties)
        }.onFailure {
            it.printStackTrace()
        }
    }
}
