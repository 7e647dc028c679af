package com.renrivan.tallflix.view.settings.view

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Copies the route's extras onto SettingActivity's fields. A missing key keeps the field's value.
 */
class `SettingActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as SettingActivity
        substitute.pageFrom = substitute.intent.extras?.getString("page_from", substitute.pageFrom) ?: substitute.pageFrom
    }
}
