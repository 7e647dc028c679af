/*
 * A short-video item view that shows a cover, series name and episode label, hosts a player
 * wrapper, and relays player and touch events to one observer. setData fills the labels, and
 * setVodPlayer attaches the wrapper to the embedded video view. startPlay makes this view the
 * wrapper's status observer and resumes playback, and stopPlayer clears that observer. Player
 * callbacks update the cover, seek bar and loading indicator, then forward to mListener. No touch
 * handler is wired until setOnItemClickObserver runs.
 */
package com.renrivan.tallflix.view.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.loadImage
import com.renrivan.tallflix.base.model.bean.VideoBean
import com.renrivan.tallflix.base.utils.AnimatorUtils
import com.renrivan.tallflix.databinding.ItemShortsBinding
import com.renrivan.tallflix.view.play.core.VideoPlayerWrapper
import com.renrivan.tallflix.view.play.widget.VideoSeekBarLayer

class ShortVideoView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet),
    VideoPlayerWrapper.VodStatusObserver {
    /**
     * Inflated with attachToParent true at construction, so every child view exists before setData
     * or any player call.
     */
    var binding: ItemShortsBinding =
        ItemShortsBinding.inflate(LayoutInflater.from(context), this, true)
    var mListener: OnItemClickObserver? = null
    private var playerWrapper: VideoPlayerWrapper? = null
    var bean: VideoBean? = null
    var position = 0

    interface OnItemClickObserver {
        fun onPlayBegin(isFirst: Boolean)
        fun onPlayEnd()
        fun onClickPlayPause(isPause: Boolean)
        fun onClickRewards()
        fun onClickSave()
        fun onClickShare()
        fun onClickSeries()
        fun onProgressChanged(currentTime: Int, isNeedUpProgress: Boolean)
        fun onTrackingTouch(isTracking: Boolean)
    }

    fun setData(bean: VideoBean, position: Int) {
        this.bean = bean
        this.position = position
        initView()
    }

    /**
     * Resets the view for a new item: the cover shows again until onRcvFirstFrame hides it, and
     * the seek bar returns to position 0. The episode label uses 1 when bean or episodeSort is
     * null. The loading GIF is loaded into the seek bar's loading image.
     */
    private fun initView() {
        with(binding) {
            ivVideoCover.visibility = View.VISIBLE
            ivVideoCover.loadImage(bean?.coverImageUrl)
            tvShortsName.text = bean?.seriesName ?: ""
            tvEp.text = context.getString(R.string.app_ep_number,(bean?.episodeSort ?: 1).toString())
            clSeekbar.setCurrentPosition(0L)
            Glide.with(clSeekbar.binding.ivLoading).asGif()
                .load(R.drawable.video_loading)
                .into(clSeekbar.binding.ivLoading)
        }
        // Syncs the save icon with bean.isFollow. A null bean shows it unselected.
        initSave()
    }

    fun initSave(){
        binding.ivSave.isSelected = bean?.isFollow ?: false
    }

    /**
     * This does not register for status callbacks. They only arrive after startPlay.
     */
    fun setVodPlayer(playerWrapper: VideoPlayerWrapper) {
        this.playerWrapper = playerWrapper
        playerWrapper.setPlayerView(binding.videoView)
        binding.videoView.requestLayout()
    }

    override fun onRcvFirstFrame() {
        binding.ivVideoCover.visibility = View.GONE
    }

    override fun onPlayBegin(isFirst: Boolean) {
        mListener?.onPlayBegin(isFirst)
        setProgressVisible(true)
    }

    override fun onPlayPrepare() {

    }

    /**
     * Each tick sets the duration and position again, and shows the slider in place of the loading
     * GIF.
     */
    override fun onPlayProgress(duration: Int, currentTime: Int, isNeedUpProgress: Boolean) {
        setProgressVisible(true)
        binding.clSeekbar.setDuration(duration.toLong())
        binding.clSeekbar.setCurrentPosition(currentTime.toLong())
        mListener?.onProgressChanged(currentTime, isNeedUpProgress)
    }

    override fun onPlayEnd() {
        mListener?.onPlayEnd()
    }

    /**
     * Hides the slider and shows the loading GIF until onPlayBegin or onPlayProgress makes the
     * slider visible again.
     */
    private fun resumePlay() {
        setProgressVisible(false)
        binding.ivVideoPlay.visibility = View.GONE
        playerWrapper?.resumePlay()
    }

    fun pausePlayer() {
        playerWrapper?.pausePlay()
        binding.ivVideoPlay.visibility = View.VISIBLE
    }

    fun startPlay() {
        playerWrapper?.setOnVodStatusObserver(this)
        resumePlay()
    }

    fun seek(timeInSeconds: Int) {
        playerWrapper?.seek(timeInSeconds)
    }

    /**
     * Clears the observer that startPlay set, after hiding the play icon.
     */
    fun stopPlayer() {
        playerWrapper?.stopPlay()
        binding.ivVideoPlay.visibility = View.GONE
        playerWrapper?.setOnVodStatusObserver(null)
    }

    /**
     * The slider and the loading GIF are always shown one at a time, never both.
     */
    private fun setProgressVisible(visible: Boolean) {
        binding.clSeekbar.binding.sbSlider.visibility = if (visible) View.VISIBLE else View.GONE
        binding.clSeekbar.binding.ivLoading.visibility = if (visible) View.GONE else View.VISIBLE
    }

    fun getCurrentPlaybackTime(): Int {
        // Returns 0 when no player is attached.
        return playerWrapper?.getCurrentPlaybackTime() ?: 0
    }

    private fun initListener() {
        with(binding) {
            llRewards.clickNoRepeatListener {
                mListener?.onClickRewards()
            }
            // Toggles the follow state on both the icon and bean. The animation plays only when
            // the item becomes saved, but the observer is told either way.
            llSave.clickNoRepeatListener {
                if (ivSave.isSelected) {
                    ivSave.isSelected = false
                    bean?.isFollow = false
                }else{
                    ivSave.isSelected = true
                    bean?.isFollow = true
                    AnimatorUtils.playSaveAnim(ivSave)
                }
                mListener?.onClickSave()
            }
            llShare.clickNoRepeatListener {
                mListener?.onClickShare()
            }
            binding.clSeekbar.binding.tvSlideTouchArea.clickNoRepeatListener {
                mListener?.onClickSeries()
            }
            videoView.setOnSingleClick {
                // Resume only when a player exists and is paused; otherwise pause
                if (playerWrapper?.isPlaying() == false){
                    playerWrapper?.resumePlay()
                    binding.ivVideoPlay.visibility = View.GONE
                    mListener?.onClickPlayPause(false)
                }else{
                    // Also reached when no player is attached; then only the play icon appears.
                    pausePlayer()
                    mListener?.onClickPlayPause(true)
                }
            }
            // A double tap can only save, never unsave. It does nothing when the item is already
            // saved.
            videoView.setOnDoubleClick {
                if (!ivSave.isSelected) {
                    ivSave.isSelected = true
                    bean?.isFollow = true
                    mListener?.onClickSave()
                    AnimatorUtils.playSaveAnim(ivSave)
                }
            }
            binding.clSeekbar.setOnSeekListener(object :VideoSeekBarLayer.OnSeekListener{
                override fun onUserSeekPeeking(peekPosition: Long) {}

                // Hides the bottom-right controls and the play icon while the user drags.
                override fun onUserSeekStart(startPosition: Long) {
                    mListener?.onTrackingTouch(true)
                    binding.clBottomRight.visibility = View.GONE
                    binding.ivVideoPlay.visibility = View.GONE
                }

                override fun onUserSeekStop(startPosition: Long, seekToPosition: Long) {
                    mListener?.onTrackingTouch(false)
                    binding.clBottomRight.visibility = View.VISIBLE
                    // Positions are divided by 1000 and truncated before seeking, so 12500 becomes
                    // 12.5 and seeks to 12.
                    seek((seekToPosition/1000f).toInt())
                }

            })
        }
    }

    /**
     * Wires every click, double-tap and seek handler, so controls respond only after this call.
     */
    fun setOnItemClickObserver(listener: OnItemClickObserver) {
        this.mListener = listener
        initListener()
    }
}
