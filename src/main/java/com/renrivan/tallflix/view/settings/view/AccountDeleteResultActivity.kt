/*
 * Shows the final screen after account deletion, with no setup or data loading. Its only exit is
 * tvKnow, which finishes the activity.
 */
package com.renrivan.tallflix.view.settings.view

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.renrivan.tallflix.base.base.activity.BaseActivity
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.databinding.ActivityAccountDeleteResultBinding

@Route(path = "/app/accountDeletionSuccess")
class AccountDeleteResultActivity : BaseActivity<ActivityAccountDeleteResultBinding>() {

    override fun getViewBinding(): ActivityAccountDeleteResultBinding {
        return ActivityAccountDeleteResultBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {

    }

    override fun createListener() {
        binding.apply {
            tvKnow.clickNoRepeatListener {
                // AccountDeleteActivity has already finished itself before opening this page, so
                // finishing here returns to whatever remains below it.
                finish()
            }
        }
    }

    // Back navigation is disabled; the screen is closed via tvKnow only
    override fun onBackPressed() {

    }

}
