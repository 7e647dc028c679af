/*
 * Connects a ViewPager2 to a MagicIndicator tab strip. The four outer overloads differ in two
 * ways: the host is an activity or a fragment, and the pages are ready fragments or factories.
 * Each installs a FragmentStateAdapter and then calls the styling bind. The styling bind builds a
 * CommonNavigator whose title views come from titleList, puts a line indicator under the selected
 * title, and finishes with the last bind. The last bind registers an OnPageChangeCallback that
 * keeps the strip in step with the pager. Titles are matched to pages by position, so titleList
 * should follow the same order as the pages, and the adapter must be set before syncing starts.
 */
package com.renrivan.tallflix.base.ext

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.renrivan.tallflix.base.R
import com.renrivan.tallflix.base.utils.getRegularFont
import com.renrivan.tallflix.base.utils.getSemiBoldFont
import com.renrivan.tallflix.base.widget.EmptyPagerIndicator

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * 通过[ViewPager2]绑定[MagicIndicator]
 *
 * @param fragmentActivity 通常传入Activity
 * @param fragments 通过ViewPager2显示页面集合
 * @param titleList 和[fragments]对应的标题
 * @param normalColorRes 普通文本的颜色
 * @param selectedColorRes 选中后文本颜色
 * @param normalTextSize 普通文本字号大小
 * @param selectedTextSize 选中后文本字号大小
 * @param isAdjustMode [CommonNavigator]的adjustMode
 * @param indicator [IPagerIndicator]的工厂（当前未使用，指示器固定为[LinePagerIndicator]）
 * @param onPageSelected 页面切换回调
 */
fun MagicIndicator.bindActivity(
    fragmentActivity: FragmentActivity,
    viewPager: ViewPager2,
    fragments: List<Fragment>,
    titleList: List<String>,
    @ColorRes normalColorRes: Int = R.color.color_D0CAD8,
    @ColorRes selectedColorRes: Int = R.color.color_base_FE1D66,
    normalTextSize: Float = 18F,
    selectedTextSize: Float = 18F,
    isAdjustMode: Boolean = false,
    indicator: () -> IPagerIndicator = { EmptyPagerIndicator() },
    onPageSelected: ((Int) -> Unit)? = null
) {
    // Page count is fragments.size, and position N shows the list's own instance at index N, so
    // the list's order is the tab order.
    viewPager.adapter = object : FragmentStateAdapter(
        fragmentActivity
    ) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

    }
    bind(
        viewPager,
        titleList,
        normalColorRes,
        selectedColorRes,
        normalTextSize,
        selectedTextSize,
        isAdjustMode,
        indicator,
        onPageSelected
    )
}

/**
 * 通过[ViewPager2]绑定[MagicIndicator]
 *
 * @param fragment 页面所在的Fragment
 * @param fragments 通过ViewPager2显示页面集合
 * @param titleList 和[fragments]对应的标题
 * @param normalColorRes 普通文本的颜色
 * @param selectedColorRes 选中后文本颜色
 * @param normalTextSize 普通文本字号大小
 * @param selectedTextSize 选中后文本字号大小
 * @param isAdjustMode [CommonNavigator]的adjustMode
 * @param indicator [IPagerIndicator]的工厂（当前未使用，指示器固定为[LinePagerIndicator]）
 * @param onPageSelected 页面切换回调
 */
fun MagicIndicator.bindFragment(
    fragment: Fragment,
    viewPager: ViewPager2,
    fragments: List<Fragment>,
    titleList: List<String>,
    @ColorRes normalColorRes: Int = R.color.color_D0CAD8,
    @ColorRes selectedColorRes: Int = R.color.color_base_FE1D66,
    normalTextSize: Float = 18F,
    selectedTextSize: Float = 18F,
    isAdjustMode: Boolean = false,
    indicator: () -> IPagerIndicator = { EmptyPagerIndicator() },
    onPageSelected: ((Int) -> Unit)? = null
) {
    // Built from a Fragment, FragmentStateAdapter uses that fragment's child FragmentManager and
    // lifecycle, so the pages live inside the fragment rather than the activity.
    viewPager.adapter = object : FragmentStateAdapter(
        fragment
    ) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

    }
    // Forwards every styling argument unchanged; only the adapter setup above differs between the
    // overloads.
    bind(
        viewPager,
        titleList,
        normalColorRes,
        selectedColorRes,
        normalTextSize,
        selectedTextSize,
        isAdjustMode,
        indicator,
        onPageSelected
    )
}

/**
 * 通过[ViewPager2]绑定[MagicIndicator]
 *
 * @param fragmentActivity 通常传入Activity
 * @param fragments 通过ViewPager2显示页面集合
 * @param titleList 和[fragments]对应的标题
 * @param normalColorRes 普通文本的颜色
 * @param selectedColorRes 选中后文本颜色
 * @param normalTextSize 普通文本字号大小
 * @param selectedTextSize 选中后文本字号大小
 * @param isAdjustMode [CommonNavigator]的adjustMode
 * @param indicator [IPagerIndicator]的工厂（当前未使用，指示器固定为[LinePagerIndicator]）
 * @param onPageSelected 页面切换回调
 */
fun MagicIndicator.bind(
    fragmentActivity: FragmentActivity,
    viewPager: ViewPager2,
    fragments: List<() -> Fragment>,
    titleList: List<String>,
    @ColorRes normalColorRes: Int = R.color.color_D0CAD8,
    @ColorRes selectedColorRes: Int = R.color.color_base_FE1D66,
    normalTextSize: Float = 20F,
    selectedTextSize: Float = 20F,
    isAdjustMode: Boolean = false,
    indicator: () -> IPagerIndicator = { EmptyPagerIndicator() },
    onPageSelected: ((Int) -> Unit)? = null
) {
    // These factory overloads default to 20sp for both states, where the ready-fragment overloads
    // default to 18sp.
    viewPager.adapter = object : FragmentStateAdapter(
        fragmentActivity
    ) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            // The factory runs on every createFragment call, so each time the pager asks for a
            // position it gets a new fragment from that position's lambda.
            return fragments[position]()
        }
    }
    bind(
        viewPager,
        titleList,
        normalColorRes,
        selectedColorRes,
        normalTextSize,
        selectedTextSize,
        isAdjustMode,
        indicator,
        onPageSelected
    )
}

/**
 * 通过[ViewPager2]绑定[MagicIndicator]
 *
 * @param fragment 页面所在的Fragment
 * @param fragments 通过ViewPager2显示页面集合
 * @param titleList 和[fragments]对应的标题
 * @param normalColorRes 普通文本的颜色
 * @param selectedColorRes 选中后文本颜色
 * @param normalTextSize 普通文本字号大小
 * @param selectedTextSize 选中后文本字号大小
 * @param isAdjustMode [CommonNavigator]的adjustMode
 * @param indicator [IPagerIndicator]的工厂（当前未使用，指示器固定为[LinePagerIndicator]）
 * @param onPageSelected 页面切换回调
 */
fun MagicIndicator.bind(
    fragment: Fragment,
    viewPager: ViewPager2,
    fragments: List<() -> Fragment>,
    titleList: List<String>,
    @ColorRes normalColorRes: Int = R.color.color_D0CAD8,
    @ColorRes selectedColorRes: Int = R.color.color_base_FE1D66,
    normalTextSize: Float = 20F,
    selectedTextSize: Float = 20F,
    isAdjustMode: Boolean = false,
    indicator: () -> IPagerIndicator = { EmptyPagerIndicator() },
    onPageSelected: ((Int) -> Unit)? = null
) {
    viewPager.adapter = object : FragmentStateAdapter(
        fragment
    ) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            // Same as the activity-hosted factory overload: one new fragment per createFragment
            // call, owned by the host fragment's child FragmentManager.
            return fragments[position]()
        }
    }
    bind(
        viewPager,
        titleList,
        normalColorRes,
        selectedColorRes,
        normalTextSize,
        selectedTextSize,
        isAdjustMode,
        indicator,
        onPageSelected
    )
}

/**
 * 通过[ViewPager2]绑定[MagicIndicator]
 *
 * @param viewPager 已经给[ViewPager2]设置好了[Adapter][androidx.viewpager2.adapter.FragmentStateAdapter]
 * @param titleList 和[ViewPager2]的页面集合对应的标题
 * @param normalColorRes 普通文本的颜色
 * @param selectedColorRes 选中后文本颜色
 * @param normalTextSize 普通文本字号大小
 * @param selectedTextSize 选中后文本字号大小
 * @param isAdjustMode [CommonNavigator]的adjustMode
 * @param indicator [IPagerIndicator]的工厂（当前未使用，指示器固定为[LinePagerIndicator]）
 * @param onPageSelected 页面切换回调
 */
fun MagicIndicator.bind(
    viewPager: ViewPager2,
    titleList: List<String>,
    @ColorRes normalColorRes: Int = R.color.color_D0CAD8,
    @ColorRes selectedColorRes: Int = R.color.color_base_FE1D66,
    normalTextSize: Float = 14F,
    selectedTextSize: Float = 17F,
    isAdjustMode: Boolean = false,
    indicator: () -> IPagerIndicator = { EmptyPagerIndicator() },
    onPageSelected: ((Int) -> Unit)? = null
) {
    // Colour resources are resolved once to ARGB ints here, and every title and the indicator
    // reuse these two values.
    val selectTextColorRaw = ContextCompat.getColor(context, selectedColorRes)
    val normalColorRaw = ContextCompat.getColor(context, normalColorRes)
    // 标题样式
    navigator = CommonNavigator(context).apply {
        // The qualifier is needed because the parameter has the same name as the navigator
        // property, so this assigns the parameter's value to the navigator.
        this.isAdjustMode = isAdjustMode
        adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The tab count comes from titleList, not from the pager adapter, so with 3 pages
                // and 4 titles the fourth tab points at a position the pager does not have.
                return titleList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView =
                object : SimplePagerTitleView(context) {
                    override fun onSelected(index: Int, totalCount: Int) {
                        // The superclass applies selectedColor, and the override then adds the
                        // larger size and the semi-bold face; with the defaults here, 14sp grows
                        // to 17sp.
                        super.onSelected(index, totalCount)
                        textSize = selectedTextSize
                        typeface = getSemiBoldFont()
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        // This reverses onSelected: the superclass restores normalColor, and size
                        // and face go back to the normal values.
                        super.onDeselected(index, totalCount)
                        textSize = normalTextSize
                        typeface = getRegularFont()
                    }
                }.apply {
                    text = titleList[index]
                    normalColor = normalColorRaw
                    selectedColor = selectTextColorRaw
                    // Starts at the normal size so that titles look unselected until the navigator
                    // calls onSelected.
                    textSize = normalTextSize
                    setOnClickListener {
                        // A click only moves the pager. The pager's onPageSelected then reaches
                        // the strip and the caller through the callback registered in the last
                        // bind, so clicks and swipes take the same path.
                        viewPager.currentItem = index
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context).apply {
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineWidth = context.dp2px(20f).toFloat()
                    lineHeight = context.dp2px(4f).toFloat()
                    roundRadius = context.dp2px(2f).toFloat()
                    setColors(selectTextColorRaw)
                    yOffset = context.dp2px(4f).toFloat()
                }
                return indicator
            }
        }
    }
    // Passes only the caller's callback on; the styling has already been set on the navigator.
    bind(viewPager, onPageSelected = onPageSelected)
}

/**
 * 把[ViewPager2]的滚动和页面切换同步给[MagicIndicator]
 */
fun MagicIndicator.bind(
    viewPager: ViewPager2,
    onPageSelected: ((Int) -> Unit)? = null
) {
    // Each call adds one more callback to the pager; nothing here removes one.
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // The this@bind label points at the MagicIndicator's own method; unqualified, the name
            // inside this object would resolve to the callback's override and call itself.
            this@bind.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // The strip is updated before the caller's callback, so the callback sees the new tab
            // state.
            this@bind.onPageSelected(position)
            onPageSelected?.invoke(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            this@bind.onPageScrollStateChanged(state)
        }
    })
}
