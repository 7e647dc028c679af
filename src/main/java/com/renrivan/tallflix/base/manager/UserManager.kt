/*
 * Holds the current user's profile and wallet balance in memory as a singleton, and persists parts
 * of them through MMKVUtils. saveUserData turns the bean's relative expiry into an absolute time,
 * stores the bean as JSON and, on login, posts an event. getUserData restores userBean from that
 * JSON. setWalletBalance copies the VIP fields into userBean and saves it again, so the stored
 * user matches the balance. The login, tourist, VIP and coin getters all read these two shared
 * fields and fall back to defaults when they are null.
 */
package com.renrivan.tallflix.base.manager

import android.text.format.DateUtils
import com.blankj.utilcode.util.GsonUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.model.bean.AdGradeRes
import com.renrivan.tallflix.base.model.bean.BalanceRes
import com.renrivan.tallflix.base.model.bean.EpisodeDetailBean
import com.renrivan.tallflix.base.model.bean.UserRes
import com.renrivan.tallflix.base.utils.MMKVUtils
import java.util.Collections
import java.util.HashMap

//最大金币数
const val MAX_COINS_TOTAL = 99999
const val USER_BEAN_KEY = "USER_BEAN_KEY"
const val AUTO_UNLOCK_KEY = "AUTO_UNLOCK_KEY"
const val PLAY_LOGIN_DIALOG_TIME = "PLAY_LOGIN_DIALOG_TIME"
object UserManager {
    fun getFcmToken(): String = BaseApplication.instance.fcmToken //用于google推送
    var userBean: UserRes? = null
    var balanceBean: BalanceRes? = null
    var loginBonus: Int = 0
    var hasRecharged: Boolean = false
    var adVideoGradeBean: AdGradeRes? = null
    //详情
    var episodeDetailBean: EpisodeDetailBean? = null
    //短剧当前观看时长
    var shortPlaySeconds: Int = 0
    //短剧当前观看进度
    var  shortPlayCurrentEp = 1
    val saveMap: MutableMap<String, String> = Collections.synchronizedMap(HashMap<String, String>())
    //是否登录
    val isLogin: Boolean
        get() = userBean != null

    fun getUserId(): String {
        return userBean?.userId.orEmpty()
    }

    /**
     * With no user loaded, the app counts as a tourist (true); isNewUser below defaults to true in
     * the same way.
     */
    val isTourist: Boolean
        get() = userBean?.isAnonymous ?: true
    //是否是会员
    val isVip: Boolean
        get() = userBean?.userIdentity == 1
    val isNewUser: Boolean
        get() = userBean?.isNewUser ?: true
    //是否需要视频播放页展示登录弹窗
    fun needVideoPlayShowLoginDialog(): Boolean{
        if (!hasRecharged) return false
        // The recharge flag is cleared on the first check whatever follows, so one recharge can
        // prompt this dialog at most once.
        hasRecharged = false
        if (loginBonus <=0) return false
        if (!isTourist) return false
        // Returns false when the stored dialog timestamp falls on today, which limits the prompt
        // to once per day.
        if (DateUtils.isToday(MMKVUtils.getLong(PLAY_LOGIN_DIALOG_TIME, 0L))) return false
        return true
    }

    //登录是否过期
    val isLoginExpiredTime: Boolean
        get() {
        val currentTimeMillis = System.currentTimeMillis()
        // Expiry gets a 24-hour grace period: with expiredTime 1,000,000 ms the login counts as
        // expired from 87,400,000 ms on, and with no user the check reads as expired.
        return currentTimeMillis >= ((userBean?.expiredTime ?: 0L) + 24L * 3600 * 1000)
    }
    fun getAuthorization(): String {
        return userBean?.accessToken.orEmpty()
    }
    //金币数
    fun getCoinsString(): String {
        val coins = balanceBean?.coins ?: 0
        // For example, 100000 coins shows "99999+", while 99999 shows "99999".
        return if(coins> MAX_COINS_TOTAL) "$MAX_COINS_TOTAL+" else coins.toString()
    }
    val coins: Int get() = balanceBean?.coins ?: 0

    //bonus 积分
    var bonus: Int
        get() = balanceBean?.bonus ?: 0
        set(totalBonus) {
        // Only the cached balance changes; with no balanceBean the write is dropped.
        balanceBean?.bonus = totalBonus
    }

    //bonus 积分数
    fun getBonusString(): String {
        val coins = balanceBean?.bonus ?: 0
        return if(coins> MAX_COINS_TOTAL) "$MAX_COINS_TOTAL+" else coins.toString()
    }
    //解锁选集金币是否够用 price剧集价格 bonusLock true 兑换积分解锁  false 兑换金币解锁
    fun isLockEpEnough(price: Int, bonusLock: Boolean): Boolean {
        var isEnough = true
        // A VIP balance unlocks the episode without checking the price.
        if (balanceBean?.isVip == true) return isEnough
        // With price 50, 30 coins and 25 bonus, coin mode gives false, while bonus mode counts 55
        // and gives true.
        isEnough = if (!bonusLock){//兑换金币解锁
            (balanceBean?.coins ?: 0) >= price
        }else{//兑换积分解锁
            (balanceBean?.coins ?: 0) + (balanceBean?.bonus ?: 0) >= price
        }
        return isEnough
    }

    private var teenMode: Int = -1
    fun setTeenMode(value: Int) {
        teenMode = value
        MMKVUtils.putInt("TEEN_MODE_KEY", value)
    }
    fun getTeenMode(): Int {
        // -1 marks "not yet loaded", so the stored value (default 0) is read once and then cached.
        if(teenMode == -1){
            teenMode = MMKVUtils.getInt("TEEN_MODE_KEY", 0)
        }
        return teenMode
    }

    var isTouristLoginOnGoing :Boolean = false
    //是否自动解锁
    fun setAutoUnlock(isAutoUnlock: Boolean) {
        // The key includes the user id, so each account keeps its own setting, and reads default
        // to true.
        MMKVUtils.putBoolean("$AUTO_UNLOCK_KEY${getUserId()}", isAutoUnlock)
    }

    fun isAutoUnlock(): Boolean {
        return MMKVUtils.getBoolean("$AUTO_UNLOCK_KEY${getUserId()}", true)
    }
    fun setWalletBalance(bean: BalanceRes?) {
        this.balanceBean = bean
        userBean?.apply {
            // A null balance resets the user's VIP validity and identity to 0.
            vipValidity = bean?.vipValidity ?: 0L
            userIdentity = bean?.userIdentity ?: 0
            MMKVUtils.putString(USER_BEAN_KEY, GsonUtils.toJson(this)) // stored as is: expiredTime is already absolute
        }

    }

    fun saveUserData(bean: UserRes, isLogin: Boolean = true) {
        // runCatching drops any exception, so a failing step silently skips the steps after it,
        // including the save.
        runCatching {
            // The incoming value is treated as minutes: 30 becomes now + 1,800,000 ms, so this
            // must run only once per bean.
            bean.expiredTime = System.currentTimeMillis() + bean.expiredTime * 60 * 1000

            this.userBean = bean
            if (isLogin) {
                if (bean.isNewUser) {
                    //默认开启解锁
                    setAutoUnlock(true)
                }
                LiveEventBus.get<Boolean>("UP_LOGIN_REFERRER").post(true)
            }
            val saveUser = GsonUtils.toJson(bean)
            MMKVUtils.putString(USER_BEAN_KEY, saveUser)
        }
    }

    fun getUserData(): UserRes? {
        MMKVUtils.getString(USER_BEAN_KEY, "").let {
            // An empty or missing string returns null and leaves the cached userBean as it was.
            return if (it.isNullOrEmpty()) null else {
                this.userBean = GsonUtils.fromJson(it, UserRes::class.java)
                this.userBean
            }
        }
    }

    /**
     * Resets the persisted user data and the prompt timestamps, and marks the next launch as a
     * first launch.
     */
    fun clearLogin() {
        //用户数据
        MMKVUtils.putString(USER_BEAN_KEY, "")
        //用户登录给的积分是否领取
        MMKVUtils.putLong("LOGIN_BONUS_CLOSE_TIME", 0L)
        //检查更新弹窗关闭时间
        MMKVUtils.putLong("SHOW_UPDATE_TIME", 0L)
        //通知弹窗时间
        MMKVUtils.putLong("SHOW_NOTIFICATION_TIME", 0L)
        //是否第一次进入应用
        MMKVUtils.putBoolean("FIRST_LAUNCH", true)
    }
}
