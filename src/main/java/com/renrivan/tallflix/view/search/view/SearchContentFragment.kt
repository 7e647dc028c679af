/*
 * Builds the search landing screen as one ConcatAdapter that stacks sections: an optional
 * no-results block, search history, trending and popular. initData asks the view model for history
 * and home data. The replies arrive through observeEvent and refill the plain lists that the
 * lazily created adapters hold, then the adapters are re-added in a fixed order. The public
 * methods let the search host show or hide the no-results block and add history entries.
 * onClickHistory remembers the tapped entry so that showSearchNoResult can later drop it or
 * re-date it.
 */
package com.renrivan.tallflix.view.search.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import com.renrivan.tallflix.base.base.fragment.BaseFragment
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.model.bean.SearchConfigBean
import com.renrivan.tallflix.base.model.bean.SearchHistoryBean
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.base.widget.CustomLinearLayoutManager
import com.renrivan.tallflix.databinding.FragmentSearchContentBinding
import com.renrivan.tallflix.utils.AnalyticsUtils
import com.renrivan.tallflix.view.search.adapter.SearchEmptyAdapter
import com.renrivan.tallflix.view.search.adapter.SearchHistoryAdapter
import com.renrivan.tallflix.view.search.adapter.SearchStoriesAdapter
import com.renrivan.tallflix.view.search.adapter.SearchTrendingAdapter
import com.renrivan.tallflix.view.search.vm.SearchViewModel
import com.renrivan.tallflix.view.search.vm.SearchViewModel.UiAction
import com.renrivan.tallflix.view.search.vm.SearchViewModel.UiEvent

/**
 *  描述：搜索页面内容
 */
class SearchContentFragment : BaseFragment<FragmentSearchContentBinding>() {

    /**
     * pageName is sent as page_from when opening playback, while pageFrom is the source passed to
     * the click analytics.
     */
    companion object {
        const val pageName = "SearchPage" // 页面名称
        const val pageFrom = "DiscoverPage"
        @JvmStatic
        fun newInstance(): SearchContentFragment = SearchContentFragment()
    }

    private val viewModel by viewModels<SearchViewModel>() // ViewModel
    /**
     * The history adapter shares this list, so changing it and then notifying the adapter updates
     * the screen without handing it a new list.
     */
    private val mHistoryData = mutableListOf<SearchHistoryBean>() // 搜索历史列表
    private val mTrendingData = mutableListOf<SearchConfigBean>() // 搜索Trending列表
    private val mPopularData = mutableListOf<SearchConfigBean>() // 搜索Popular列表
    /**
     * Stays null until initRV runs, and every use goes through ?., so section changes made before
     * initView do nothing.
     */
    private var mConcatAdapter: ConcatAdapter? = null // 适配器
    private val mSearchNoResultsAdapter by lazy { SearchEmptyAdapter() }
    private val mSearchHistoryAdapter by lazy { SearchHistoryAdapter(mHistoryData,{ bean, _ ->
        onClickHistory(bean)
    }, {
        deleteSearchHistory()
    }) }

    /**
     * A tap logs pageFrom, the series id and the position, then opens /app/playVideo with the
     * series id as episode_id. trendingTitle is read when the tap happens, so the second-level
     * source matches the latest loaded title.
     */
    private val mSearchTrendingAdapter by lazy { SearchTrendingAdapter(trendingTitle, mTrendingData, { data, position ->
        AnalyticsUtils.searchTrendingClick(Companion.pageFrom, data.seriesId, position)
        Page.withInfo("/app/playVideo") {
            it.withString("episode_id", data.seriesId)
            it.withString("page_from", pageName)
            it.withString("page_from_second_level",trendingTitle)
            it
        }
    }) }

    private val mSearchPopularAdapter by lazy { SearchStoriesAdapter(popularTitle,mPopularData, { data, position ->
        AnalyticsUtils.searchPopularClick(Companion.pageFrom, data.seriesId, position)
        Page.withInfo("/app/playVideo") {
            it.withString("episode_id", data.seriesId)
            it.withString("page_from", pageName)
            it.withString("page_from_second_level",popularTitle)
            it
        }
    }) }

    /**
     * Set from home-data entries with attribute 5 (trending) and 6 (popular). They are empty until
     * then, which is why SearchHomeData reassigns each adapter's title after loading.
     */
    internal var trendingTitle: String = ""
    internal var popularTitle: String = ""

    /**
     * Set by onClickHistory, then used and reset by showSearchNoResult.
     */
    private var searchHistoryBean: SearchHistoryBean? = null // 临时保存的历史搜索类

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSearchContentBinding =
        FragmentSearchContentBinding.inflate(inflater)

    override fun initView(savedInstanceState: Bundle?) {
        initRV()
    }

    /**
     * The loading overlay stays up until SearchHomeData arrives, because the history reply does
     * not hide it.
     */
    override fun initData() {
        showLoadingView(true)
        viewModel.dispatch(UiAction.GetAllHistory)
        viewModel.dispatch(UiAction.GetSearchHomeData)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun createListener() {

        // A refresh value of true shows the overlay again. Either way home data is requested,
        // which rebuilds the trending and popular sections.
        binding.list.setOnRefreshListener { refresh ->
            if (refresh) {
                showLoadingView(true)
            }
            viewModel.dispatch(UiAction.GetSearchHomeData)
        }

        viewModel.event.observeEvent(this) { uiEvent ->
            runCatching {
                when (uiEvent) {
                    // 历史列表数据
                    is UiEvent.SearchHistoryData -> {
                        val data = uiEvent.data
                        // A null or empty history reply leaves the current list as it is instead
                        // of clearing it.
                        if (data.isNullOrEmpty()) return@observeEvent

                        if (mHistoryData.isNotEmpty()) mHistoryData.clear()

                        mHistoryData.addAll(data)
                        mSearchHistoryAdapter.notifyDataSetChanged()
                    }

                    // 首页配置数据
                    is UiEvent.SearchHomeData -> {
                        showLoadingView(false)
                        val data = uiEvent.data
                        // A null or empty home reply shows the no-network view and leaves the
                        // earlier sections untouched.
                        if (data.isNullOrEmpty()) {
                            binding.list.showNoNetworkView()
                            return@observeEvent
                        }
                        // 展示内容数据
                        binding.list.showContentView()
                        // 历史列表
                        mConcatAdapter?.removeAdapter(mSearchHistoryAdapter)
                        // Removing before adding at index 0 puts history at the top whether or not
                        // it was already attached.
                        mConcatAdapter?.addAdapter(0, mSearchHistoryAdapter)
                        mSearchHistoryAdapter.notifyDataSetChanged()

                        // Clearing first stops repeated loads from duplicating items. Entries with
                        // any other attribute are ignored, and matching entries add up: two
                        // attribute-5 entries with 3 and 2 series give 5 trending items and the
                        // second entry's name.
                        mTrendingData.clear()
                        mPopularData.clear()

                        data.forEach {
                            when(it.attribute){
                                5 -> {
                                    trendingTitle = it.name?:""
                                    it.series?.run { mTrendingData.addAll(this) }
                                }
                                6 -> {
                                    popularTitle = it.name?:""
                                    it.series?.run { mPopularData.addAll(this) }
                                }
                            }
                        }

                        // Trending List
                        mConcatAdapter?.removeAdapter(mSearchTrendingAdapter)
                        // Removing and then appending places trending after history, and popular
                        // after trending.
                        mSearchTrendingAdapter.title = trendingTitle
                        mConcatAdapter?.addAdapter(mSearchTrendingAdapter)
                        mSearchTrendingAdapter.notifyDataSetChanged()
                        // Popular List
                        mConcatAdapter?.removeAdapter(mSearchPopularAdapter)
                        mSearchPopularAdapter.title = popularTitle
                        mConcatAdapter?.addAdapter(mSearchPopularAdapter)
                        mSearchPopularAdapter.notifyDataSetChanged()
                    }
                    else -> {}
                }
            }
        }
    }

    private fun initRV() {
        // Refresh and load-more are switched off, so the list only changes through the events and
        // public methods.
        binding.list.setEnableRefresh(false)
        binding.list.disableLoadMore()
        var rv = binding.list.binding.rv
        // Adapter
        mConcatAdapter = ConcatAdapter()
        rv.layoutManager = CustomLinearLayoutManager(rv.context)
        rv.adapter = mConcatAdapter
    }

    /**
     *  功能描述：根据状态是否显示加载动画
     */
    private fun showLoadingView(isShow: Boolean){
        binding.flLoading.apply { visibility = if (isShow) View.VISIBLE else View.GONE }
    }

    /**
     *  功能描述：点击历史标签
     */
    internal fun onClickHistory(bean: SearchHistoryBean){
        searchHistoryBean = bean
        // Only a SearchActivity host receives the request, with the entry's content and true.
        if (activity == null || activity is SearchActivity) {
            (activity as? SearchActivity)?.requestSearchData(bean.content,true)
        }
    }

    /**
     *  功能描述：删除全部历史记录
     */
    internal fun deleteSearchHistory(){
        // The list is cleared and the section removed right away, without waiting for the view
        // model.
        viewModel.dispatch(UiAction.DeleteAllHistory)
        mHistoryData.clear()
        mConcatAdapter?.removeAdapter(mSearchHistoryAdapter)
    }

    /**
     *  功能描述：是否显示搜索无结果UI
     */
    @SuppressLint("NotifyDataSetChanged")
    fun showSearchNoResult(isShow: Boolean) {
        runCatching {
            if (isShow) {
                // Moving the no-results block to index 0 puts it above history.
                mConcatAdapter?.removeAdapter(mSearchNoResultsAdapter)
                mConcatAdapter?.addAdapter(0, mSearchNoResultsAdapter)
                mSearchNoResultsAdapter.notifyDataSetChanged()
                // 处理搜索历史中搜索无结果
                searchHistoryBean?.run {
                    mHistoryData.remove(this)
                    mSearchHistoryAdapter.searHistoryItemAdapter?.notifyDataSetChanged()
                }
            } else {
                mConcatAdapter?.removeAdapter(mSearchNoResultsAdapter)
                // A successful search from history sets the entry's saveTime to now and sorts
                // newest first. For example, with saveTimes 300, 200 and 100, tapping the 100
                // entry moves it to the front.
                searchHistoryBean?.run {
                    saveTime = System.currentTimeMillis()
                    if (mHistoryData.size>1) mHistoryData.sortByDescending { it.saveTime }
                    mSearchHistoryAdapter.searHistoryItemAdapter?.notifyDataSetChanged()
                }
            }
            // Reset in both branches so a later search typed by hand does not touch an entry
            // tapped earlier.
            this.searchHistoryBean = null
        }
    }

    /**
     *  功能描述：添加历史数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addHistoryData(bean: SearchHistoryBean){
        runCatching {
            // An entry equal to bean is removed first, so re-adding it moves it rather than
            // duplicating it.
            if (mHistoryData.contains(bean)) mHistoryData.remove(bean)
            // 只显示6条历史数据
            if (mHistoryData.size >= 6) {
                val minBean = mHistoryData.minByOrNull { it.saveTime }
                if (minBean != null) mHistoryData.remove(minBean)
            }

            mHistoryData.add(bean)
            if (mHistoryData.isNotEmpty()) {
                // After sorting newest first, the content view is shown and history is re-attached
                // at the top.
                if (mHistoryData.size > 1) mHistoryData.sortByDescending { it.saveTime }
                binding.list.showContentView()
                mConcatAdapter?.removeAdapter(mSearchHistoryAdapter)
                mConcatAdapter?.addAdapter(0, mSearchHistoryAdapter)
                mSearchHistoryAdapter.notifyDataSetChanged()
            }
        }.onFailure { it.printStackTrace() }
    }
}
