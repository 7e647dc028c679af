/*
 * Hosts the rewards screen, which is a single RewardsFragment placed in the fl_container frame.
 * The only status bar setup is the navigation bar color, applied through ImmersionBar.
 */
package com.renrivan.tallflix.view.rewards.view

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.activity.BaseActivity
import com.renrivan.tallflix.databinding.ActivityRewardsBinding

@Route(path = "/app/rewards")
class RewardsActivity : BaseActivity<ActivityRewardsBinding>() {

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .navigationBarColor(getNavigationBarColor())
            .init()
    }

    override fun getViewBinding(): ActivityRewardsBinding {
        return ActivityRewardsBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        addFragment()
    }

    override fun createListener() {

    }

    override fun initData() {
    }

    /**
     * Looks up a RewardsFragment by its simple class name, the same tag used when adding it, so a
     * recreated activity reuses the restored fragment instead of stacking a second one.
     * runCatching swallows any transaction exception. commitAllowingStateLoss lets the add run
     * even after state was saved.
     */
    private fun addFragment() {
        runCatching {
            val fragment = supportFragmentManager
                .findFragmentByTag(RewardsFragment::class.java.simpleName) as? RewardsFragment
                ?: RewardsFragment.newInstance()
            if (fragment.isAdded || fragment.parentFragment != null) {
                supportFragmentManager.beginTransaction().show(fragment)
            } else {
                supportFragmentManager.beginTransaction()
                    .add(R.id.fl_container, fragment, fragment.javaClass.simpleName)
                    .commitAllowingStateLoss()
            }
        }
    }

}
