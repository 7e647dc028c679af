/*
 * Shows the Discover title bar, whose rewards and search icons forward taps through
 * clickNoRepeatListener to replaceable callbacks. Both callbacks default to no-ops until the host
 * assigns them after construction.
 */
package com.renrivan.tallflix.view.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.databinding.LayoutDiscoverTitleViewBinding

class DiscoverTitleView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    val binding: LayoutDiscoverTitleViewBinding =
        LayoutDiscoverTitleViewBinding.inflate(LayoutInflater.from(context), this, true)

    var onRewardsClick: () -> Unit = {}
    var onSearchClick: () -> Unit = {}

    init {
        binding.apply {
            ivDisRewards.clickNoRepeatListener {onRewardsClick() }
            ivDisSearch.clickNoRepeatListener {onSearchClick() }
        }
    }
}
