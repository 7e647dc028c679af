/*
 * A centered confirmation popup, built on XPopup, that shows a title, a message and cancel and
 * confirm buttons. onCreate binds the inflated layout, sets the background view to defaultHeight,
 * then fills in the texts and wires up the clicks. Each button runs its callback and then
 * dismisses the popup. The companion show() turns off outside-touch and back-press dismissal, so
 * the two buttons are the only way to close it.
 */
package com.renrivan.tallflix.dialog

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.databinding.DialogConfirmBaseBinding

class ConfirmDialog(
    context: Context,
    val title: String = "",
    val content: String = "",
    val cancelContent: String = StringUtils.getString(R.string.app_cancel),
    val sureContent: String = StringUtils.getString(R.string.app_remove),
    val defaultHeight: Int = ConvertUtils.dp2px(183f),
    val onCancelClick: () -> Unit = {},
    val onSureClick: () -> Unit = {},
) : CenterPopupView(context) {

    // Assigned in onCreate, so reading it before the popup is created throws
    // UninitializedPropertyAccessException.
    lateinit var binding: DialogConfirmBaseBinding

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_confirm_base
    }

    override fun onCreate() {
        super.onCreate()
        // The base class inflates popupImplView from getImplLayoutId, so binding has to wait until
        // super.onCreate has run.
        binding = DialogConfirmBaseBinding.bind(popupImplView)

        binding.viewBg.run {
            // This cast assumes viewBg sits directly inside a ConstraintLayout; any other parent
            // throws ClassCastException. The params are assigned back so that the view requests a
            // new layout with the new height.
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.height = defaultHeight
            layoutParams = params
        }
        initViewData()
    }

    private fun initViewData() {
        binding.run {
            tvTitle.text = title
            tvContent.text = content
            tvCancel.text = cancelContent
            tvSure.text = sureContent

            // The callback runs before dismiss(), so the caller's action happens while the popup
            // is still showing.
            tvCancel.clickNoRepeatListener {
                onCancelClick()
                dismiss()
            }
            tvSure.clickNoRepeatListener {
                onSureClick()
                dismiss()
            }
        }
    }


    companion object {

        fun show(
            context: Context,
            title: String = "",
            content: String = "",
            cancelContent: String = StringUtils.getString(R.string.app_cancel),
            sureContent: String = StringUtils.getString(R.string.app_remove),
            defaultHeight: Int = ConvertUtils.dp2px(183f),
            onCancelClick: () -> Unit = {},
            onSureClick: () -> Unit = {},
        ) {
            // A fresh ConfirmDialog is created on each call, so callers don't need to hold an
            // instance.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    ConfirmDialog(
                        context,
                        title,
                        content,
                        cancelContent,
                        sureContent,
                        defaultHeight,
                        onCancelClick,
                        onSureClick
                    )
                )
                .show()
        }
    }

}
