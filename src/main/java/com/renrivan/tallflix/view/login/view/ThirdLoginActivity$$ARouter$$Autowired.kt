package com.renrivan.tallflix.view.login.view

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Copies the route's extras onto ThirdLoginActivity's fields. A missing key keeps the field's value.
 */
class `ThirdLoginActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as ThirdLoginActivity
        substitute.pageFrom = substitute.intent.extras?.getString("page_from", substitute.pageFrom) ?: substitute.pageFrom
    }
}
