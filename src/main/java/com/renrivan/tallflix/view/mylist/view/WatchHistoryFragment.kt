/*
 * Shows the user's watch history as a paged list that can be refreshed, and lets the user open an
 * entry in the player, toggle its saved state, or select entries and delete them. The fragment
 * dispatches GetWatchHistory to MyListViewModel and receives WatchHistoryData events, which
 * setData merges into mData. mData is the same list the WatchHistoryAdapter renders. A reload
 * starts from the first page when pageIndex is set to 0 before dispatching. Each bean's isSelect
 * flag holds the selection state, and the hosting MyListActivity or parent HomeListFragment is
 * told about changes to edit, select-all and title mode.
 */
package com.renrivan.tallflix.view.mylist.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.fragment.BaseFragment
import com.renrivan.tallflix.base.databinding.LayoutMyListEmptyBinding
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.WatchHistoryBean
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.base.widget.CustomLinearLayoutManager
import com.renrivan.tallflix.databinding.FragmentMyListBinding
import com.renrivan.tallflix.dialog.ConfirmDialog
import com.renrivan.tallflix.manager.WatchHistoryManager
import com.renrivan.tallflix.utils.AnalyticsUtils
import com.renrivan.tallflix.view.home.view.HomeListFragment
import com.renrivan.tallflix.view.mylist.adapter.WatchHistoryAdapter
import com.renrivan.tallflix.view.mylist.vm.MyListViewModel
import com.renrivan.tallflix.vm.BaseCollectViewModel

class WatchHistoryFragment : BaseFragment<FragmentMyListBinding>() {
    private val viewModel by viewModels<MyListViewModel>()
    /**
     * The adapter holds this exact list instance, so it is only changed in place (clear, addAll,
     * remove) and each change must be followed by an adapter notify.
     */
    private val mData: MutableList<WatchHistoryBean> = mutableListOf()
    private var mAdapter: WatchHistoryAdapter? = null
    /**
     * Read from the fragment arguments in initView and passed on to save-status changes and click
     * analytics.
     */
    var pageFrom: String? = ""
    var pageSecondLevel: String? = ""

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMyListBinding {
        return FragmentMyListBinding.inflate(inflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.apply {
            pageFrom = getString("page_from")
            pageSecondLevel = getString("page_from_second_level")
        }
        binding.list.setEnableRefresh(true)
        initWatchHistoryRV()
    }

    override fun initData() {
        // Only signed-in users load here; the login events observed in createListener call this
        // again once a login succeeds.
        if (UserManager.isLogin) {
            //加载loading
            showViewLoading(true)
            viewModel.dispatch(MyListViewModel.UiAction.GetWatchHistory)
        }
    }

    override fun onResume() {
        super.onResume()
        // Resets to the first page and reloads on every resume, without the login check or loading
        // overlay used by initData.
        viewModel.pageIndex = 0
        viewModel.dispatch(MyListViewModel.UiAction.GetWatchHistory)
    }

    override fun createListener() {
        //登录成功刷新历史数据
        LiveEventBus.get<Boolean>("LOGIN_EVENT")
            .observe(this) { initData() }

        //开屏页登录成功刷新观看历史数据
        LiveEventBus.get<Any>("SPLASH_LOGIN")
            .observe(this) { initData() }

        binding.list.setOnRefreshListener {
            viewModel.pageIndex = 0
            viewModel.dispatch(MyListViewModel.UiAction.GetWatchHistory)
        }
        binding.list.setOnLoadMoreListener {
            // pageIndex is left as it is here, so which page comes next is decided inside the view
            // model.
            viewModel.dispatch(MyListViewModel.UiAction.GetWatchHistory)
        }
        binding.clDelete.clickNoRepeatListener {
            showDeleteDialog()
        }
        viewModel.baseEvent.observeEvent(this) {
            // Any exception thrown while handling a collect event is swallowed so the observer
            // keeps working.
            runCatching {
                when (it) {
                    is BaseCollectViewModel.BaseUiEvent.CollectEp -> {
                        //收藏状态变化刷新对应条目
                        val index = mData.indexOfFirst { bean -> bean.id == it.collectEp.id }
                        // indexOfFirst returns -1 when the changed episode is not in this list, so
                        // only a row that is present gets rebound; the non-null payload lets the
                        // adapter treat it as a partial update.
                        if (index >= 0) {
                            mAdapter?.notifyItemChanged(index, Any())
                        }
                    }

                    is BaseCollectViewModel.BaseUiEvent.DeleteCollectEp -> {
                        mAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
        viewModel.event.observeEvent(this, Lifecycle.State.CREATED) {
            if (it is MyListViewModel.UiEvent.WatchHistoryData) {
                binding.list.setFreshLayoutFinish()
                // Turns off load-more once the current page has reached the last one, for example
                // maxPage 3 and pageIndex 3.
                if (viewModel.maxPage <= viewModel.pageIndex) {
                    binding.list.disableLoadMore()
                }
                setData(it.watchHistory)
            } else if (it is MyListViewModel.UiEvent.DeleteWatchData) {
                // Deletion has already removed the rows from mData, so a failed delete reloads
                // from the view model to restore the real list.
                if (!it.isSuccess)
                    viewModel.dispatch(MyListViewModel.UiAction.GetWatchHistory)
            }
        }
        // Receives a list of ids that were unsaved elsewhere and clears isFollow on matching rows
        // so their save state is redrawn.
        LiveEventBus.get<List<String>>("DELETE_MY_LIST_EVENT")
            .observe(this) {
                for (i in mData) {
                    if (it.contains(i.id)) {
                        i.isFollow = false
                    }
                }
                mAdapter?.notifyDataSetChanged()
            }
    }

    private fun initWatchHistoryRV() {
        val rv = binding.list.binding.rv
        mAdapter = WatchHistoryAdapter(
            mData,
            isChooseMode = false,
            onSelectClick = {
                onSelectChange()
            }, onSaveClick = { _, data ->
                viewModel.modifySaveStatus(
                    data,
                    pageFrom = pageFrom,
                    pageSecondLevel = pageSecondLevel
                )
            }, onItemClick = { _, data ->
                AnalyticsUtils.historyMyListClick(
                    data.id, pageName, "Watch History", pageFrom, pageSecondLevel
                )
                Page.withInfo("/app/playVideo") {
                    it.withString("episode_id", data.id)
                    it.withInt("current_ep", data.episodeSort)
                    it.withString("page_from", pageName)
                    // The saved progress is truncated to whole seconds, so 125.9 seconds starts
                    // the player at 125.
                    it.withInt("current_start_time", data.progressInSeconds.toInt())
                }
            }
        )
        rv.layoutManager = CustomLinearLayoutManager(rv.context)
        rv.adapter = mAdapter
    }

    fun showDelete(showDelete: Boolean) {
        runCatching {
            // Showing the bar moves it up by its own height; hiding it returns it to 0 with an
            // overshoot. Both cases clear the selection and reset the delete count to 0.
            val ot =
                if (showDelete) -binding.clDelete.height.toFloat() else 0f
            val interpolator =
                if (showDelete) AccelerateInterpolator() else OvershootInterpolator()
            binding.clDelete.animate()
                .translationY(ot)
                .setDuration(300)
                .setInterpolator(interpolator)
                .start()
            setSelectMode(showDelete)
            setDeleteData(0)
        }
    }

    fun selectAll(isAllSelect: Boolean) {
        for (i in mData) {
            i.isSelect = isAllSelect
        }
        // Select-all counts every row, so with 5 rows the delete label shows 5.
        setDeleteData(if (isAllSelect) mData.size else 0)
        mAdapter?.notifyDataSetChanged()
    }

    private fun setDeleteData(selectSize: Int) {
        // The label shows the count, and the delete bar is checked and clickable only when at
        // least one row is selected.
        binding.tvDelete.text =
            getString(R.string.app_delete_bracket, selectSize.toString())
        binding.tvDelete.setChecked(selectSize > 0)
        binding.clDelete.isEnabled = selectSize > 0
    }

    private fun showEmptyView() {
        val emptyBinding =
            LayoutMyListEmptyBinding.bind(binding.list.setEmptyViewId(com.renrivan.tallflix.base.R.layout.layout_my_list_empty))
        binding.list.showEmptyView()
        emptyBinding.tvGotoDiscover.clickNoRepeatListener {
            LiveEventBus.get<Int>("MAIN_NAVIGATION").post(0)
            if (activity is MyListActivity) {
                activity?.finish()
            }
        }
    }

    private fun setData(watchData: List<WatchHistoryBean>?) {
        //关闭loading
        showViewLoading(false)
        // A pageIndex of 0 or 1 is treated as a first load that replaces the list; an empty first
        // page clears the rows and shows the empty view.
        if (viewModel.pageIndex <= 1) {
            mData.clear()
            if (!watchData.isNullOrEmpty()) {
                binding.list.showContentView()
                mData.addAll(watchData)
                mAdapter?.notifyDataSetChanged()
            } else {
                mAdapter?.notifyDataSetChanged()
                showEmptyView()
            }
        } else {
            // For later pages, rows are only appended; an empty page changes nothing.
            if (!watchData.isNullOrEmpty()) {
                mData.addAll(watchData)
                mAdapter?.notifyDataSetChanged()
            }
        }
        // watchMap is filled from the current rows only while it is empty, so once it has entries,
        // later pages are not added to it.
        if (WatchHistoryManager.watchMap.isEmpty()) {
            mData.forEach {
                WatchHistoryManager.watchMap[it.id] = it
            }
        }
        updateEditEnable()
    }

    /**
     * Each host hook is called on whichever host type is present: the activity first, then the
     * parent fragment.
     */
    private fun updateEditEnable() {
        if (activity is MyListActivity) {
            (activity as MyListActivity?)?.setEditEnable()
        } else if (parentFragment is HomeListFragment) {
            (parentFragment as HomeListFragment?)?.setEditEnable()
        }
    }

    private fun updateSelectAllStatus(isAllSelect: Boolean) {
        if (activity is MyListActivity) {
            (activity as MyListActivity?)?.setSelectAllStatus(isAllSelect)
        } else if (parentFragment is HomeListFragment) {
            (parentFragment as HomeListFragment?)?.setSelectAllStatus(isAllSelect)
        }
    }

    private fun hideSelectMode() {
        if (activity is MyListActivity) {
            (activity as MyListActivity?)?.setTitleMode(true)
        } else if (parentFragment is HomeListFragment) {
            (parentFragment as HomeListFragment?)?.showTitleMode(true)
        }
    }

    fun isDataEmpty() = mData.isEmpty()

    private fun showViewLoading(isVisible: Boolean) {
        binding.flLottieView.visibility =
            if (isVisible) View.VISIBLE else View.GONE
        binding.lottieView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setSelectMode(isShowSelect: Boolean) {
        // Entering or leaving selection mode always starts with nothing selected.
        mData.forEach {
            it.isSelect = false
        }
        mAdapter?.isChooseMode = isShowSelect
        mAdapter?.notifyDataSetChanged()
    }

    private fun onSelectChange() {
        val selectSize = getSelectSize()
        // Select-all is reported only when every row is selected; with 3 of 5 selected it is false
        // and the label shows 3. With no rows, 0 equals 0, so it reports true.
        updateSelectAllStatus(selectSize == mData.size)
        setDeleteData(selectSize)
    }

    private fun deleteSelectData() {
        kotlin.runCatching {
            mAdapter?.isChooseMode = false
            // When every row is selected, the whole list is sent for deletion and setData(null)
            // with pageIndex 0 clears the rows and shows the empty view. Otherwise only the
            // selected rows are sent and removed locally.
            if (getSelectSize() == mData.size) {
                viewModel.dispatch(MyListViewModel.UiAction.DeleteWatchHistory(mData.toList()))
                viewModel.pageIndex = 0
                setData(null)
            } else {
                val list = mutableListOf<WatchHistoryBean>()
                mData.forEach {
                    if (it.isSelect)
                        list.add(it)
                }
                viewModel.dispatch(MyListViewModel.UiAction.DeleteWatchHistory(list))
                val iterator = mData.iterator()
                // Rows are removed through the iterator because removing from mData inside forEach
                // would throw a concurrent modification error.
                while (iterator.hasNext()) {
                    if (iterator.next().isSelect) {
                        iterator.remove()
                    }
                }
                mAdapter?.notifyDataSetChanged()
            }
            // Returns the host to title mode after either kind of deletion.
            hideSelectMode()
        }.onFailure {
            it.printStackTrace()
        }
    }

    private fun getSelectSize(): Int {
        var selectSize = 0
        for (i in mData) {
            if (i.isSelect) {
                selectSize++
            }
        }
        return selectSize
    }

    private fun showDeleteDialog() {
        val confirm = getString(R.string.app_remove_videos_history)
        // No dialog is shown while the fragment has no context; the confirm button runs
        // deleteSelectData.
        context?.let {
            ConfirmDialog.show(it, getString(R.string.app_remove_videos), confirm, onCancelClick = {}) { deleteSelectData() }
        }
    }

    companion object {
        /**
         * Used as the analytics page name and as page_from when opening the player.
         */
        const val pageName = "WatchHistoryPage"

        @JvmStatic
        fun newInstance() =
            WatchHistoryFragment().apply {
                arguments = Bundle().apply {
                    putString("page_from", pageFrom)
                    putString("page_from_second_level", pageSecondLevel)
                }
            }
    }
}
