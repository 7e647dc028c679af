/*
 * Hosts a two-page tab screen, with a saved-list page and a watch-history page linked to a tab
 * indicator, plus an edit mode that slides in a select-all bar. Each page change updates
 * currentPos, and currentPos decides which child fragment gets select-all, delete-mode and
 * emptiness calls. Index 0 is cast to MyListFragment and any other index to WatchHistoryFragment.
 * isSelectAll mirrors the select-all button's selected state. Set pageFrom and pageSecondLevel
 * before initView runs, because it passes them to analytics and to the first child.
 */
package com.renrivan.tallflix.view.home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.SizeUtils
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.fragment.BaseFragment
import com.renrivan.tallflix.base.ext.bindFragment
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.getStatusBarHeight
import com.renrivan.tallflix.databinding.FragmentListBinding
import com.renrivan.tallflix.utils.AnalyticsUtils
import com.renrivan.tallflix.view.mylist.view.MyListFragment
import com.renrivan.tallflix.view.mylist.view.WatchHistoryFragment
import kotlin.jvm.JvmStatic

class HomeListFragment : BaseFragment<FragmentListBinding>() {
    /**
     * Index of the visible page, which selects the child fragment and the cast used in every
     * per-page call.
     */
    private var currentPos = 0
    private var isSelectAll = false // 是否全选
    /**
     * Filled with titleList in matching order by initViewPager, so index 0 is the saved list and
     * index 1 is the history.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    private val titleList: MutableList<String> = mutableListOf()

    companion object {
        @JvmStatic
        fun newInstance() =
            HomeListFragment()
    }

    var pageFrom = ""
    var pageSecondLevel = ""

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {

        // Moves the top guideline below the status bar; the margin falls back to 0 when the
        // fragment has no context.
        binding.guidelineTop.layoutParams =  binding.guidelineTop.layoutParams.apply {
            this as ConstraintLayout.LayoutParams
            topMargin = context?.getStatusBarHeight()?:0
        }

        // Logs the browse event for whichever page currentPos records at view creation.
        if (currentPos == 0) {
            AnalyticsUtils.myListBrowse(pageFrom, pageSecondLevel)
        } else {
            AnalyticsUtils.watchHistoryBrowse(pageFrom, pageSecondLevel)
        }

        initViewPager()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun createListener() {
        binding.ivEdite.clickNoRepeatListener {
            //打开全选
            showTitleMode(false)
        }
        binding.tvCancel.clickNoRepeatListener {
            //关闭全选
            showTitleMode(true)
            setSelectAllStatus(false)
        }

        // Flips select-all and forwards the new state to the current child; runCatching absorbs a
        // failed cast or an empty fragments list.
        binding.tvSelectAll.clickNoRepeatListener {
            runCatching {
                isSelectAll = !isSelectAll
                binding.tvSelectAll.isSelected = isSelectAll
                if (currentPos == 0) {
                    (fragments[currentPos] as MyListFragment).selectAll(isSelectAll)
                } else {
                    (fragments[currentPos] as WatchHistoryFragment).selectAll(isSelectAll)
                }
            }
        }

    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentListBinding {
        return FragmentListBinding.inflate(inflater)
    }

    /**
     * 全选是否选中
     */
    fun setSelectAllStatus(isAllSelect: Boolean) {
        // Keeps the flag and the button's selected state in step, so the next tap on tvSelectAll
        // toggles from this value.
        isSelectAll = isAllSelect
        binding.tvSelectAll.isSelected = isSelectAll

    }

    /**
     * 控制编辑 栏状态
     */
    fun showTitleMode(showTitle: Boolean) {
        runCatching {
            // While editing, swiping is turned off, so currentPos stays on the page whose items
            // are being selected.
            binding.viewPager2.isUserInputEnabled = showTitle
            setSelectAllStatus(false)
            //编辑
            val to = if (showTitle)0f else SizeUtils.dp2px(90f).toFloat()

            val interpolator = if (showTitle){
                OvershootInterpolator()
            }else {
                AccelerateInterpolator()
            }
            binding.clTitleSelect.animate().translationY(to).setDuration(300).setInterpolator(interpolator).start()
            binding.clTitle.visibility = if (showTitle) View.VISIBLE else View.GONE
            binding.clTitleSelect.visibility = if (!showTitle) View.VISIBLE else View.GONE
            // Only the visible child is told to show or hide its delete controls.
            if (currentPos==0){
                (fragments[currentPos] as MyListFragment).showDelete(!showTitle)
            }else{
                (fragments[currentPos] as WatchHistoryFragment).showDelete(!showTitle)
            }
        }
    }

    /**
     * Enables the edit icon only when the current page has data, and runs again on each page
     * change.
     */
    fun setEditEnable(){

        runCatching {
            val isDataEmpty = if (currentPos==0){
                (fragments[currentPos] as MyListFragment).isDataEmpty()
            }else{
                (fragments[currentPos] as WatchHistoryFragment).isDataEmpty()
            }
            binding.ivEdite.isEnabled = !isDataEmpty
        }

    }

    private fun initViewPager() {
        runCatching {
            titleList.add(getString(R.string.app_my_list))
            titleList.add(getString(R.string.app_watch_history))
            fragments.add(MyListFragment.newInstance(pageFrom, pageSecondLevel))
            fragments.add(WatchHistoryFragment.newInstance())
            binding.magicIndicator.bindFragment(
                this@HomeListFragment,
                binding.viewPager2,
                fragments,
                titleList,
                onPageSelected = { position ->
                    currentPos = position
                    setEditEnable()
                })
            //保持所有子fragment都加载
            binding.viewPager2.offscreenPageLimit = fragments.size
            // Opens the pager at the recorded page without a scroll animation.
            binding.viewPager2.setCurrentItem(currentPos, false)
        }
    }
}
