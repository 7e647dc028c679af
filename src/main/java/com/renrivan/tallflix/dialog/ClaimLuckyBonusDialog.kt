/*
 * Shows a centered lucky-bonus popup in which the whole root area acts as the claim button.
 * Tapping the root, or tapping outside, runs onClaimClick and then the popup closes. The back key
 * is disabled, so each way the user can close it reports a claim. show() returns nothing, so
 * callers cannot close the popup themselves.
 */
package com.renrivan.tallflix.dialog

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.databinding.DialogClaimLuckyBonusBinding

class ClaimLuckyBonusDialog(
    context: Context,
    val bonus: Int,
    val content: String,
    val onClaimClick: () -> Unit = {}
) : CenterPopupView(context) {
    lateinit var binding: DialogClaimLuckyBonusBinding
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_claim_lucky_bonus
    }

    override fun onCreate() {
        super.onCreate()
        binding = DialogClaimLuckyBonusBinding.bind(popupImplView)
        // For example, a bonus of 50 displays "+50". The value is not formatted or range-checked.
        binding.tvBonus.text = "+${bonus}"
        binding.tvContent.text = content
        binding.clRoot.clickNoRepeatListener {
            onClaimClick()
            dismiss()
        }
    }

    companion object{
        fun show(
            context: Context,
            bonus: Int,
            content: String,
            onClaimClick: () -> Unit = {}
        ): Unit {
            XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(false)
                .setPopupCallback(object :SimpleCallback(){
                    override fun onClickOutside(popupView: BasePopupView?) {
                        super.onClickOutside(popupView)
                        // No dismiss() is needed here, because dismissOnTouchOutside(true) already
                        // makes XPopup close the popup on this touch.
                        onClaimClick()
                    }
                })
                .asCustom(
                    ClaimLuckyBonusDialog(
                        context,
                        bonus,
                        content,
                        onClaimClick = onClaimClick
                    )
                )
                .show()
        }
    }
}
