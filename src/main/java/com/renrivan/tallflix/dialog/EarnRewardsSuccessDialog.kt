package com.renrivan.tallflix.dialog

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.renrivan.tallflix.R

class EarnRewardsSuccessDialog(context: Context, val bonus: Int) : CenterPopupView(context) {

    companion object {

        fun show(context: Context, bonus: Int) {
            XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(
                    EarnRewardsSuccessDialog(context, bonus)
                )
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_earn_bonus_success
    }

    override fun onCreate() {
        super.onCreate()
        // The dialog closes itself after 2000 ms. An outside tap or back press closes it sooner.
        delayDismiss(2000L)

        // For example, a bonus of 50 shows "+50".
        findViewById<TextView>(R.id.tv_bonus)!!.text = "+$bonus"
    }
}
