/*
 * Runs a four-tab bottom bar: Discover, Shorts, List and Profile. Each tap marks exactly one tab
 * as checked, on both its icon and its label. It then reports the tab's index, 0 to 3, through
 * onBottomNavClick and logs the click with Sensors analytics. showByIndex selects a tab in code by
 * simulating a click, so it goes through the same path. Only Discover also feeds its touches to a
 * GestureDetector, which reports double taps through onBottomNavDoubleClick.
 */
package com.renrivan.tallflix.view.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.renrivan.tallflix.databinding.LayoutBottomNavigationBinding

class BottomNavigation(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs), View.OnClickListener {
    private lateinit var binding: LayoutBottomNavigationBinding

    /**
     * This receives the tab index after the checked states have already been updated.
     */
    var onBottomNavClick: (Int) -> Unit = {}
    var onBottomNavDoubleClick: (Int) -> Unit = {}

    init {
        initView()
    }

    private fun initView() {
        binding = LayoutBottomNavigationBinding.inflate(LayoutInflater.from(context), this, true)
        bindView()
    }

    private fun bindView() {
        binding.clDiscover.setOnClickListener(this)
        binding.clShorts.setOnClickListener(this)
        binding.clList.setOnClickListener(this)
        binding.clProfile.setOnClickListener(this)
        // 设置双击监听
        setDiscoverDoubleClickListener()
    }

    /**
     * performClick sends the selection through onClick, so it also updates the checked states,
     * fires the callback and logs the click. Any index outside 0 to 3 does nothing.
     */
    fun showByIndex(index: Int) {
        when (index) {
            0 -> binding.clDiscover.performClick()
            1 -> binding.clShorts.performClick()
            2 -> binding.clList.performClick()
            3 -> binding.clProfile.performClick()
        }
    }

    override fun onClick(v: View) {
        when (v) {
            binding.clDiscover -> {
                setDiscoverCheck(true)
                setShortsCheck(false)
                setListCheck(false)
                setProfileCheck(false)
                onBottomNavClick(0)
            }

            binding.clShorts -> {
                setDiscoverCheck(false)
                setShortsCheck(true)
                setListCheck(false)
                setProfileCheck(false)
                onBottomNavClick(1)
            }

            binding.clList -> {
                setDiscoverCheck(false)
                setShortsCheck(false)
                setListCheck(true)
                setProfileCheck(false)
                onBottomNavClick(2)
            }

            binding.clProfile -> {
                setDiscoverCheck(false)
                setShortsCheck(false)
                setListCheck(false)
                setProfileCheck(true)
                onBottomNavClick(3)
            }
        }
        // This runs for every click handled here, including the simulated ones from showByIndex.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun setDiscoverCheck(check: Boolean) {
        binding.ivDiscover.isChecked = check
        binding.tvDiscover.isChecked = check
    }

    private fun setShortsCheck(check: Boolean) {
        binding.ivShorts.isChecked = check
        binding.tvShorts.isChecked = check
    }

    private fun setListCheck(check: Boolean) {
        binding.ivList.isChecked = check
        binding.tvList.isChecked = check
    }

    private fun setProfileCheck(check: Boolean) {
        binding.ivProfile.isChecked = check
        binding.tvProfile.isChecked = check
    }


    private fun setDiscoverDoubleClickListener() {

        // 创建 GestureDetector 来识别双击
        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // A double tap always reports index 0, because only the Discover tab has this
            // detector.
            override fun onDoubleTap(e: MotionEvent): Boolean {
                onBottomNavDoubleClick(0)
                return super.onDoubleTap(e)
            }
        })

        // 设置触摸监听器，交给 GestureDetector 处理
        binding.clDiscover.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
    }
}
