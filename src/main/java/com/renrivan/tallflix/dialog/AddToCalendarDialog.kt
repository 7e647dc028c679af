/*
 * Shows a centred XPopup dialog whose add action is supplied by the caller. show builds the
 * dialog, makes it dismissible by back press or an outside tap, and displays it. onCreate binds
 * the popup view and wires the close and add buttons, and both dismiss the dialog.
 */
package com.renrivan.tallflix.dialog

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.databinding.DialogAddCalendarBinding

class AddToCalendarDialog(
    context: Context,
    val onAddCalendar: () -> Unit = {},
) : CenterPopupView(context) {
    companion object {
        fun show(context: Context, onAddCalendar: () -> Unit = {}) {
            XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(AddToCalendarDialog(context, onAddCalendar))
                .show()
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_add_calendar

    // Assigned only in onCreate, so reading it before then throws.
    lateinit var binding: DialogAddCalendarBinding

    override fun onCreate() {
        super.onCreate()
        binding = DialogAddCalendarBinding.bind(popupImplView)
        binding.ivClose.clickNoRepeatListener {
            dismiss()
        }

        // The caller's callback runs first, and the dialog is dismissed afterwards.
        binding.clAdd.clickNoRepeatListener {
            onAddCalendar()
            dismiss()
        }
    }
}
