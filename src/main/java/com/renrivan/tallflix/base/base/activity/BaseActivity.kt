package com.renrivan.tallflix.base.base.activity

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.base.dialog.LoadingDialog

/**
 * The screens' activity: a BaseVbActivity that also shows the loading dialog, on its own calls and
 * on the loading events the API helpers post while this activity is on screen.
 */
abstract class BaseActivity<VB : ViewBinding> : BaseVbActivity<VB>() {

    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LiveEventBus.get<String>("SHOW_LOADING_EVENT").observe(this) {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) showLoading()
        }
        LiveEventBus.get<Boolean>("HIDE_LOADING_EVENT").observe(this) { dismissLoading() }
    }

    /**
     * @param notDismissOnBack true keeps the dialog up when Back is pressed
     */
    fun showLoading(notDismissOnBack: Boolean = false) {
        loadingDialog?.dismissLoading()
        loadingDialog = LoadingDialog.show(this, notDismissOnBack)
    }

    fun dismissLoading() {
        loadingDialog?.dismissLoading()
        loadingDialog = null
    }

    override fun onDestroy() {
        dismissLoading()
        super.onDestroy()
    }
}
