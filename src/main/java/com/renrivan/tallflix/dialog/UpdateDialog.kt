package com.renrivan.tallflix.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.getScreenWidth
import com.renrivan.tallflix.base.model.bean.UpdateVersionRes
import com.renrivan.tallflix.base.utils.Util
import com.renrivan.tallflix.databinding.DialogUpdateBinding
import com.renrivan.tallflix.manager.DialogShowManager

class UpdateDialog(context: Context, val bean: UpdateVersionRes) : CenterPopupView(context) {
    lateinit var binding: DialogUpdateBinding

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_update
    }

    override fun onCreate() {
        super.onCreate()
        // The event is posted before binding, so it fires even if the view setup that follows
        // throws and is swallowed.
        runCatching {
            LiveEventBus.get<Boolean>("UPDATE_DIALOG_SHOW_EVENT").post(true)
            binding = DialogUpdateBinding.bind(popupImplView)
            initView()
            initListener()
        }
    }

    private fun initView() {
        val maxHeight = Util.getDimenDP(com.renrivan.tallflix.base.R.dimen.dp_192)
        val minHeight = Util.getDimenDP(com.renrivan.tallflix.base.R.dimen.dp_40)
        // Usable text width is the screen width minus dp_45.
        val maxWidth = context.getScreenWidth() - Util.getDimenDP(com.renrivan.tallflix.base.R.dimen.dp_45)
        val height = calculateTextViewHeight(binding.tvContent, bean.content ?: "", maxWidth)
        // Inside the dp_40 to dp_192 range the layout's own height is kept. Outside it, the scroll
        // view takes the measured height.
        if (height > maxHeight || height < minHeight) {
            binding.nsc.updateLayoutParams<ConstraintLayout.LayoutParams> { this.height = height }
        }
        // A forced update hides close, and show() also blocks back press, so it cannot be
        // dismissed.
        binding.ivClose.isVisible = !bean.isForeUpdate
        binding.tvVersion.text = bean.updateVersion ?: ""
        binding.tvContent.text = bean.content ?: ""
    }

    private fun initListener() {
        // A 50 ms guard stops a double tap from firing dismiss twice.
        binding.ivClose.clickNoRepeatListener(50L) { dismiss() }
        binding.tvUpdate.clickNoRepeatListener { Util.gotoGooglePlayUpdate() }
    }

    private fun calculateTextViewHeight(textView: TextView, content: String, maxWidth: Int): Int {
        textView.text = content
        // AT_MOST width lets the text wrap at maxWidth, and UNSPECIFIED height returns the full
        // wrapped height.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        textView.measure(widthMeasureSpec, heightMeasureSpec)
        return textView.measuredHeight
    }

    companion object {
        /**
         * 升级弹窗
         */
        fun show(context: Context, bean: UpdateVersionRes) {
            // Set before showing and cleared in onDismiss, so the flag tracks whether this dialog
            // is up.
            DialogShowManager.setUpdateDialogShow(true)
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(!bean.isForeUpdate)
                .asCustom(UpdateDialog(context, bean))
                .show()
        }
    }

    override fun onDismiss() {
        DialogShowManager.setUpdateDialogShow(false)
        super.onDismiss()
    }
}
