/*
 * Copies launch extras from a TopUpActivity's intent into its fields. Each field keeps its current
 * value when its key is absent, so values set before inject runs act as defaults.
 */
package com.renrivan.tallflix.view.wallet.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `TopUpActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if target is not a TopUpActivity, including when it is null.
        val substitute = target as TopUpActivity
        // The Elvis fallback covers a null extras bundle, and getString's default value covers a
        // missing key.
        substitute.pageFrom = substitute.intent.extras?.getString("page_from", substitute.pageFrom) ?: substitute.pageFrom

        substitute.paymentChannel = substitute.intent.getIntExtra("payment_channel", substitute.paymentChannel)

        substitute.pageSecondLevel = substitute.intent.extras?.getString("page_from_second_level", substitute.pageSecondLevel) ?: substitute.pageSecondLevel

        substitute.seriesId = substitute.intent.extras?.getString("series_id", substitute.seriesId) ?: substitute.seriesId

        substitute.episodeSort = substitute.intent.getIntExtra("episode_sort", substitute.episodeSort)

        substitute.isFromTopUpDialog = substitute.intent.getBooleanExtra("from_top_dialog", substitute.isFromTopUpDialog)

        substitute.isFromVideoPlay = substitute.intent.getBooleanExtra("FROM_VIDEO_PLAY", substitute.isFromVideoPlay)
    }
}
