/*
 * Shows a centered popup that asks the user to turn on notifications and can advertise a bonus for
 * doing so. The companion show() sets the DialogShowManager flag to true before the popup opens,
 * and onDismiss sets it back to false, so the flag stays true exactly while this popup is showing.
 * onCreate stores the current time under "SHOW_NOTIFICATION_TIME", builds the message text and
 * wires up the buttons. The message highlights the bonus amount when it is positive. Both buttons
 * close the popup, and the "turn on" button first calls DeviceManager.gotoOpenNotification().
 */
package com.renrivan.tallflix.dialog

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.view.isVisible
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.manager.DeviceManager
import com.renrivan.tallflix.base.model.bean.NotificationConfigRes
import com.renrivan.tallflix.base.utils.MMKVUtils
import com.renrivan.tallflix.base.utils.getExtraBoldFont
import com.renrivan.tallflix.databinding.DialogOpenNotificationBinding
import com.renrivan.tallflix.manager.DialogShowManager

class OpenNotificationDialog(
    context: Context,
    val bean: NotificationConfigRes,
    val onDialogDismiss: () -> Unit =
        { }
) : CenterPopupView(context) {

    lateinit var binding: DialogOpenNotificationBinding

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_open_notification
    }

    override fun onCreate() {
        super.onCreate()
        // If binding or setup throws, runCatching swallows the error, and the show time is
        // recorded only if binding succeeded.
        runCatching {
            binding = DialogOpenNotificationBinding.bind(popupImplView)
            MMKVUtils.putLong("SHOW_NOTIFICATION_TIME", System.currentTimeMillis())
            initView()
            initListener()
        }
    }

    private fun initView() {
        val bonus = bean.bonus
        // A bonus of zero or less falls back to the plain message with no highlighted amount.
        if (bonus > 0) {
            val text = context.getString(R.string.app_notification_content2, "$bonus")
            val sb = SpannableStringBuilder(text)
            val colorStr = "$bonus"
            // The spans cover the first place where the bonus digits appear in the formatted text.
            // With a bonus of 50, they cover the two characters of the first "50".
            val startIndex = sb.indexOf(colorStr)
            val endIndex = startIndex + colorStr.length
            val colorSpan = ForegroundColorSpan(context.getColor(R.color.color_FE1D66))
            sb.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val styleSpan = StyleSpan(Typeface.BOLD)
            sb.setSpan(styleSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The extra-bold typeface span is added only when getExtraBoldFont() returns one. The
            // color and bold spans are applied either way.
            getExtraBoldFont()?.let { typefaceSpan ->
                sb.setSpan(typefaceSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.tvContent.text = sb
        } else {
            binding.tvContent.text = context.getString(R.string.app_notification_content)
        }
        // The tips line shows only when there is a positive bonus and bean.reward is true.
        binding.tvTips.isVisible = bonus > 0 && bean.reward
    }

    private fun initListener() {
        // The close button uses a 50 ms no-repeat window instead of the default used by the "turn
        // on" button.
        binding.ivClose.clickNoRepeatListener(50L) {
            dismiss()
        }
        binding.tvTurnOn.clickNoRepeatListener {
            DeviceManager.gotoOpenNotification()
            dismiss()
        }
    }

    override fun onDismiss() {
        // Clears the flag and runs the caller's callback before the base class finishes
        // dismissing, on every dismissal path, including the back button.
        DialogShowManager.setOpenNotificationShow(false)
        onDialogDismiss.invoke()
        super.onDismiss()
    }

    companion object {
        fun show(
            context: Context,
            bean: NotificationConfigRes,
            onDialogDismiss: () -> Unit = { }
        ) {
            DialogShowManager.setOpenNotificationShow(true)
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(true)
                .asCustom(
                    OpenNotificationDialog(
                        context = context,
                        bean = bean,
                        onDialogDismiss = onDialogDismiss
                    )
                )
                .show()
        }
    }

}
