/*
 * Lets the user switch between teen and non-teen watch mode, stored through UserManager as 1 or 0.
 * The two labels behave as a radio pair: initView mirrors the stored value into their selected
 * states. Each click saves the new value, flips both states and shows a loading indicator that a
 * callback dismisses 800 ms later.
 */
package com.renrivan.tallflix.view.settings.view

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.renrivan.tallflix.base.base.activity.BaseActivity
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.databinding.ActivityTeenModeBinding

@Route(path = "/app/watchMode")
class TeenModeActivity : BaseActivity<ActivityTeenModeBinding>() {

    override fun getViewBinding(): ActivityTeenModeBinding {
        return ActivityTeenModeBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        UserManager.getTeenMode().apply {
            // Any stored value other than 0 or 1 leaves both labels unselected.
            binding.tvTeenMode.isSelected = this == 1
            binding.tvNonTeenMode.isSelected = this == 0
        }
    }

    override fun initData() {

    }

    override fun createListener() {
        binding.apply {
            tvTeenMode.clickNoRepeatListener {
                // Clicking the mode that is already active returns early, so the value is not
                // rewritten and no loading is shown.
                if (tvTeenMode.isSelected) return@clickNoRepeatListener
                UserManager.setTeenMode(1)
                tvTeenMode.isSelected = true
                tvNonTeenMode.isSelected = false
                showSetLoading()
            }
            tvNonTeenMode.clickNoRepeatListener {
                if (tvNonTeenMode.isSelected) return@clickNoRepeatListener
                UserManager.setTeenMode(0)
                tvTeenMode.isSelected = false
                tvNonTeenMode.isSelected = true
                showSetLoading()
            }
        }
    }

    private fun showSetLoading() {
        showLoading()
        binding.root.postDelayed({
            dismissLoading()
        }, 800)
    }

    override fun onDestroy() {
        // 移除消息队列中所有消息和回调
        binding.root.handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

}
