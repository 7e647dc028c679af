/*
 * Runs with the result of a top-up product lookup. It refreshes the lock display of the current
 * item when the episode is not locked. It offers the extra-bonus dialog for a non-null product
 * unless a floating countdown is already visible.
 */
package com.renrivan.tallflix.view.play.view

import com.renrivan.tallflix.base.model.bean.ActivityProductRes
import com.renrivan.tallflix.base.model.bean.VideoBean
import com.renrivan.tallflix.manager.FloatCountDownManager

internal class PlayVideoFragmentTopUpCallback(
    private val currentBean: VideoBean,
    private val fragment: PlayVideoFragment
) :
    Function1<ActivityProductRes?, Unit> {
    override fun invoke(it: ActivityProductRes?) {
        if (!currentBean.isLocking) {
            fragment.getCurrentHolder()?.binging?.clItemView?.initShowLock()
        }
        val activityProduct: ActivityProductRes? = it
        if (activityProduct != null && !FloatCountDownManager.isFloatCountDownShow()) {
            fragment.showExtraBonusDialog(activityProduct)
        }
    }
}
