/*
 * Copies launch-intent extras into the public fields of VideoDetailActivity when ARouter injects
 * it. Each read passes the field's current value as the default, so a missing extra leaves that
 * field unchanged. The SerializationService is looked up on every inject call but is not used
 * afterwards.
 */
package com.renrivan.tallflix.view.play.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VideoDetailActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService =
            ARouter.getInstance().navigation(
                SerializationService::class.java
            )
        val substitute: VideoDetailActivity = `object` as VideoDetailActivity
        // episode_id is read from the extras Bundle rather than the Intent, so null extras or a
        // missing key both fall back to the existing episodeId.
        substitute.episodeId = substitute.intent.extras?.getString("episode_id", substitute.episodeId) ?:  substitute.episodeId
        substitute.currentSpeed = substitute.intent.getFloatExtra("current_speed", substitute.currentSpeed)
        substitute.currentEp = substitute.intent.getIntExtra("current_ep", substitute.currentEp)
        substitute.comeFromShorts = substitute.intent.getBooleanExtra("come_from_shorts", substitute.comeFromShorts)
        substitute.watchTimeInSeconds = substitute.intent.getIntExtra("watch_time", substitute.watchTimeInSeconds)
    }
}
