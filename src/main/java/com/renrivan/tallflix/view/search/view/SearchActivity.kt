/*
 * A typed keyword or a history tap goes through requestSearchData to the view model, whose
 * SearchData and SearchMoreData events fill the result list or bring back the fragment in
 * fl_container. The activity keeps the current keyword and whether it came from history, and
 * onSearchData uses both to choose how history is updated. Paging needs pageIndex reset to 1
 * before each new search, and load-more stays on only while maxPageSize exceeds pageIndex.
 */
package com.renrivan.tallflix.view.search.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.KeyboardUtils
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.activity.BaseActivity
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.model.bean.SearchContentRes
import com.renrivan.tallflix.base.model.bean.SearchHistoryBean
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.base.widget.CustomLinearLayoutManager
import com.renrivan.tallflix.databinding.ActivitySearchBinding
import com.renrivan.tallflix.utils.AnalyticsUtils
import com.renrivan.tallflix.view.search.adapter.SearchContentAdapter
import com.renrivan.tallflix.view.search.vm.SearchViewModel
import com.renrivan.tallflix.view.search.vm.SearchViewModel.UiAction
import com.renrivan.tallflix.view.search.vm.SearchViewModel.UiEvent

/**
 *  描述：搜索页面：搜索框、搜索结果列表；未搜索或无结果时显示 SearchContentFragment（历史、Trending、Popular）
 */
@Route(path = "/app/homeSearch")
class SearchActivity : BaseActivity<ActivitySearchBinding>() {

    private val viewModel by viewModels<SearchViewModel>()
    private val mSearchData = mutableListOf<SearchContentRes>() // 搜索结果列表
    /**
     * The list is handed to the adapter once, and results are changed by mutating it in place and
     * then notifying the adapter; searchString starts empty and is set on each search that finds
     * something.
     */
    private val mSearchAdapter by lazy { SearchContentAdapter("", mSearchData) { data, position ->
        onClickResult(data, position)
    } }
    private val contentFragment by lazy { SearchContentFragment.newInstance() }

    private var searchContent = "" // 当前搜索内容
    private var isFromHistory = false // 当前搜索是否来自历史标签

    override fun getViewBinding() = ActivitySearchBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, contentFragment).commit()
        // Paging starts switched off; onSearchData turns load-more on only when more pages exist.
        binding.list.setEnableRefresh(false)
        binding.list.disableLoadMore()
        val rv = binding.list.binding.rv
        rv.layoutManager = CustomLinearLayoutManager(this)
        rv.adapter = mSearchAdapter
        binding.ivClearEdit.isVisible = false
    }

    override fun initData() {
        AnalyticsUtils.searchPageBrowse(SearchContentFragment.pageFrom)
    }

    override fun createListener() {
        binding.ivBack.clickNoRepeatListener { finishAfterTransition() }
        binding.etSearch.clickNoRepeatListener { AnalyticsUtils.searchBoxClick(SearchContentFragment.pageFrom) }
        binding.etSearch.doAfterTextChanged { binding.ivClearEdit.isVisible = !it.isNullOrEmpty() }
        // The listener returns true, consuming the key, only for the search action; other actions
        // fall through to default handling.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) requestSearchData(binding.etSearch.text.toString(), false)
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        binding.tvSearch.clickNoRepeatListener { requestSearchData(binding.etSearch.text.toString(), false) }
        // 清空输入：回到搜索首页
        binding.ivClearEdit.clickNoRepeatListener {
            binding.etSearch.setText("")
            showResultList(false)
        }
        // Load-more uses the stored keyword, not the box text, so edits made after searching do
        // not change which query is paged.
        binding.list.setOnLoadMoreListener { viewModel.dispatch(UiAction.GetSearchMoreData(searchContent)) }

        viewModel.event.observeEvent(this) { uiEvent ->
            when (uiEvent) {
                is UiEvent.SearchData -> onSearchData(uiEvent.pageListRes?.data)
                is UiEvent.SearchMoreData -> onSearchMoreData(uiEvent.pageListRes?.data)
                else -> {}
            }
        }
    }

    /**
     *  功能描述：搜索（输入框或历史标签），空内容不搜索
     */
    fun requestSearchData(content: String, fromHistory: Boolean) {
        // Example: "  drama " becomes "drama"; a blank string returns here with searchContent, the
        // history flag and the list all unchanged.
        val keyword = content.trim()
        if (keyword.isEmpty()) return
        searchContent = keyword
        isFromHistory = fromHistory
        // Only a history tap writes the box, since typed searches already show their text; the
        // cursor goes to the end of the keyword.
        if (fromHistory) {
            binding.etSearch.setText(keyword)
            binding.etSearch.setSelection(keyword.length)
        }
        KeyboardUtils.hideSoftInput(this)
        // Reset before dispatch so the first-page request and the later maxPageSize > pageIndex
        // check both refer to the new search.
        viewModel.pageIndex = 1
        viewModel.dispatch(UiAction.GetSearchData(keyword))
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onSearchData(data: List<SearchContentRes>?) {
        // One bean, built from the current time and the keyword, serves the delete, the insert and
        // the fragment's history list.
        val historyBean = SearchHistoryBean(System.currentTimeMillis(), searchContent)
        if (data.isNullOrEmpty()) {
            // 无结果：显示搜索首页与无结果提示，来自历史的关键词从历史中删除
            showResultList(false)
            contentFragment.showSearchNoResult(true)
            if (isFromHistory) viewModel.dispatch(UiAction.DeleteSearch(historyBean))
            return
        }
        showResultList(true)
        contentFragment.showSearchNoResult(false)
        // 有结果才记入历史：历史关键词更新时间，新关键词插入（最多6条）
        if (isFromHistory) {
            viewModel.dispatch(UiAction.InsertSearch(historyBean))
        } else {
            // A typed keyword goes through InsertAndDeleteSearch and is also added to the
            // fragment's list directly; a history tap only updates the stored entry and leaves the
            // fragment's list alone.
            viewModel.dispatch(UiAction.InsertAndDeleteSearch(historyBean))
            contentFragment.addHistoryData(historyBean)
        }
        mSearchData.clear()
        mSearchData.addAll(data)
        mSearchAdapter.searchString = searchContent
        // A full refresh follows because the whole list was replaced; scrolling to 0 then shows
        // the new first result instead of the old offset.
        mSearchAdapter.notifyDataSetChanged()
        binding.list.binding.rv.scrollToPosition(0)
        binding.list.setLoadMoreEnable(viewModel.maxPageSize > viewModel.pageIndex)
    }

    private fun onSearchMoreData(data: List<SearchContentRes>?) {
        // Finished first, so the loading footer stops on both the empty and the filled path.
        binding.list.setFreshLayoutFinish()
        if (data.isNullOrEmpty()) {
            binding.list.disableLoadMore()
            return
        }
        // The old size is taken before adding, so 20 rows plus 10 new ones notify positions 20 to
        // 29 only.
        val total = mSearchData.size
        mSearchData.addAll(data)
        mSearchAdapter.notifyItemRangeInserted(total, data.size)
        binding.list.setLoadMoreEnable(viewModel.maxPageSize > viewModel.pageIndex)
    }

    /**
     *  功能描述：显示搜索结果列表，或搜索首页
     */
    private fun showResultList(isShow: Boolean) {
        binding.list.isVisible = isShow
        binding.flContainer.isVisible = !isShow
        // Only the shown list is switched to its content view; hiding leaves the widget's state as
        // it is.
        if (isShow) binding.list.showContentView()
    }

    /**
     *  功能描述：点击搜索结果：预热剧打开预热页，其他打开播放页
     */
    private fun onClickResult(data: SearchContentRes, position: Int) {
        AnalyticsUtils.searchContentClick(SearchContentFragment.pageFrom, data.id, searchContent, position)
        if (data.isUpcoming) {
            Page.withInfo("/app/upcoming") {
                it.withString("upcoming_id", data.upcomingId ?: data.id)
                it.withString("page_from", SearchContentFragment.pageName)
            }
        } else {
            Page.withInfo("/app/playVideo") {
                it.withString("episode_id", data.id)
                it.withString("page_from", SearchContentFragment.pageName)
            }
        }
    }
}
