/*
 * Shows one video item with a player surface, a cover image, a play/pause icon and a seek bar. It
 * drives a VideoPlayerWrapper and passes taps and playback milestones to an OnItemClickObserver.
 * The binding is inflated in init. setVodPlayer attaches the player's output to the item's video
 * view, and setOnItemClickObserver installs the click and seek handlers. startPlay registers this
 * view for status callbacks and resumes playback, and stopPlayer removes it again. Progress
 * callbacks keep the seek bar in step, and the first frame hides the cover. On the icon, selected
 * marks the paused state.
 */
package com.renrivan.tallflix.view.play.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.model.bean.VideoBean
import com.renrivan.tallflix.databinding.LayoutUpcomingVideoBinding
import com.renrivan.tallflix.view.play.core.VideoPlayerWrapper

class UpcomingVideoView constructor(
    context: Context, attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet), VideoPlayerWrapper.VodStatusObserver {

    /**
     * Inflated and attached in init, so the binding exists before any other method can run.
     */
    lateinit var binding: LayoutUpcomingVideoBinding
    var position = 0
    var bean: VideoBean? = null
    private var playerWrapper: VideoPlayerWrapper? = null
    private var listener: OnItemClickObserver? = null

    fun bindData(bean: VideoBean, position: Int) {
        this.bean = bean
        this.position = position
        initView()
    }

    /**
     * Runs only from setOnItemClickObserver, so the view has no click or seek handlers until an
     * observer is set.
     */
    private fun initListener() {
        binding.apply {
            videoView.setOnSingleClick {
                // A tap while playing only shows the icon in its playing state; the video keeps
                // playing. Both branches notify the observer.
                if (playerWrapper?.isPlaying == true) {
                    binding.ivVideoPlay.isSelected = false
                    ivVideoPlay.visibility = View.VISIBLE
                    listener?.onClickVideo()
                } else {
                    listener?.onClickVideo()
                }
            }
            ivVideoPlay.clickNoRepeatListener(action = {
                if (playerWrapper?.isPlaying == false) {
                    binding.ivVideoPlay.isSelected = true
                    resumePlay()
                    listener?.onClickPlayPause(false)
                } else {
                    binding.ivVideoPlay.isSelected = false
                    pausePlayer()
                    listener?.onClickPlayPause(true)
                }
            })
            clSeekbar.setOnSeekListener(object : VideoSeekBarLayer.OnSeekListener {
                override fun onUserSeekStart(startPosition: Long) {
                    binding.ivVideoPlay.visibility = View.GONE
                }

                override fun onUserSeekStop(startPosition: Long, seekToPosition: Long) {
                    // seek takes whole seconds, so the position is divided by 1000 and cut down:
                    // 12750 becomes 12.
                    playerWrapper?.seek((seekToPosition / 1000f).toInt())
                }

                override fun onUserSeekPeeking(peekPosition: Long) {}
            })
        }
    }

    private fun initView() {}

    fun showPlayPause(show: Boolean) {
        binding.ivVideoPlay.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setVodPlayer(playerWrapper: VideoPlayerWrapper) {
        this.playerWrapper = playerWrapper
        playerWrapper.setPlayerView(binding.videoView)
        // Asks for a new layout so the video view is measured again once the player renders into
        // it.
        binding.videoView.requestLayout()
    }

    override fun onRcvFirstFrame() {
        listener?.onPlayBegin()
        // The cover stays visible until real video frames arrive.
        binding.ivVideoCover.visibility = View.GONE
    }

    override fun onPlayBegin(isFirst: Boolean) {}

    fun gotoStartPlayPauseStatus() {
        seek(0)
        pausePlayer()
        // Resets the seek bar at once rather than waiting for the next progress callback.
        binding.clSeekbar.setCurrentPosition(0L)
    }

    fun seek(timeInSeconds: Int) {
        playerWrapper?.seek(timeInSeconds)
    }

    override fun onPlayProgress(duration: Int, currentTime: Int, isNeedUpProgress: Boolean) {
        binding.clSeekbar.setDuration(duration.toLong())
        binding.clSeekbar.setCurrentPosition(currentTime.toLong())
    }

    override fun onPlayEnd() {
        // Shows the icon in its paused state after the end, so the user can tap it to play again.
        binding.ivVideoPlay.isSelected = true
        binding.ivVideoPlay.visibility = View.VISIBLE
        listener?.onPlayEnd()
    }

    override fun onPlayPrepare() {}

    fun pausePlayer() {
        playerWrapper?.pausePlay()
        binding.ivVideoPlay.isSelected = true
    }

    fun resumePlay() {
        binding.ivVideoPlay.isSelected = false
        playerWrapper?.resumePlay()
    }

    fun startPlay() {
        // Registered before resuming, so the first-frame and progress callbacks reach this view.
        playerWrapper?.setOnVodStatusObserver(this)
        binding.clSeekbar.binding.sbSlider.isVisible = true
        playerWrapper?.resumePlay()
    }

    fun stopPlayer() {
        playerWrapper?.stopPlay()
        // After this, later status callbacks from the wrapper no longer reach this view.
        playerWrapper?.setOnVodStatusObserver(null)
    }

    init {
        binding = LayoutUpcomingVideoBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setOnItemClickObserver(listener: OnItemClickObserver) {
        this.listener = listener
        initListener()
    }

    interface OnItemClickObserver {
        fun onClickVideo()
        fun onClickPlayPause(isPause: Boolean)
        fun onPlayBegin()
        fun onPlayEnd()
    }
}
