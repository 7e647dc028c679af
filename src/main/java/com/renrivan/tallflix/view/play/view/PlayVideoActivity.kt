/*
 * Hosts the video player screen behind the "/app/playVideo" route. Launch extras, overridden by
 * any saved watch history, are packed into a VideoParams and handed to a single PlayVideoFragment
 * in fl_container. Two event-bus events close the screen, and activity results are rebroadcast on
 * the bus. Back presses go first to a login dialog, then to the fragment's might-like dialog, and
 * only otherwise to normal back handling.
 */
package com.renrivan.tallflix.view.play.view

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.activity.BaseActivity
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.ActivityResultBean
import com.renrivan.tallflix.base.model.bean.VideoParams
import com.renrivan.tallflix.databinding.ActivityPlayVideoBinding
import com.renrivan.tallflix.dialog.ThirdLoginCenterDialog
import com.renrivan.tallflix.manager.WatchHistoryManager

@Route(path = "/app/playVideo")
class PlayVideoActivity : BaseActivity<ActivityPlayVideoBinding>() {

    /**
     * Set in addFragment. While it is null, onBackPressed skips the might-like check.
     */
    private var videoFragment: PlayVideoFragment? = null

    @JvmField
    var pageFrom: String = ""

    /**
     * 页面来源二级页面名称
     */
    @JvmField
    var pageSecondLevel: String = ""

    @JvmField
    var episodeId: String = ""

    @JvmField
    var currentStartTime: Int = 0

    @JvmField
    var currentEp: Int = 1

    @JvmField
    var currentSpeed: Float = 1f

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .navigationBarColor(getNavigationBarColor())
            .init()
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        addFragment()
    }

    private fun addFragment() {
        // runCatching discards any exception thrown while finding the fragment, reading history or
        // adding the fragment.
        runCatching {
            // Reuses a fragment already registered under the class's simple name, so a second
            // instance is not created. Otherwise a new one is made.
            videoFragment = supportFragmentManager.findFragmentByTag(PlayVideoFragment::class.java.simpleName)
                as? PlayVideoFragment ?: PlayVideoFragment.newInstance()
            //读取历史记录，播放记录和集数会从历史记录中提供
            val historyBean = WatchHistoryManager.watchMap[episodeId]
            // A history entry for this episode id replaces the episode number and start time from
            // the intent. The progress is narrowed with toInt, and currentSpeed is never taken
            // from history.
            historyBean?.run {
                currentEp = episodeSort
                currentStartTime = progressInSeconds.toInt()
            }
            val videoParams =
                VideoParams(pageFrom, pageSecondLevel, episodeId, currentStartTime, currentEp, currentSpeed)
            videoFragment?.run {
                setVideoParams(videoParams)
                if (isAdded || parentFragment != null) {
                    supportFragmentManager.beginTransaction().show(this)
                } else {
                    // The fragment is added with the same simple-name tag that the lookup above
                    // searches for, which is what lets a later call find it.
                    // commitAllowingStateLoss avoids the exception a plain commit throws after
                    // state is saved.
                    supportFragmentManager.beginTransaction()
                        .add(R.id.fl_container, this, javaClass.simpleName).commitAllowingStateLoss()
                }

            }
        }
    }

    override fun createListener() {
        // Either bus event closes the player. The observers are bound to this activity's
        // lifecycle.
        LiveEventBus.get<Int>("MAIN_NAVIGATION").observe(this) {
            finish()
        }
        LiveEventBus.get<Boolean>("FINISH_VIDEO_PLAY_EVENT").observe(this) {
            finish()
        }
    }

    override fun getViewBinding(): ActivityPlayVideoBinding = ActivityPlayVideoBinding.inflate(layoutInflater)
    private fun showVideoPlayLoginDialog() {
        ThirdLoginCenterDialog.show(
            this,
            UserManager.loginBonus
        ) { finish() }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is wrapped with its request and result codes and posted on
        // ON_ACTIVITY_RESULT_EVENT, leaving the handling to its subscribers.
        val result = ActivityResultBean(requestCode, resultCode, data)
        LiveEventBus.get<ActivityResultBean>("ON_ACTIVITY_RESULT_EVENT").post(result)
    }

    override fun onBackPressed() {
        when {
            // The order decides priority: the login prompt wins over the might-like dialog, and
            // super runs only when neither applies. The login dialog's callback finishes the
            // activity.
            UserManager.needVideoPlayShowLoginDialog() -> showVideoPlayLoginDialog()
            videoFragment?.needShowMightLike() == true -> videoFragment?.showMightLikeDialog()
            else -> super.onBackPressed()
        }

    }

}
