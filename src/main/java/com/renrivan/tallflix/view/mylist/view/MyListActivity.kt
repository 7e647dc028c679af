/*
 * Hosts a two-page swipeable screen with tabs: page 0 is a MyListFragment and page 1 a
 * WatchHistoryFragment. ARouter fills the public fields before initView, and they choose the
 * starting page and the analytics source. The activity keeps currentPos in step with the visible
 * tab. Every edit, select-all and delete-mode call casts fragments[currentPos] to the type for
 * that index. Edit mode hides the normal title, moves the selection bar, locks swiping and puts
 * the current page into delete mode; cancel reverses all of this.
 */
package com.renrivan.tallflix.view.mylist.view

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.activity.BaseActivity
import com.renrivan.tallflix.base.ext.bindActivity
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.databinding.ActivityMyListBinding
import com.renrivan.tallflix.utils.AnalyticsUtils

@Route(path = "/app/myList")
class MyListActivity : BaseActivity<ActivityMyListBinding>() {
    /**
     * Starting page index, read from the intent; 0 means My List, and any other value is handled
     * as Watch History.
     */
    @JvmField
    var currentPos: Int = 0
    /**
     * Mirrors the selected state of the Select All button; it is reset to false on every
     * title-mode change.
     */
    private var isSelectAll: Boolean = false
    private val fragments: MutableList<Fragment> = mutableListOf()
    private val titleList: MutableList<String> = mutableListOf()

    @JvmField
    var pageFrom: String = ""

    @JvmField
    var pageSecondLevel: String = ""

    /**
     * Logs a browse event for whichever page opens first (currentPos 1 logs watch history), then
     * builds the pager.
     */
    override fun initView(savedInstanceState: Bundle?) {
        if (currentPos == 0) {
            AnalyticsUtils.myListBrowse(pageFrom, pageSecondLevel)
        } else {
            AnalyticsUtils.watchHistoryBrowse(pageFrom, pageSecondLevel)
        }
        initVP2()
    }

    override fun initData() {

    }

    override fun createListener() {
        binding.ivBack.clickNoRepeatListener { finish() }
        binding.ivEdite.clickNoRepeatListener { setTitleMode(false) }
        // Leaves edit mode and turns select-all off.
        binding.tvCancel.clickNoRepeatListener { setTitleMode(true); setSelectAllStatus(false) }
        binding.tvSelectAll.clickNoRepeatListener {
            // runCatching swallows a bad index or cast, so a tap then does nothing.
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

    override fun getViewBinding(): ActivityMyListBinding =
        ActivityMyListBinding.inflate(layoutInflater)

    fun setSelectAllStatus(isAllSelect: Boolean) {
        isSelectAll = isAllSelect
        binding.tvSelectAll.isSelected = isSelectAll
    }

    /**
     * showTitle true is normal mode and false is edit mode; swiping stays off during edit, so
     * currentPos cannot change while a page shows delete controls.
     */
    fun setTitleMode(showTitle: Boolean) {
        runCatching {
            binding.vp.isUserInputEnabled = showTitle
            setSelectAllStatus(false)
            // The selection bar goes to translation 0 in normal mode, or moves by its own height
            // in edit mode, over 300 ms.
            val f = if (showTitle) 0f else binding.clSelectTitle.height.toFloat()
            val interpolator = if (showTitle) OvershootInterpolator() else AccelerateInterpolator()
            binding.clSelectTitle.animate().translationY(f).setDuration(300)
                .setInterpolator(interpolator).start()
            binding.clTitle.visibility = if (showTitle) View.VISIBLE else View.GONE
            if (currentPos == 0) {
                (fragments[currentPos] as MyListFragment).showDelete(!showTitle)
            } else {
                (fragments[currentPos] as WatchHistoryFragment).showDelete(!showTitle)
            }
        }
    }

    /**
     * Disables the edit icon when the current page reports no data.
     */
    fun setEditEnable() {
        runCatching {
            val dataEmpty = if (currentPos == 0) {
                (fragments[currentPos] as MyListFragment).isDataEmpty()
            } else {
                (fragments[currentPos] as WatchHistoryFragment).isDataEmpty()
            }
            binding.ivEdite.isEnabled = !dataEmpty
        }
    }

    /**
     * Titles and fragments share index order, and the casts elsewhere rely on index 0 being
     * MyListFragment and index 1 WatchHistoryFragment.
     */
    private fun initVP2() {
        runCatching {
            titleList.add(getString(R.string.app_my_list))
            titleList.add(getString(R.string.app_watch_history))
            fragments.add(MyListFragment.newInstance(pageFrom = pageFrom, pageSecondLevel = pageSecondLevel))
            fragments.add(WatchHistoryFragment.newInstance())
            // Runs on each tab or page change, recording the new index and refreshing the edit
            // icon for that page.
            binding.magic.bindActivity(this, binding.vp, fragments, titleList) {
                currentPos = it
                setEditEnable()
            }
            // Keeps both pages alive so they are not recreated when switching.
            binding.vp.offscreenPageLimit = fragments.size
            binding.vp.setCurrentItem(currentPos, false)
        }
    }
}
