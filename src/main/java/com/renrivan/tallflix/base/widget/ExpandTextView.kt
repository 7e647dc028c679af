/*
 * A collapsible text block that shows the content, learns its line count after one layout pass
 * and, when the text runs past showMoreLines, clips it and shows a more/less toggle. Tapping the
 * toggle or the text switches maxLines between textLineCount and showMoreLines. textLineCount is
 * shared: the layout listener writes it and the toggle reads it, so a tap before that first layout
 * uses the previous content's count. The vip flag only picks the arrow drawable and the toggle's
 * text colour.
 */
package com.renrivan.tallflix.base.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.renrivan.tallflix.base.R
import com.renrivan.tallflix.base.databinding.LayoutShowMoreTextBinding
import com.renrivan.tallflix.base.ext.clickNoRepeatListener

class ExpandTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val binding = LayoutShowMoreTextBinding.inflate(LayoutInflater.from(context), this, true)
    private var expanded: Boolean = false
    var textLineCount = 0
    /**
     * The number of lines shown while collapsed. Both the clipping in the layout pass and the
     * toggle read it.
     */
    var showMoreLines = 3

    init {
        binding.tvExpand.clickNoRepeatListener(50L) { setExpandStatus() }
        binding.tvContent.clickNoRepeatListener(50L) { setExpandStatus() }
    }

    private fun setExpandStatus() {
        // Counts below showMoreLines return here. At exactly showMoreLines the state still flips,
        // but both branches set the same maxLines and the toggle is hidden, so nothing visible
        // changes.
        if (textLineCount < showMoreLines) return
        expanded = !expanded
        // Checked means collapsed, which matches the reset in setText.
        binding.tvExpand.isChecked = !expanded
        if (expanded) {
            binding.tvExpand.text = context.getString(R.string.base_less)
            binding.tvContent.maxLines = textLineCount
        } else {
            binding.tvExpand.text = context.getString(R.string.base_more)
            binding.tvContent.maxLines = showMoreLines
        }
    }

    fun setText(content: String?, isVip: Boolean = false) {
        // Null or empty content hides the whole block and leaves the previous expanded state and
        // line count as they were.
        if (content.isNullOrEmpty()) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        binding.tvContent.text = content
        // New content always starts collapsed, with the toggle checked and labelled "more".
        expanded = false
        binding.tvExpand.isChecked = true
        binding.tvExpand.text = context.getString(R.string.base_more)
        val btnBg: Drawable? = context.getDrawable(
            if (isVip) {
                R.drawable.selector_expand_vip_arrow
            } else {
                R.drawable.selector_expand_arrow
            }
        )
        binding.tvExpand.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            btnBg,
            null
        )
        val textColor = context.getColor(
            if (isVip) {
                R.color.color_base_FAB355
            } else {
                R.color.color_base_D81411
            }
        )
        binding.tvExpand.setTextColor(textColor)
        // The line count is known only after layout, so it is read in a one-shot global layout
        // listener. Example with showMoreLines 3: text of 5 lines is clipped to 3 and the toggle
        // shows; text of 2 lines is left as is and the toggle is hidden.
        binding.tvContent.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    textLineCount = binding.tvContent.lineCount
                    if (textLineCount > showMoreLines) {
                        binding.tvContent.maxLines = showMoreLines
                    }
                    binding.tvExpand.isVisible = textLineCount > showMoreLines
                    // Removing the listener after the first pass keeps later layouts, including
                    // the ones caused by toggling maxLines, from re-clipping the text or
                    // overwriting textLineCount.
                    binding.tvContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
    }
}
