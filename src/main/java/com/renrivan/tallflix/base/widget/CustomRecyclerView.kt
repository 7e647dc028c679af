/*
 * Coordinates touch handling with the parent view, so this list keeps gestures that are mostly
 * horizontal but lets the parent take over once a move is mainly vertical and past the touch slop.
 */
package com.renrivan.tallflix.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class CustomRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle:Int = 0
) : RecyclerView(context,attrs,defStyle) {

    //滚动阈值
    private val touchSlop: Int
    //按压点
    private var touchDownX = 0f
    private var touchDownY = 0f

    init {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.getScaledTouchSlop()
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        when(e?.action){
            MotionEvent.ACTION_DOWN->{
                touchDownX = e.x
                touchDownY = e.y
            }
            MotionEvent.ACTION_MOVE->{
                val x = abs(touchDownX - e.x)
                val y = abs(touchDownY - e.y)
                //滚动大于阈值,Parent filter
                val isFilter = y>x && y>touchSlop
                // With a slop of 16, a move of dx 5, dy 30 lets the parent intercept, while dx 40,
                // dy 10 keeps the parent from intercepting.
                parent.requestDisallowInterceptTouchEvent(!isFilter)
            }
            MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL->{
                // Lifting or cancelling the touch releases the block, so the next gesture starts
                // unrestricted.
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    //加载更多监听，本类中未被调用
    var onLoadMoreListener:()->Unit={}
}
