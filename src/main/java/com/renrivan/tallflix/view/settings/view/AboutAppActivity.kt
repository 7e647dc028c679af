/*
 * Shows app information, opens the website and a social page on tap, and lets the user check for a
 * new version. Loading data asks SettingViewModel for an update check. Its VersionUpdateData event
 * stores the result in updateBean and toggles the update row and the new-version badge. Tapping
 * the update row then reads updateBean, showing UpdateDialog when an update is flagged and a short
 * toast otherwise.
 */
package com.renrivan.tallflix.view.settings.view

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.activity.BaseActivity
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.model.bean.UpdateVersionRes
import com.renrivan.tallflix.base.utils.Util
import com.renrivan.tallflix.databinding.ActivityAboutAppBinding
import com.renrivan.tallflix.dialog.UpdateDialog
import com.renrivan.tallflix.view.settings.vm.SettingViewModel

/**
 * 关于应用
 **/
@Route(path = "/app/aboutApp")
class AboutAppActivity : BaseActivity<ActivityAboutAppBinding>() {
    private val viewModel by viewModels<SettingViewModel>()
    /**
     * Null until the first update event arrives, so tapping the update row before then shows the
     * no-updates toast.
     */
    private var updateBean: UpdateVersionRes? = null

    override fun getViewBinding(): ActivityAboutAppBinding =
        ActivityAboutAppBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        binding.tvAppVersion.text = getString(R.string.app_version, "1.1.9")
        binding.tvWebsite.text = "https://www.shortvideo.example/"

    }

    override fun initData() {
        viewModel.checkUpdate()
    }

    override fun createListener() {
        binding.clWebsite.clickNoRepeatListener {
            Util.openWebsite("https://www.shortvideo.example/")
        }
        binding.tvFollowUs.clickNoRepeatListener {
            Util.openWebsite("https://www.facebook.com/example-page/")
        }
        binding.clUpdate.clickNoRepeatListener {
            if (updateBean?.update == true) {
                // The non-null assertion holds because the check above passes only for a non-null
                // bean.
                UpdateDialog.show(this, updateBean!!)
            } else {
                ToastUtils.showShort(R.string.app_no_updates)
            }
        }

        viewModel.event.observeEvent(this) { event ->
            when (event) {
                is SettingViewModel.UiEvent.VersionUpdateData -> {
                    updateBean = event.bean
                    // A null bean clears updateBean but leaves the visibility of both views as it
                    // was.
                    event.bean?.let {
                        binding.clUpdate.visibility = if (it.update) View.VISIBLE else View.GONE
                        binding.tvNew.visibility = if (it.update) View.VISIBLE else View.GONE
                    }

                }
                else -> {}
            }
        }

    }
}
