/*
 * Caps a FlexboxLayoutManager at a set number of flex lines by trimming the line list its parent
 * class computes.
 */
package com.renrivan.tallflix.base.widget

import android.content.Context
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayoutManager

class CustomFlexboxLayoutManager(context: Context) : FlexboxLayoutManager(context) {
    private var maxLines = 0

    fun setMaxLines(maxLines: Int) {
        this.maxLines = maxLines
    }

    override fun getFlexLinesInternal(): MutableList<FlexLine> {
        val flexLines = super.getFlexLinesInternal()
        val size = flexLines.size
        if (maxLines in 1..<size) {
            flexLines.subList(maxLines, size).clear()
        }
        return flexLines
    }
}
