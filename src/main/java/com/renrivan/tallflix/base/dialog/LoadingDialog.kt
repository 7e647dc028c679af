/*
 * Shows a centered loading popup through XPopup and hides its animation view before it closes.
 * show() builds and displays a new instance, onCreate binds the layout, and both dismissLoading
 * and beforeDismiss set lav to GONE.
 */
package com.renrivan.tallflix.base.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.renrivan.tallflix.base.R
import com.renrivan.tallflix.base.databinding.LayoutLoadingBinding

/**
 * 等待框弹窗
 */
class LoadingDialog(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.layout_loading

    /**
     * Stays null until onCreate runs, so the lav calls do nothing if dismissal comes first.
     */
    private var binding: LayoutLoadingBinding? = null

    override fun onCreate() {
        super.onCreate()
        binding = LayoutLoadingBinding.bind(popupImplView)
    }

    /**
     * 先手动隐藏动画，再关闭弹窗
     */
    fun dismissLoading() {
        binding?.lav?.visibility = View.GONE
        dismiss()
    }

    override fun beforeDismiss() {
        // 双重保护：无论 dismiss 谁触发，销毁前都确保隐藏 View
        binding?.lav?.visibility = View.GONE
        super.beforeDismiss()
    }

    companion object {
        fun show(
            context: Context,
            notDismissOnBack: Boolean,
            dismissOnTouchOut: Boolean = false,
        ): LoadingDialog {
            val dialog = LoadingDialog(context)
            XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .isTouchThrough(!notDismissOnBack)
                .dismissOnTouchOutside(dismissOnTouchOut)
                .dismissOnBackPressed(!notDismissOnBack)
                .asCustom(dialog)
                .show()
            // Returned so the caller can later close it with dismissLoading.
            return dialog
        }
    }
}
