package com.renrivan.tallflix.view.play.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.activity.BaseActivity
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.model.bean.VideoBean
import com.renrivan.tallflix.databinding.ActivityUpComingPlayBinding
import com.renrivan.tallflix.view.play.core.VideoPlayerWrapper
import com.renrivan.tallflix.view.play.widget.UpcomingVideoView

/**
 * 即将上映独立播放页
 */
@Route(path = "/app/upcomingVideo")
class UpComingPlayActivity : BaseActivity<ActivityUpComingPlayBinding>() {
    companion object {
        const val INTERVAL_HIDE = 1 //隐藏计时器
        const val INTERVAL_TIME = 3500L //隐藏标题栏与播放暂停按钮的延迟
    }

    var bean: VideoBean? = null
    /**
     * Handler bound to the main looper, created on first use; it only reacts to INTERVAL_HIDE,
     * hiding the status bar, the title bar and the play/pause controls, and runCatching swallows
     * any exception thrown while doing so.
     */
    private val mHandler: Handler by lazy {
        @SuppressLint("HandlerLeak")
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                runCatching {
                    if (msg.what == INTERVAL_HIDE) {
                        hideStatusBar(true)
                        binding.clTitle.visibility = View.GONE
                        binding.clItemView.showPlayPause(false)
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        bean = intent.getParcelableExtra("info_key")
        // finish() does not return early, so the let block below is what actually skips setup when
        // the "info_key" extra is missing.
        if (bean == null) {
            finish()
        }
        bean?.let {
            showLoadingView(true)
            binding.tvTitle.text = getString(R.string.app_upcoming)
            binding.clItemView.bindData(it, 0)
            // Each activity creates its own player wrapper and hands it to the view before
            // preparing the bean and starting playback.
            val player = VideoPlayerWrapper()
            binding.clItemView.setVodPlayer(player)
            player.preStartPlay(it)
            binding.clItemView.startPlay()
        }
    }


    override fun initData() {
        // Schedules the first auto-hide, so the controls disappear 3500 ms after startup unless a
        // click or pause reschedules or cancels it.
        mHandler.sendEmptyMessageDelayed(INTERVAL_HIDE, INTERVAL_TIME)

    }

    override fun onResume() {
        super.onResume()
        // Playback is started here as well as in initView, so returning to the activity resumes
        // the video.
        binding.clItemView.startPlay()
    }

    override fun onPause() {
        super.onPause()
        binding.clItemView.pausePlayer()
    }

    override fun onStop() {
        super.onStop()
        binding.clItemView.pausePlayer()
    }

    override fun createListener() {
        //应用进入后台时暂停播放
        LiveEventBus.get<Any>("APP_BACKGROUND_EVENT").observe(this) {
            binding.clItemView.pausePlayer()
        }
        binding.ivBack.clickNoRepeatListener {
            finish()
        }
        binding.clItemView.setOnItemClickObserver(object :
            UpcomingVideoView.OnItemClickObserver {
            override fun onPlayBegin() {
                showLoadingView(false)
            }

            // When the video ends, the title stays visible and the pending hide is cancelled, so
            // the controls remain on screen.
            override fun onPlayEnd() {
                binding.clTitle.visibility = View.VISIBLE
                hideStatusBar(false)
                mHandler.removeMessages(INTERVAL_HIDE)
                binding.clItemView.gotoStartPlayPauseStatus()
            }

            // Pausing keeps the title shown with no hide pending; resuming restarts the 3500 ms
            // countdown.
            override fun onClickPlayPause(isPause: Boolean) {
                if (isPause) {
                    binding.clTitle.visibility = View.VISIBLE
                    mHandler.removeMessages(INTERVAL_HIDE)
                } else {
                    clearScreenCountDown()
                }
            }

            override fun onClickVideo() {
                binding.clTitle.visibility = View.VISIBLE
                binding.clItemView.showPlayPause(true)
                clearScreenCountDown()
            }

        })

    }

    /**
     * Removing before sending leaves one pending hide; taps at 0 s and 2 s hide the controls at
     * 5.5 s, not at 3.5 s.
     */
    private fun clearScreenCountDown() {
        mHandler.removeMessages(INTERVAL_HIDE)
        mHandler.sendEmptyMessageDelayed(INTERVAL_HIDE, INTERVAL_TIME)
    }

    private fun showLoadingView(isShow: Boolean) {
        binding.lottieView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun getViewBinding(): ActivityUpComingPlayBinding {
        return ActivityUpComingPlayBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        // Pending hide messages are dropped first so handleMessage cannot touch views after
        // destruction; the player stops before super.onDestroy.
        mHandler.removeCallbacksAndMessages(null)
        binding.clItemView.stopPlayer()
        super.onDestroy()
    }

}
