package com.renrivan.tallflix.dialog

import android.content.Context
import androidx.core.view.isVisible
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.utils.Util
import com.renrivan.tallflix.databinding.DialogEnterEmailBinding

/**
 * Asks for the email to bind. Submit hands a valid address to onSubmit and leaves the dialog open:
 * the caller dismisses it once the binding succeeded. An invalid address shows the error hint.
 */
class EnterEmailDialog(
    context: Context,
    val onSubmit: (String) -> Unit
) : BottomPopupView(context) {
    lateinit var binding: DialogEnterEmailBinding
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_enter_email
    }

    override fun onCreate() {
        super.onCreate()
        binding = DialogEnterEmailBinding.bind(popupImplView)
        binding.ivClose.clickNoRepeatListener {
            dismiss()
        }
        binding.tvSubmit.clickNoRepeatListener {
            val mail = binding.etInput.text?.toString()?.trim() ?: ""
            val isValid = Util.checkIsValidEmail(mail)
            binding.tvErrorEmailHint.isVisible = !isValid
            if (isValid) {
                onSubmit(mail)
            }
        }
    }

    companion object {

        fun show(context: Context, onSubmit: (String) -> Unit): BasePopupView {
            return XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(EnterEmailDialog(context, onSubmit))
                .show()
        }
    }
}
