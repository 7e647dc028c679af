/*
 * Shows one banner item as a cover image and a video surface, and fades the cover out once a
 * borrowed VideoPlayerWrapper reports the first frame or the start of playback. The caller binds
 * data with setData, attaches a player with setVodPlayer, and then calls startPlay. startPlay
 * registers this view as the player's status observer. The view relays playback events and taps to
 * one OnItemClickObserver. The mute choice is stored under a fixed MMKV key, so every banner reads
 * the same value.
 */
package com.renrivan.tallflix.view.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.loadImage
import com.renrivan.tallflix.base.model.bean.VideoBean
import com.renrivan.tallflix.base.utils.MMKVUtils
import com.renrivan.tallflix.databinding.ItemDisBannerItemBinding
import com.renrivan.tallflix.view.play.core.VideoPlayerWrapper

class BannerVideoView(
    context: Context, attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet), VideoPlayerWrapper.VodStatusObserver {

    /**
     * This stays null until setVodPlayer runs. Every player call uses a safe call, so before that
     * the calls do nothing and currentPlaybackTime is 0.
     */
    private var playerWrapper: VideoPlayerWrapper? = null
    private var mListener: OnItemClickObserver? = null
    var bean: VideoBean? = null
    var position = 0
    var binding: ItemDisBannerItemBinding

    init {
        binding = ItemDisBannerItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setData(bean: VideoBean, position: Int) {
        this.bean = bean
        this.position = position
        initView()
    }

    /**
     * This puts the view back to its cover state: fully opaque, visible, with the mute icon
     * hidden. It stays that way until onRcvFirstFrame or onPlayBegin fades the cover again.
     */
    private fun initView() {
        binding.ivVideoCover.alpha = 1.0f
        binding.ivVideoCover.visibility = View.VISIBLE
        binding.ivVideoCover.loadImage(bean?.coverImageUrl) {
            placeholder(R.drawable.bg_pic_375_375)
        }
        binding.ivMute.visibility = View.GONE
    }

    fun setVodPlayer(playerWrapper: VideoPlayerWrapper) {
        this.playerWrapper = playerWrapper
        playerWrapper.setPlayerView(binding.videoView)
        binding.videoView.requestLayout()
    }

    /**
     * The same 300 ms fade runs here and in onPlayBegin, so whichever event arrives first hides
     * the cover.
     */
    override fun onRcvFirstFrame() {
        binding.ivVideoCover.animate().alpha(0f).setDuration(300).start()
    }

    override fun onPlayBegin(isFirst: Boolean) {
        binding.ivVideoCover.animate().alpha(0f).setDuration(300).start()
        binding.ivMute.visibility = View.VISIBLE
        mListener?.onPlayBegin(isFirst)
    }

    override fun onPlayProgress(
        duration: Int,
        currentTime: Int,
        isNeedUpProgress: Boolean
    ) {
        // The duration is dropped; only the current time and the flag are forwarded.
        mListener?.onProgressChanged(currentTime, isNeedUpProgress)
    }

    override fun onPlayEnd() {
        mListener?.onPlayEnd()
    }

    override fun onPlayPrepare() {
    }

    private fun resumePlay() {
        playerWrapper?.resumePlay()
    }

    fun pausePlay() {
        playerWrapper?.pausePlay()
    }

    fun startPlay() {
        // Playback is skipped only when a bean is set and its playVideo is false. A null bean
        // still plays.
        if (bean != null && !bean!!.playVideo) {
            return
        }

        // The stored value is read again on every start, so a toggle on one banner carries over to
        // the next banner that starts.
        var isMuted = MMKVUtils.getBoolean("BANNER_MUTE", false)
        binding.ivMute.isSelected = isMuted
        // The observer is registered before resuming, so callbacks from this start reach this
        // view.
        playerWrapper?.setOnVodStatusObserver(this)
        setMute(isMuted)
        resumePlay()
    }

    fun setMute(mute: Boolean) {
        playerWrapper?.setMute(mute)
    }

    fun seek(timeInSeconds: Int) {
        playerWrapper?.seek(timeInSeconds)
    }

    fun stopPlayer() {
        playerWrapper?.stopPlay()
        // Clearing the observer stops later status events from touching the cover or the listener.
        playerWrapper?.setOnVodStatusObserver(null)
    }

    val currentPlaybackTime: Int
        get() = playerWrapper?.currentPlaybackTime ?: 0

    private fun initListener() {
        binding.ivMute.clickNoRepeatListener {
            // The stored flag is the source of truth, not the icon's state. It is flipped, saved,
            // applied to the player and then reported.
            var isMuted = MMKVUtils.getBoolean("BANNER_MUTE", false)
            binding.ivMute.isSelected = !isMuted
            MMKVUtils.putBoolean("BANNER_MUTE", !isMuted)
            setMute(!isMuted)
            mListener?.onMute(!isMuted)
        }
        binding.videoView.setOnSingleClick {
            mListener?.onItemClick()
        }
    }

    /**
     * The tap handlers are installed only here. Until this is called, the mute icon and the video
     * surface react to nothing.
     */
    fun setOnItemClickObserver(listener: OnItemClickObserver) {
        mListener = listener
        initListener()
    }

    interface OnItemClickObserver {
        fun onPlayBegin(isFirst: Boolean)
        fun onPlayEnd()
        fun onProgressChanged(currentTime: Int, isNeedUpProgress: Boolean)
        fun onMute(mute: Boolean)
        fun onItemClick()
    }
}
