/*
 * Copies launch extras from a PlayVideoActivity's intent into its @JvmField properties when
 * ARouter calls inject with that activity. Every key falls back to the field's current value, so
 * an extra that is absent leaves the default declared on the activity unchanged.
 */
package com.renrivan.tallflix.view.play.view

import android.annotation.SuppressLint
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PlayVideoActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  @SuppressLint("WrongConstant", "Range")
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as PlayVideoActivity
    // For the string keys, both a null extras bundle and a null stored value end in the `?:`
    // fallback, so the field keeps what it already held.
    substitute.pageFrom = target.intent.extras?.getString("page_from", substitute.pageFrom)?:substitute.pageFrom
    substitute.pageSecondLevel = target.intent.extras?.getString("page_from_second_level", substitute.pageSecondLevel)?:substitute.pageSecondLevel
    substitute.episodeId = target.intent.extras?.getString("episode_id", substitute.episodeId)?:substitute.episodeId
    // getIntExtra and getFloatExtra read the intent directly, so a missing extra keeps
    // currentStartTime at 0, currentEp at 1 and currentSpeed at 1f.
    substitute.currentStartTime = target.intent.getIntExtra("current_start_time", substitute.currentStartTime)
    substitute.currentEp = target.intent.getIntExtra("current_ep", substitute.currentEp)
    substitute.currentSpeed = target.intent.getFloatExtra("current_speed", substitute.currentSpeed)
  }
}
