/*
 * Turns a string into text with clickable parts. For each ClickSpan, its key is found in data and
 * that match gets a ClickableSpan. The span calls the ClickSpan's listener, reports the click, and
 * draws the key in its colour without an underline.
 */
package com.renrivan.tallflix.base.ext

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

fun TextView.clicks(data: String, isLast: Boolean = false, vararg l: ClickSpan) {
    val span = SpannableStringBuilder(data)
    l.map { s ->
        val i = if (isLast) {
            // isLast chooses which match to link: in "a and a" with key "a", the first match is at
            // 0 and the last at 6. Only one match per key is ever linked.
            data.lastIndexOf(s.key)
        } else {
            data.indexOf(s.key)
        }
        // A key that is not in data gives -1 and is skipped without error.
        if (i >= 0) {
            span.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        s.onClickListener.invoke(widget)
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                        ds.color = s.color
                    }
                },
                i,
                i + s.key.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    // A TextView passes taps to ClickableSpan only with LinkMovementMethod set. A transparent
    // highlight removes the coloured background shown while a link is pressed.
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.TRANSPARENT
    text = span
}
