/*
 * A ConstraintLayout that shows one recommended video's cover image and hosts a shared player
 * surface over it. setData stores the bean and position and reloads the cover at full opacity, and
 * setVodPlayer routes a VideoPlayerWrapper's output into the inner videoView. startPlay registers
 * this view as the wrapper's status observer before resuming, and stopPlayer stops and unregisters
 * it, so player callbacks reach this view only between those calls. Those callbacks fade the cover
 * out and forward play begin, progress and end to the OnItemClickObserver.
 */
package com.renrivan.tallflix.dialog.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.loadImage
import com.renrivan.tallflix.base.model.bean.VideoBean
import com.renrivan.tallflix.databinding.ItemMightLikeItemBinding
import com.renrivan.tallflix.view.play.core.VideoPlayerWrapper

class MightLikeVideoView : ConstraintLayout, VideoPlayerWrapper.VodStatusObserver {

    var position: Int = 0
    var bean: VideoBean? = null
    var binding: ItemMightLikeItemBinding
    private var mListener: OnItemClickObserver? = null

    private var playerWrapper: VideoPlayerWrapper? = null


    /**
     * Inflates with attachToRoot true, so the layout's views become direct children of this view.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        binding =
            ItemMightLikeItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setData(bean: VideoBean, position: Int) {
        this.bean = bean
        this.position = position
        initView()
    }

    private fun initView() {
        binding.apply {
            // Resets the cover because an earlier fade leaves it at alpha 0, and a rebound view
            // would otherwise show no cover.
            ivVideoCover.alpha = 1f
            ivVideoCover.visibility = VISIBLE
            ivVideoCover.loadImage(bean?.coverImageUrl) {
                placeholder(R.drawable.bg_pic_375_375)
            }
        }
    }

    /* 初始化播放器 */
    fun setVodPlayer(playerWrapper: VideoPlayerWrapper) {
        this.playerWrapper = playerWrapper
        playerWrapper.setPlayerView(binding.videoView)
        binding.videoView.requestLayout()
    }

    override fun onPlayPrepare() {
    }

    /**
     * Fades the cover over 300 ms; onPlayBegin runs the same fade, so whichever event comes first
     * reveals the video.
     */
    override fun onRcvFirstFrame() {
        binding.ivVideoCover.animate().alpha(0f).setDuration(300).start()
    }

    /**
     * 播放开始
     */
    override fun onPlayBegin(isFirst: Boolean) {
        binding.ivVideoCover.animate().alpha(0f).setDuration(300).start()
        mListener?.onPlayBegin(isFirst)
    }

    /**
     * 播放进度回调
     */
    override fun onPlayProgress(duration: Int, currentTime: Int, isNeedUpProgress: Boolean) {
        mListener?.onProgressChanged(currentTime, isNeedUpProgress)
    }

    /**
     * 播放结束
     */
    override fun onPlayEnd() {
        mListener?.onPlayEnd()
    }

    /**
     * 恢复
     */
    private fun resumePlay() {
        playerWrapper?.resumePlay()
    }

    /**
     * 暂停
     */
    fun pausePlay() {
        playerWrapper?.pausePlay()
    }

    /**
     *  视频初始化和复用
     */
    fun startPlay() {
        // A bean with playVideo false returns before the observer is registered, while a null bean
        // lets playback go ahead.
        bean?.let { if (!it.playVideo) return }
        playerWrapper?.setOnVodStatusObserver(this)
        resumePlay()
    }

    fun seek(timeInSeconds: Int) {
        playerWrapper?.seek(timeInSeconds)
    }

    /**
     * 停止播放器
     */
    fun stopPlayer() {
        playerWrapper?.stopPlay()
        // Clearing the observer after stopping keeps late callbacks from reaching this view's
        // listener.
        playerWrapper?.setOnVodStatusObserver(null)
    }

    fun getCurrentPlaybackTime():Int {
        // Returns 0 when no player has been attached.
        return playerWrapper?.getCurrentPlaybackTime() ?: 0
    }

    private fun initListener() {
        binding.videoView.setOnSingleClick {
            mListener?.onItemClick()
        }
    }

    /**
     * Each call replaces the listener and sets the click handler again, so only the latest
     * listener gets events.
     */
    fun setOnItemClickObserver(listener: OnItemClickObserver) {
        this.mListener = listener
        this.initListener()
    }


    interface OnItemClickObserver {
        /**
         * 播放器点击
         */
        fun onItemClick()

        /**
         * 播放开始
         */
        fun onPlayBegin(isFirst: Boolean)

        /**
         * 进度更新回调
         */
        fun onProgressChanged(currentTime: Int, isNeedUpProgress: Boolean)

        /**
         * 播放完成结束
         */
        fun onPlayEnd()
    }
}
