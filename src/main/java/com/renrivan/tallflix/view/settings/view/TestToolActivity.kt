/*
 * Switches the app between two pairs of API and H5 base URLs. Each button marks itself selected
 * and passes its pair to saveBaseUrl. saveBaseUrl writes both URLs to MMKV under TEST_BASE_URL and
 * TEST_H5_BASE_URL, clears the login and ends the process. The new pair therefore applies only
 * after the app starts again.
 */
package com.renrivan.tallflix.view.settings.view

import android.os.Bundle
import android.os.Process
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.renrivan.tallflix.base.base.activity.BaseActivity
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.http.Urls
import com.renrivan.tallflix.base.manager.AppManager
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.utils.MMKVUtils
import com.renrivan.tallflix.databinding.ActivityTestToolBinding

@Route(path = "/app/testTool")
class TestToolActivity : BaseActivity<ActivityTestToolBinding>() {

    override fun getViewBinding(): ActivityTestToolBinding {
        return ActivityTestToolBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 显示当前链接
        binding.tvCurrent.text = "Current Url : ${Urls.BASE_URL}"
    }

    override fun initData() {

    }

    override fun createListener() {
        binding.apply {
            tvTest.clickNoRepeatListener {
                tvRelease.isSelected = false
                tvTest.isSelected = true
                saveBaseUrl("https://test-api.app.example","https://test-h5c.app.example/")
            }
            tvRelease.clickNoRepeatListener {
                tvTest.isSelected = false
                tvRelease.isSelected = true
                saveBaseUrl("https://api.app.example","https://h5c.app.example/")
            }
        }
    }

    /**
     * 保存切换的baseUrl
     */
    private fun saveBaseUrl(baseUrl: String, baseH5Url: String) {
        try {
            // The toast is shown first because nothing after killProcess runs.
            ToastUtils.showShort("The configuration succeeds,restart takes effect")
            MMKVUtils.putString("TEST_BASE_URL", baseUrl)
            MMKVUtils.putString("TEST_H5_BASE_URL", baseH5Url)
            // The login is cleared so the session from the previous server is not carried over to
            // the new one.
            UserManager.clearLogin()
            finish()
            // Closes every activity tracked by AppManager, then ends the process with killProcess
            // and System.exit.
            AppManager.instance.finishAllActivities()
            Process.killProcess(Process.myPid())
            System.exit(0)
        } catch (e: Throwable) {
            return
        }
    }

}
