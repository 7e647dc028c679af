package com.renrivan.tallflix.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener

/**
 * Centered popup that shows the rewards rules layout; it has no state of its own and only responds
 * to its close icon.
 */
class RewardsRulesDialog(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_rewards_rules
    }


    override fun onCreate() {
        super.onCreate()

        val close=findViewById<View>(R.id.iv_close)!!
        close.clickNoRepeatListener {
            dismiss()
        }

    }


    companion object {
        /**
         * The dialog can also be closed by tapping outside it or pressing back.
         */
        fun show(context: Context) {
            //内容定制的的弹窗
            XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(RewardsRulesDialog(context))
                .show()
        }

    }

}
