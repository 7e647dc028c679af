/*
 * Connects rewarded-ad events to the player fragment. Loading events toggle its loading indicator,
 * a finished load shows the ad for the stored placement and episode, and paid revenue dispatches
 * an AdPurchaseEp action built from the episode.
 */
package com.renrivan.tallflix.view.play.view

import android.content.Context
import com.renrivan.tallflix.base.model.bean.VideoBean
import com.renrivan.tallflix.base.model.req.AdPurchaseEpReq
import com.renrivan.tallflix.manager.RewardedAdManager
import com.renrivan.tallflix.view.play.vm.PlayVideoViewModel

class PlayVideoFragmentRewardedAdListener internal constructor(
    private val bean: VideoBean,
    private val fragment: PlayVideoFragment,
    private val context: Context,
    private val placement: String
) :
    RewardedAdManager.OnAdListener {
    override fun onAdRevenuePaid(creativeIdentifier: String) {
        // A null seriesId is sent as an empty string. The series, episode id, episode sort and
        // creative identifier together form the purchase request.
        val adPurchaseEpReq = AdPurchaseEpReq(
            bean.seriesId ?: "",
            bean.id,
            bean.episodeSort,
            creativeIdentifier ?: ""
        )
        fragment.viewModel
            .dispatch(PlayVideoViewModel.UiAction.AdPurchaseEp(adPurchaseEpReq))
    }

    override fun onLoading() {
        fragment.showLoading(true)
    }

    override fun loadingSuccess() {
        // The indicator is dismissed first. Then showRewardedAd is called with the same context,
        // placement and episode that this listener was built with.
        fragment.dismissLoading()
        fragment.showRewardedAd(context, placement, bean)
    }

    override fun onLoadingTimeOut() {
        fragment.dismissLoading()
    }

    override fun showReportLoading(isShow: Boolean) {
        if (isShow) fragment.showLoading(true) else fragment.dismissLoading()
    }
}
