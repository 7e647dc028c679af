/*
 * Shows a continue-watching card for one watch-history entry. setData stores the bean, makes the
 * view visible, loads the cover and builds an episode label in which the current-episode part gets
 * its own colour. Tapping the card passes the stored bean to onPlayClick, and tapping close calls
 * onCloseClick and then hides the view. The two callbacks start as no-ops, so the host assigns
 * them. The exposure event is sent once for each view instance.
 */
package com.renrivan.tallflix.view.home.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.ColorUtils
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.loadImage
import com.renrivan.tallflix.base.model.bean.WatchHistoryBean
import com.renrivan.tallflix.databinding.LayoutDiscoverPlayViewBinding
import com.renrivan.tallflix.utils.AnalyticsUtils

class DiscoverRecommendView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    var binding: LayoutDiscoverPlayViewBinding =
        LayoutDiscoverPlayViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var watchBean: WatchHistoryBean? = null
    var onPlayClick: (WatchHistoryBean) -> Unit = {}
    var onCloseClick: () -> Unit = {}

    init {
        bindView()
    }

    private fun bindView() {
        binding.apply {
            root.clickNoRepeatListener {
                // watchBean stays null until setData runs, so taps on the card before that are
                // ignored.
                watchBean?.apply {
                    onPlayClick(this)
                }
            }

            ivClose.clickNoRepeatListener {
                onCloseClick()
                // The callback runs before the view hides itself, and a later setData call makes
                // it visible again.
                this@DiscoverRecommendView.visibility = View.GONE
            }
        }
    }


    fun setData(bean: WatchHistoryBean) {
        binding.apply {
            this@DiscoverRecommendView.visibility = View.VISIBLE
            watchBean = bean
            ivHint.loadImage(url = bean.coverImageUrl) {
                placeholder(R.drawable.bg_pic_30_48)
            }
            tvTitle.text = bean.seriesName.orEmpty()
            val episodeStr1 = context.getString(R.string.app_ep_number, bean.episodeSort.toString())
            val episodeStr2 = context.getString(R.string.app_ep_total_number, bean.totalEpisodes.toString())
            val string = episodeStr1 + " / " + episodeStr2
            val spanString = SpannableStringBuilder(string)
            // The joined string begins with episodeStr1, so start is 0 and the colour covers only
            // the current-episode part. For example, if episodeStr1 is five characters long, the
            // span covers 0 to 5 and the " / total" part keeps the default colour.
            val start = string.indexOf(episodeStr1)
            val end = start + episodeStr1.length
            spanString.setSpan(
                ForegroundColorSpan(ColorUtils.getColor(R.color.color_E7E5EA)),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.tvEp.text = spanString
            // The whole label is hidden when totalEpisodes is zero or negative.
            binding.tvEp.visibility = if (bean.totalEpisodes > 0) View.VISIBLE else View.GONE
            // Report exposure only for the first bound item
            if (isFirst) {
                isFirst = false
                AnalyticsUtils.discoverQuickAccessExposure(bean.id, bean.episodeSort)
            }
        }
    }

    /**
     * This flag is kept per view instance, so a newly created view reports exposure again.
     */
    private var isFirst = true

}
