/*
 * Draws only the number labels of a prize wheel. setData replaces the values and requests a
 * redraw. onSizeChanged stores half the width, and onDraw uses it as the centre on both axes.
 * onDraw splits 360 degrees evenly among the values and lays each label along an arc 130dp from
 * that centre.
 */
package com.renrivan.tallflix.view.rewards.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.dp2px
import com.renrivan.tallflix.base.ext.sp2px
import com.renrivan.tallflix.base.utils.getSemiBoldFont
import kotlin.math.PI
import kotlin.math.sin

class RouletteWheelView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val data: MutableList<Int> = mutableListOf()
    /**
     * Stays 0 until the first layout, so anything drawn before then centres on the top-left
     * corner.
     */
    private var wheelRadius = 0
    private lateinit var textPaint: Paint

    init {
        init()
    }

    private fun init() {
        textPaint = Paint()
        textPaint.isAntiAlias = true // 开启抗锯齿
        textPaint.textSize = 23.sp2px().toFloat()
        textPaint.color = context.getColor(R.color.color_B94C4C)
        textPaint.typeface = getSemiBoldFont()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        wheelRadius = w / 2 // 转盘半径
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (data.isEmpty()) return // 数据为空则不绘制
        // This is float division: with 7 values each slice gets about 51.43 degrees, so the
        // slices span the full 360 degrees.
        val drawAngle = 360f / data.size // 每块扇形的角度
        // Subtracting 90 moves the first slice from the 3 o'clock zero angle of Android arcs to 12
        // o'clock; later slices follow clockwise.
        data.indices.forEach { index -> // 遍历每个扇形
            drawText(
                index * drawAngle - 90,
                data[index].toString(),
                context.dp2px(130f),
                canvas
            )
        }
    }

    private fun drawText(startAngle: Float, string: String, mRadius: Int, mCanvas: Canvas) {
        val path = Path()
        val angle = 360f / data.size
        path.addArc(
            RectF(
                wheelRadius.toFloat() - mRadius,
                wheelRadius.toFloat() - mRadius,
                wheelRadius.toFloat() + mRadius,
                wheelRadius.toFloat() + mRadius
            ), startAngle, angle
        )
        val textWidth: Float = textPaint.measureText(string)
        // r·sin(half the slice angle) is half the chord, slightly less than half the arc. For 6
        // values, r·sin 30° = 0.5r against about 0.524r, so the label centres near the middle of
        // its slice.
        val hOffset = (mRadius * sin(
            angle / 2 / 180 * PI
        )).toFloat() - textWidth / 2
        // A positive vertical offset on a clockwise arc shifts the text toward the centre, here by
        // a quarter of the radius.
        val vOffset = (mRadius / 4).toFloat()
        mCanvas.drawTextOnPath(string, path, hOffset, vOffset, textPaint)
    }

    fun setData(bonusData: List<Int>) {
        this.data.clear()
        this.data.addAll(bonusData)
        invalidate()
    }

}
