/*
 * Copies the upcoming id, source page and second-level source page from the launching intent's
 * extras into an UpcomingDetailActivity, keeping each field's current value when the extras bundle
 * or key is missing.
 */
package com.renrivan.tallflix.view.upcomming.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `UpcomingDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws for null or for any target that is not an UpcomingDetailActivity.
        val substitute = target as UpcomingDetailActivity
        substitute.run {
            upcomingId =
                intent.extras?.getString("upcoming_id", upcomingId) ?: upcomingId
            pageFrom =
                intent.extras?.getString("page_from", pageFrom) ?: pageFrom
            pageSecondLevel =
                intent.extras?.getString(
                    "page_from_second_level",
                    pageSecondLevel
                ) ?: pageSecondLevel
        }
    }
}
