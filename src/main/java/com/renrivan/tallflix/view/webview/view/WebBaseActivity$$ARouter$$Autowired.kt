package com.renrivan.tallflix.view.webview.view

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Copies the route's extras (url, title, show_title) onto WebBaseActivity's fields. A missing key
 * keeps the field's value.
 */
class `WebBaseActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as WebBaseActivity
        substitute.defaultTitle = substitute.intent.extras?.getString(WebBaseActivity.TITLE, substitute.defaultTitle) ?: substitute.defaultTitle
        substitute.url = substitute.intent.extras?.getString(WebBaseActivity.URL, substitute.url) ?: substitute.url
        substitute.showTitle = substitute.intent.getBooleanExtra(WebBaseActivity.SHOW_TITLE, substitute.showTitle)
    }
}
