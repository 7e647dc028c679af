/*
 * Shows a centered bonus popup through XPopup. show() builds and displays it, and onCreate fills
 * the inflated layout from the constructor values. Whether adBonus is positive decides both the
 * button label and which of the two callbacks the button runs, and the button then closes the
 * dialog. The close icon, an outside touch and the back key all dismiss without calling either
 * callback.
 */
package com.renrivan.tallflix.dialog

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.databinding.DialogClaimBonusBinding

class ClaimBonusDialog(
    context: Context,
    val bonus: Int,
    val adBonus: Int,
    val content: String,
    val onClaim: () -> Unit = {},
    val onWatchAdd: () -> Unit = {}
) : CenterPopupView(context) {
    lateinit var binding: DialogClaimBonusBinding
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_claim_bonus
    }

    override fun onCreate() {
        super.onCreate()
        // popupImplView is the view inflated from getImplLayoutId(), so binding can only be used
        // from here on; reading this lateinit field earlier throws.
        binding = DialogClaimBonusBinding.bind(popupImplView)
        binding.tvBonus.text = "+${bonus}"
        binding.tvContent.text = content
        // An adBonus of 0 or less shows the plain claim label. For example, adBonus 20 passes "20"
        // into the ads-bonus string.
        val claimText = if (adBonus > 0) {
            context.getString(
                R.string.app_watch_ads_bonus,
                adBonus.toString()
            )
        } else {
            context.getString(R.string.app_claim)
        }
        binding.tvClaim.text = claimText
        binding.ivClose.clickNoRepeatListener {
            dismiss()
        }
        binding.tvClaim.clickNoRepeatListener {
            // This uses the same test on the same val as the label, so the action matches the text
            // shown.
            if (adBonus > 0) {
                onWatchAdd()
            } else {
                onClaim()
            }
            dismiss()
        }
    }

    companion object {

        fun show(
            context: Context,
            bonus: Int,
            adBonus: Int,
            content: String,
            onClaim: () -> Unit = {},
            onWatchAdd: () -> Unit = {}
        ): BasePopupView {
            // Returns the shown popup so the caller can dismiss it.
            val view = XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(
                    ClaimBonusDialog(
                        context,
                        bonus,
                        adBonus,
                        content,
                        onClaim = onClaim,
                        onWatchAdd = onWatchAdd
                    )
                )
                .show()
            return view
        }
    }
}
