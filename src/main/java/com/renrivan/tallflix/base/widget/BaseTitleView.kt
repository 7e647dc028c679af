/*
 * Builds a reusable title bar that inflates LayoutBaseTitleBinding into itself, reads the
 * BaseTitleBar XML attributes once during construction, and wires the back icon and both
 * right-hand views. The back icon finishes the host activity unless autoFinish is set false. The
 * right text and right icon both call a listener supplied through setOnRightTitleClick.
 */
package com.renrivan.tallflix.base.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.renrivan.tallflix.base.R
import com.renrivan.tallflix.base.databinding.LayoutBaseTitleBinding
import com.renrivan.tallflix.base.ext.clickNoRepeatListener

class BaseTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context,attrs) {

    val binding:LayoutBaseTitleBinding = LayoutBaseTitleBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.BaseTitleBar)
        // When an attribute is absent, the defaults are ic_back_white for the back icon, 0 (no
        // right icon), color_B0B0B0 for the right text and true for autoFinish; the TypedArray is
        // recycled right after reading.
        val leftImageId = ta.getResourceId(R.styleable.BaseTitleBar_title_bar_leftIcon, R.mipmap.ic_back_white)
        val rightImgId = ta.getResourceId(R.styleable.BaseTitleBar_title_bar_rightIcon, 0)
        val titleBarText  = ta.getString(R.styleable.BaseTitleBar_title_bar_title)
        val rightText = ta.getString(R.styleable.BaseTitleBar_title_bar_rightTitle)
        val rightTextColor = ta.getColor(R.styleable.BaseTitleBar_title_bar_rightTitleColor, context.getColor(R.color.color_B0B0B0))
        val autoFinishActivity = ta.getBoolean(R.styleable.BaseTitleBar_title_bar_autoFinish,true)
        ta.recycle()
        //初始化
        binding.ivBaseBack.setImageResource(leftImageId)

        if(!titleBarText.isNullOrEmpty()){
            binding.tvBaseTitle.text = titleBarText
        }
        if(!rightText.isNullOrEmpty()){
            binding.tvBaseRight.text = rightText
            binding.tvBaseRight.setTextColor(rightTextColor)
        }
        if(rightImgId != 0){
            binding.ivBaseRight.setImageResource(rightImgId)
        }

        binding.ivBaseBack.clickNoRepeatListener {
            if(autoFinishActivity){
               // Only finishes when the constructor's context is itself an Activity; otherwise the
               // tap does nothing.
               if(context is Activity){
                   context.finish()
               }
            }
        }
        binding.tvBaseRight.clickNoRepeatListener {
            // The property is read at click time, so a listener set after construction still takes
            // effect; until then the call is a no-op.
            onRightTitleClick()
        }
        binding.ivBaseRight.clickNoRepeatListener {
            onRightTitleClick()
        }
    }

    private var onRightTitleClick:()->Unit={}
    fun setOnRightTitleClick(listener: () -> Unit) { onRightTitleClick = listener }
}
