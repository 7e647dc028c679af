/*
 * Keeps one bonus offer in memory, shows it as a draggable floating badge with a live countdown
 * over an Activity, and keeps a copy of the offer in a local database. setFloatData must run
 * first: it stores the offer and, by default, writes it to the database, replacing any earlier
 * row. showFloatCountDown builds the window, and startCountDown then ticks every 100 ms, writing
 * the remaining whole seconds back into the shared offer and the badge text. When the countdown
 * ends, after a recharge or after a close, the offer is cleared; the first two also wipe the
 * stored row. Database work runs on IO coroutines, and errors there are only printed.
 */
package com.renrivan.tallflix.manager

import android.app.Activity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.view.GravityCompat
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tallflix.window.EasyWindow
import com.tallflix.window.draggable.SpringBackDraggable
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.manager.AppManager
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.ActivityProductRes
import com.renrivan.tallflix.base.model.dao.FloatCountDownDao
import com.renrivan.tallflix.base.model.database.FloatCountDownDatabase
import com.renrivan.tallflix.base.utils.CountdownTimer
import com.renrivan.tallflix.base.utils.TimeUtil
import com.renrivan.tallflix.dialog.ExtraBonusDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object FloatCountDownManager {
    private val scope: CoroutineScope = MainScope()

    private val floatDao: FloatCountDownDao by lazy {
        floatDB.floatCountDownDao()
    }
    /**
     * Both properties are lazy, so floatDao can safely refer to floatDB even though floatDB is
     * declared after it.
     */
    private val floatDB: FloatCountDownDatabase by lazy {
        FloatCountDownDatabase.getDataBase(BaseApplication.getInstance())
    }

    /**
     * 倒计时对象
     */
    private val countdownTimer = CountdownTimer()


    /**
     * 浮窗控制对象
     */
    private var easyWindow: EasyWindow<*>? = null

    /**
     * 浮窗是否正在显示
     */
    private var floatShowing = false

    /**
     * 活动对象
     */
    private var activityBean: ActivityProductRes? = null
    fun isFloatCountDownShow(): Boolean = floatShowing

    /**
     * 展示额外增值悬浮
     */
    fun showFloatCountDown(context: Activity) {
        // Nothing is shown when no offer is set, or when the ticks have already run
        // campaignSeconds down to 0.
        val bean = activityBean ?: return
        if (bean.campaignSeconds <= 0L) {
            //倒计时已结束
            return
        }
        val percent = bean.bonusRatio
        // 创建依附在界面上显示的浮窗
        val draggable = SpringBackDraggable(SpringBackDraggable.ORIENTATION_HORIZONTAL)
        draggable.setAllowMoveToScreenNotch(false)

        val layout = LayoutInflater.from(context).inflate(R.layout.item_float_countdown, null, false)
        // The percent text is only set when bonusRatio is positive; for example, 20 shows "+20%".
        // Otherwise the layout's own text stays.
        if (percent > 0) {
            val tvPercent = layout.findViewById<TextView>(R.id.tv_percent)
            tvPercent?.text = "+${percent}%"
        }

        // A tap opens the dialog and removes the badge. Because the reference is dropped, later
        // ticks find no contentView and skip the text update.
        layout.clickNoRepeatListener{
            showExtraBonusDialog()
            easyWindow?.cancel()
            easyWindow = null
        }
        easyWindow = EasyWindow.with(context)
        easyWindow!!
            .setContentView(layout)
            .setGravity(GravityCompat.END)
            .setYOffset(200)
            .setDraggable(draggable)
            .setOnWindowLifecycle(object : EasyWindow.OnWindowLifecycle {
                // floatShowing follows the window's lifecycle callbacks, not the show() call, so
                // it becomes true only once the window is actually shown.
                override fun onWindowShow(easyWindow: EasyWindow<*>?) {
                    floatShowing = true
                }

                override fun onWindowCancel(easyWindow: EasyWindow<*>?) {
                    floatShowing = false
                }

                override fun onWindowRecycle(easyWindow: EasyWindow<*>?) {
                    floatShowing = false
                }

                override fun onWindowUpdate(easyWindow: EasyWindow<*>?) {
                    easyWindow?.windowParams?.x
                    easyWindow?.windowParams?.y
                }
            })
            .show()

    }

    /**
     * 展示额外增值活动
     */
    private fun showExtraBonusDialog() {
        activityBean ?: return
        // If getTopActivity throws or returns null, no dialog is shown.
        val activity = runCatching { AppManager.instance.getTopActivity() }.getOrNull() ?: return
        activityBean?.also {
            // The dialog gets a copy, so the running timer's later writes to campaignSeconds do
            // not reach it. The two callbacks post true and then false on the
            // SHOW_RECHARGE_LOADING channel.
            ExtraBonusDialog.show(activity, it.copy(), "", 0, {
                LiveEventBus.get<Boolean>("SHOW_RECHARGE_LOADING").post(true)
            }, {
                LiveEventBus.get<Boolean>("SHOW_RECHARGE_LOADING").post(false)
            }) {
            }
        }
    }

    /**
     * 开始倒计时
     */
    fun startCountDown() {
        // Any earlier timer is stopped first, so only one timer writes to the offer and the badge.
        stopCountdown()
        // With no offer set, the duration is 0 seconds.
        val seconds = activityBean?.campaignSeconds ?: 0L
        countdownTimer.startCountDown(
            durationInSeconds = seconds,
            countDownInterval = 100L,
            onTick = { remainingMillis ->
                try {
                    // Integer division truncates, so 59999 ms becomes 59. Storing this lets a
                    // later showFloatCountDown or startCountDown use the remaining time instead of
                    // the original time.
                    activityBean?.campaignSeconds = remainingMillis / 1000
                    // This needs at least three colon-separated parts; for example, "01:02:03"
                    // becomes "01:02.03". If there are fewer parts, the index error is caught
                    // below.
                    val times = TimeUtil.formatMillisToTime(remainingMillis).split(":")
                    val tvCountDown = easyWindow?.contentView?.findViewById<TextView>(
                        R.id.tv_countdown
                    )
                    tvCountDown?.text = "${times[0]}:${times[1]}.${times[2]}"
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            },
            onFinish = {
                easyWindow?.cancel()
                easyWindow = null
                activityBean = null
                deleteFloatDBData()
            }
        )
    }

    /**
     * 停止倒计时
     */
    fun stopCountdown() {
        countdownTimer.stopCountDown()
    }

    /**
     * 关闭悬浮倒计时
     */
    fun closeFloatCountDown() {
        // Clearing the offer makes showFloatCountDown and showExtraBonusDialog return early until
        // setFloatData runs again.
        activityBean = null
        easyWindow?.cancel()
    }

    /**
     * 充值成功
     */
    fun onRecharged() {
        closeFloatCountDown()
        deleteFloatDBData()
    }

    fun setFloatData(bean: ActivityProductRes, needInsert: Boolean = true) {
        activityBean = bean
        // Passing false keeps the offer in memory only and leaves the database untouched.
        if (needInsert) {
            insertFloatData(bean)//存放数据
        }
    }

    /**
     * 保存额外增值数据
     */
    private fun insertFloatData(bean: ActivityProductRes) {
        scope.launch(Dispatchers.IO) {
            try {
                bean.apply {
                    // The row is stamped with the current user and save time, and deleting
                    // everything before inserting keeps at most one stored offer.
                    userId = UserManager.getUserId()
                    saveTime = System.currentTimeMillis()
                    floatDao.also {
                        it.deleteAll()
                        it.insert(bean)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 删除悬浮框数据
     */
    fun deleteFloatDBData() {
        scope.launch(Dispatchers.IO) {
            try {
                floatDao.deleteAll()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取悬浮框数据
     */
    fun getFloatDataDB() {
        // Nothing is read while the user is logged out.
        if (!UserManager.isLogin) {
            return
        }
        scope.launch(Dispatchers.IO) {
            try {
                val list = floatDao.getAll()
                if (!list.isNullOrEmpty()) {
                    // Only the first row is sent, after a 100 ms delay, on SHOW_FLOAT_DB. An empty
                    // or null result sends nothing.
                    LiveEventBus.get<Any>("SHOW_FLOAT_DB").postDelay(list[0], 100L)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

    }
}
