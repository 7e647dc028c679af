/*
 * A video page item view that shows one VideoBean (cover, series name, episode label, save state
 * and a lock panel) and passes user taps and player status events on to an OnItemClickObserver. A
 * VideoPlayerWrapper is attached through setVodPlayer, which gives it binding.videoView to render
 * into. startPlay registers this view as the wrapper's status observer, and stopPlay removes it.
 * Tap handlers are wired only inside setOnItemClickObserver, so taps do nothing until it is
 * called. The lock state, read from the bean and UserManager, decides whether playback may resume
 * and whether the seek slider is enabled.
 */
package com.renrivan.tallflix.view.play.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.VideoBean
import com.renrivan.tallflix.base.utils.AnimatorUtils
import com.renrivan.tallflix.databinding.ItemPlayVideoBinding
import com.renrivan.tallflix.view.play.core.VideoPlayerWrapper

/**
 * Implements VodStatusObserver so the wrapper's first-frame, progress and end callbacks can update
 * the cover, the slider and the listener.
 */
class PlayVideoView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet), VideoPlayerWrapper.VodStatusObserver {

    /**
     * Stays null until setData is called. Methods reach it through safe calls, so while it is null
     * they skip bean-dependent work.
     */
    var bean: VideoBean? = null
    var position: Int = 0
    /**
     * Set by setVodPlayer. While it is null, every playback call here does nothing.
     */
    private var playerWrapper: VideoPlayerWrapper? = null
    var listener: OnItemClickObserver? = null
    /**
     * Inflated with attachToParent true, so the item layout becomes a child of this view when the
     * view is constructed.
     */
    var binding: ItemPlayVideoBinding =
        ItemPlayVideoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Can be called again to rebind a reused view. It redraws the cover, the labels and the save
     * icon, but not the lock panel.
     */
    fun setData(bean: VideoBean, position: Int) {
        this.bean = bean
        this.position = position
        initView()
    }

    private fun initView() {
        binding.apply {
            // The cover is shown again on each bind and is hidden only when onRcvFirstFrame
            // reports the first video frame.
            ivVideoCover.visibility = View.VISIBLE
            Glide.with(ivVideoCover)
                .load(bean?.coverImageUrl)
                .listener(object :RequestListener<Drawable>{
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Asks the listener to prepare playback once the cover has loaded.
                        listener?.onPlayPrepare()
                        // Returning false lets Glide still put the drawable into ivVideoCover.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A failed cover load returns false and never calls onPlayPrepare.
                        return false
                    }
                })
                .into(ivVideoCover)
            tvSeriesName.text = bean?.seriesName ?: ""
            // A missing episodeSort shows as 1 and a missing totalSize shows as 0.
            val episodeStr = context.getString(R.string.app_ep_dot_number,"${bean?.episodeSort ?: 1}")
            val text = "$episodeStr/${bean?.totalSize ?: 0}"
            val spanString = SpannableStringBuilder(text)
            val span =
                ForegroundColorSpan(context.getColor(R.color.color_E7E5EA)) //设置第一段高亮色彩
            // The span covers only indices 0 until episodeStr.length. For a total of 20, the text
            // reads episodeStr + "/20", and only the episode part gets the highlight colour.
            spanString.setSpan(span,0, episodeStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvEp.text = spanString
            // This loading GIF sits in the seek bar, and setProgressVisible swaps it with the
            // slider.
            Glide.with(clSeekbar.binding.ivLoading).asGif().load(R.drawable.video_loading).into(clSeekbar.binding.ivLoading)
            initSave()
        }

    }

    /**
     * When isLocking is true the panel is hidden, even if isShowLock is set. Otherwise the panel
     * appears only when isShowLock is true and the user is not VIP. A null bean leaves the views
     * unchanged.
     */
    fun initShowLock() {
        bean?.apply {
            if (isLocking) {
                setLockGone()
            } else {
                if (isShowLock && !UserManager.isVip) {
                    setLockVisible()
                } else {
                    setLockGone()
                }
            }
        }
    }

    fun setLockGone() {
        binding.apply {
            clUnlock.visibility = View.GONE
            viewUnlockBg.visibility = View.GONE
            // Seeking is allowed again whenever the lock panel is hidden.
            clSeekbar.binding.sbSlider.isEnabled = true
        }
    }

    fun setLockVisible() {
        bean?.apply {
            binding.apply {
                clUnlock.visibility = View.VISIBLE
                viewUnlockBg.visibility = View.VISIBLE
                // The slider is disabled so a locked episode cannot be seeked.
                clSeekbar.binding.sbSlider.isEnabled = false
                tvRequireCoins.text = if (bonusUnlock) {
                    context.getString(R.string.app_require_expenditure,("${price}"))
                } else {
                    context.getString(R.string.app_require_expenditure2,("${price}"))
                }
                // When the user can already afford the unlock, the button keeps the free-bonus
                // text at 16sp, even if ad unlock is available.
                val isUnLockEnough = UserManager.isLockEpEnough(price, bonusUnlock)
                var unLockBtnStr = context.getString(R.string.app_get_free_bonus)
                // Ad unlock hint is only shown when the episode allows it and the ad grade is open
                if (adUnlock && UserManager.adVideoGradeBean != null
                    && UserManager.adVideoGradeBean?.isAdStatusOpen != false
                ) {
                    if (isUnLockEnough) {
                        tvGetFreeBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    } else {
                        tvGetFreeBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                        // With limitHidden the plain ad text is used. Otherwise the usage count is
                        // appended, for example "2/5", and a missing count shows as 0.
                        unLockBtnStr = if (UserManager.adVideoGradeBean?.limitHidden == true) {
                            context.getString(R.string.app_ad_lock)
                        } else {
                            val adGrade = UserManager.adVideoGradeBean
                            context.getString(
                                R.string.app_ad_lock2,
                                "${adGrade?.useNum ?: 0}/${adGrade?.limitNum ?: 0}"
                            )
                        }
                    }
                } else {
                    tvGetFreeBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                }
                tvGetFreeBonus.text = unLockBtnStr
                // CompoundButton notifies only on a change of state. If the listener is already
                // wired and the stored value differs from the box, it writes the same value back
                // to UserManager and calls onCheckAutoUnlock.
                cbAutoUnlock.isChecked = UserManager.isAutoUnlock()
                // The panel was made visible just above, so this tells the listener whenever the
                // panel is shown for a non-null bean.
                if(clUnlock.visibility == View.VISIBLE) listener?.onUnLockNowShow()
            }
        }
    }

    fun initSave() {
        binding.apply {
            // A null bean or a null isFollow leaves the icon unselected.
            ivSave.isSelected = (bean?.isFollow == true)
        }
    }

    /**
     * Runs on every setOnItemClickObserver call. Each setter replaces the handler the view had
     * before.
     */
    private fun initListener() {
        binding.apply {
            llRewards.clickNoRepeatListener {
                listener?.onClickRewards()
            }
            // The follow state and icon change locally before the listener is told. The animation
            // plays only when saving, not when unsaving.
            llSave.clickNoRepeatListener {
                if (bean?.isFollow == true) {
                    bean?.isFollow = false
                    ivSave.isSelected = false
                } else {
                    bean?.isFollow = true
                    ivSave.isSelected = true
                    AnimatorUtils.playSaveAnim(ivSave)
                }
                listener?.onClickSave()
            }
            llShare.clickNoRepeatListener {
                listener?.onClickShare()
            }
            clVideoInfo.clickNoRepeatListener {
                listener?.onClickSeries()
            }

            binding.clSeekbar.binding.tvSlideTouchArea.clickNoRepeatListener {
                listener?.onClickSeries()
            }
            // A single tap never pauses playback here. While playing, it only reveals the controls
            // and the play icon and leaves pausing to the listener.
            videoView.setOnSingleClick {
                if (playerWrapper?.isPlaying == true) {
                    showBottomRight(true)
                    ivVideoPlay.isSelected = false
                    ivVideoPlay.visibility = View.VISIBLE
                    listener?.onClickVideo()
                } else {
                    listener?.onClickVideo()
                }

            }
            ivVideoPlay.clickNoRepeatListener {
                // When playerWrapper is null, null == false is false, so the tap takes the pause
                // branch.
                if (playerWrapper?.isPlaying == false) {
                    ivVideoPlay.isSelected = true
                    resumePlay(true)
                    listener?.onClickPlayPause(false)
                } else {
                    showBottomRight(true)
                    ivVideoPlay.isSelected = false
                    pausePlay()
                    listener?.onClickPlayPause(true)
                }
            }
            // A double tap only ever saves, never unsaves, and it replays the animation and
            // notifies the listener each time.
            videoView.setOnDoubleClick {
                bean?.isFollow = true
                ivSave.isSelected = true
                AnimatorUtils.playSaveAnim(ivSave)
                listener?.onClickSave()
            }
            tvUnlockNow.setOnClickListener {
                listener?.onClickUnlockNow()
            }
            tvGetFreeBonus.clickNoRepeatListener {
                listener?.onClickGetFreeBonus()
            }
            // The setting is stored in UserManager before the listener is notified.
            cbAutoUnlock.setOnCheckedChangeListener { buttonView, isChecked ->
                UserManager.setAutoUnlock(isChecked)
                listener?.onCheckAutoUnlock(isChecked)
            }
            binding.clSeekbar.setOnSeekListener(object : VideoSeekBarLayer.OnSeekListener{
                override fun onUserSeekStart(startPosition: Long) {
                    listener?.onTrackingTouch(true)
                }

                override fun onUserSeekPeeking(peekPosition: Long) {
                }

                override fun onUserSeekStop(startPosition: Long, seekToPosition: Long) {
                    binding.ivVideoPlay.isSelected = false
                    listener?.onTrackingTouch(false)
                    // seekToPosition is divided by 1000 and truncated, so 12999 becomes 12
                    // seconds.
                    seek((seekToPosition / 1000f).toInt())
                }
            })
        }

    }

    fun setOnItemClickObserver(listener: OnItemClickObserver) {
        this.listener = listener
        initListener()
    }

    fun setVodPlayer(playerWrapper: VideoPlayerWrapper) {
        this.playerWrapper = playerWrapper
        // This only attaches the render view. The status observer is registered later, in
        // startPlay.
        playerWrapper.setPlayerView(binding.videoView)
    }

    fun showBottomRight(show: Boolean) {
        binding.clBottomRight.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showPlayPause(show: Boolean) {
        binding.ivVideoPlay.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onRcvFirstFrame() {
        binding.ivVideoCover.visibility = View.GONE
    }

    override fun onPlayPrepare() {
        listener?.onPlayPrepare()
    }

    /**
     * Playback has started, so the slider replaces the loading GIF.
     */
    override fun onPlayBegin(isFirst: Boolean) {
        setProgressVisible(true)
        listener?.onPlayBegin(isFirst)
    }

    override fun onPlayProgress(duration: Int, currentTime: Int, isNeedUpProgress: Boolean) {
        setProgressVisible(true)
        binding.clSeekbar.setDuration(duration.toLong())
        binding.clSeekbar.setCurrentPosition(currentTime.toLong())
        // currentTime is forwarded unchanged, along with the wrapper's isNeedUpProgress flag.
        listener?.onProgressChanged(currentTime,isNeedUpProgress)
    }

    override fun onPlayEnd() {
        listener?.onPlayEnd()
    }

    /**
     * Seeks to the start and pauses. The play icon is then forced visible, whatever pausePlay
     * chose.
     */
    fun gotoStartPlayPauseStatus() {
        seek(0)
        pausePlay()
        binding.ivVideoPlay.visibility = View.VISIBLE
        binding.clSeekbar.setCurrentPosition(0)

    }

    fun setRate(rate: Float) {
        playerWrapper?.setRate(rate)
    }

    private fun resumePlay(showPlayPause: Boolean = false) {
        // A locked episode for a non-VIP user returns here silently, so no playback starts and the
        // lock panel is not refreshed.
        if (isShowLock() && !UserManager.isVip) return
        initShowLock()
        initSave()
        // The loading GIF shows until onPlayBegin or onPlayProgress brings the slider back.
        setProgressVisible(false)
        binding.ivVideoPlay.isSelected = false
        binding.ivVideoPlay.visibility = if (showPlayPause) View.VISIBLE else View.GONE
        playerWrapper?.resumePlay()
    }

    fun pausePlay() {
        // The icon is hidden only when the wrapper reports it is not playing. A null wrapper
        // counts as playing, so the icon is shown.
        binding.ivVideoPlay.visibility = if (playerWrapper?.isPlaying != false) View.VISIBLE else View.GONE
        binding.ivVideoPlay.isSelected = true
        playerWrapper?.pausePlay()
    }

    private fun isShowLock() :Boolean {
        return bean?.isShowLock ?: false
    }

    fun startPlay() {
        // The observer is registered before resuming, so the first-frame and begin callbacks reach
        // this view.
        playerWrapper?.setOnVodStatusObserver(this)
        resumePlay()
    }

    fun seek(timeInSeconds: Int) {
        playerWrapper?.seek(timeInSeconds)
    }

    fun seekResumePlay(timeInSeconds: Int) {
        startPlay()
        // The seek is issued even when resumePlay returned early because of the lock.
        seek(timeInSeconds)
    }

    fun stopPlay() {
        playerWrapper?.stopPlay()
        binding.ivVideoPlay.visibility = View.GONE
        // The observer is cleared after stopping, so callbacks from the shared wrapper stop
        // updating this item.
        playerWrapper?.setOnVodStatusObserver(null)
    }

    private fun setProgressVisible(isShow: Boolean) {
        // The slider and the loading GIF are kept mutually exclusive: one is visible while the
        // other is gone.
        val normal = if (isShow) View.VISIBLE else View.GONE
        val loading = if (isShow) View.GONE else View.VISIBLE
        binding.clSeekbar.binding.sbSlider!!.visibility = normal
        binding.clSeekbar.binding.ivLoading!!.visibility = loading
    }


    /**
     * Receives both playback status events forwarded from the wrapper and user actions on this
     * item. The seek-start and seek-stop events arrive through onTrackingTouch.
     */
    interface OnItemClickObserver {
        fun onPlayPrepare()
        fun onPlayBegin(isFirst: Boolean)
        fun onProgressChanged(currentTime: Int, isNeedUpProgress: Boolean)
        fun onPlayEnd()
        fun onClickVideo()
        fun onClickPlayPause(isPause: Boolean)
        fun onClickSave()
        fun onClickRewards()
        fun onClickShare()
        fun onClickSeries()
        fun onClickUnlockNow()
        fun onUnLockNowShow()
        fun onClickGetFreeBonus()
        fun onCheckAutoUnlock(isChecked: Boolean)
        fun onTrackingTouch(isTracking: Boolean)
    }

}
