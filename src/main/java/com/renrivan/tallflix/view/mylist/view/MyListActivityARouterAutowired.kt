/*
 * Fills MyListActivity's routing fields from its launch intent; a field whose extra is missing
 * keeps its current value.
 */
package com.renrivan.tallflix.view.mylist.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Copies intent extras into [MyListActivity]'s fields; ARouter finds this class by its name.
 */
class `MyListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MyListActivity
        // If "current_nav_position" is absent, currentPos stays 0 and My List opens.
        substitute.currentPos = substitute.intent.getIntExtra("current_nav_position", substitute.currentPos)
        // getString's default covers a missing key, and the elvis covers a null extras bundle or a
        // stored null value.
        substitute.pageFrom = substitute.intent.extras?.getString("page_from", substitute.pageFrom)?:substitute.pageFrom
        substitute.pageSecondLevel = substitute.intent.extras?.getString("page_from_second_level", substitute.pageSecondLevel)?:substitute.pageSecondLevel
    }
}
