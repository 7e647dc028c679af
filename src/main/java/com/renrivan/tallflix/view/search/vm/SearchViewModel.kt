/*
 * Backs the search screen: the view sends UiAction values to dispatch, which routes each one to a
 * private method. Those methods either work on the local search history table through the DAO on
 * the IO dispatcher, or call the search API through processApi. Every result goes back to the view
 * as a UiEvent on the single event flow. Paging state is kept here between a first search and its
 * follow-up "more" requests.
 */
package com.renrivan.tallflix.view.search.vm

import androidx.lifecycle.viewModelScope
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.base.vm.BaseViewModel
import com.renrivan.tallflix.base.http.processApi
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.PageListRes
import com.renrivan.tallflix.base.model.bean.SearchContentRes
import com.renrivan.tallflix.base.model.bean.SearchHistoryBean
import com.renrivan.tallflix.base.model.bean.SearchSectionRes
import com.renrivan.tallflix.base.model.dao.SearchHistoryDao
import com.renrivan.tallflix.base.model.database.SearchHistoryDatabase
import com.renrivan.tallflix.http.apiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SearchViewModel : BaseViewModel() {

    /**
     * Lazy, so the database is only opened on the first history action; searchDao depends on it
     * and is lazy for the same reason.
     */
    private val searchHistoryDB: SearchHistoryDatabase by lazy { SearchHistoryDatabase.getDataBase(BaseApplication.instance) }
    private val searchDao: SearchHistoryDao by lazy { searchHistoryDB.searchDao() }

    /**
     * One-based page number sent with every search request; requestSearchData sends it unchanged,
     * while requestMoreSearchData raises it first, e.g. from 1 to 2.
     */
    var pageIndex = 1
    /**
     * Set only by requestSearchData, from totalPages of the returned page, falling back to 1 when
     * the result or its totalPages is null.
     */
    var maxPageSize = 1

    /**
     * Created with no replay and no buffer, so emit waits for active collectors and events sent
     * while nothing collects are lost; the view should start collecting before it dispatches.
     */
    private val _event: MutableSharedFlow<UiEvent> = MutableSharedFlow()
    val event: SharedFlow<UiEvent> = _event.asSharedFlow()

    /**
     * Because UiAction is sealed, this when is exhaustive; adding a new subtype will not compile
     * until a branch is added here.
     */
    fun dispatch(intent: UiAction) = when (intent) {
        is UiAction.GetAllHistory -> {
            getAllSearchHistory()
        }
        is UiAction.DeleteAllHistory -> {
            deleteAllSearchHistoryDB()
        }
        is UiAction.DeleteSearch -> {
            deleteSearchDB(intent.historyBean)
        }
        is UiAction.InsertSearch -> {
            insertSearchDB(intent.historyBean)
        }
        is UiAction.InsertAndDeleteSearch -> {
            insertAndDeleteOldestIfNecessary(intent.historyBean)
        }
        is UiAction.GetSearchHomeData -> {
            getSearchHomeData()
        }
        is UiAction.GetSearchData -> {
            requestSearchData(intent.searchContent)
        }
        is UiAction.GetSearchMoreData -> {
            requestMoreSearchData(intent.searchContent)
        }
    }


    /**
     * 删除 所有 搜索历史
     */
    private fun deleteAllSearchHistoryDB() {
        viewModelScope.launch(Dispatchers.IO) {
            searchDao.deleteAll()
        }
    }

    /**
     * 获取 所有 搜索历史
     */
    private fun getAllSearchHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            val list = searchDao.getAll()
            // Only the emit runs on the main dispatcher; the database query above stays on IO.
            withContext(Dispatchers.Main) {
                _event.emit(UiEvent.SearchHistoryData(list))
            }
        }
    }

    /**
     * 删除 指定 搜索历史
     */
    private fun deleteSearchDB(historyBean: SearchHistoryBean) {
        viewModelScope.launch(Dispatchers.IO) {
            // A failed delete is swallowed by runCatching and no event tells the view about it.
            runCatching { searchDao.delete(historyBean) }
        }
    }

    /**
     * 新增 搜索历史
     */
    private fun insertSearchDB(historyBean: SearchHistoryBean) {
        viewModelScope.launch(Dispatchers.IO) {
            // Like the delete, a failed insert is swallowed and the history list is not re-sent;
            // the view must ask again with GetAllHistory.
            runCatching { searchDao.insert(historyBean) }
        }
    }

    /**
     * 新增 搜索历史 必要时删除最旧记录
     */
    private fun insertAndDeleteOldestIfNecessary(historyBean: SearchHistoryBean) {
        viewModelScope.launch(Dispatchers.IO) {
            // How many rows are kept and which one counts as oldest is decided inside the DAO
            // method.
            searchDao.insertAndDeleteOldestIfNecessary(historyBean)
        }
    }

    /**
     * 获取 搜索页 数据
     */
    private fun getSearchHomeData() {
        // On failure it emits SearchHomeData(null), so the view can tell an error apart from a
        // loaded list.
        processApi(
            block = { apiService.getSearchHomeData(UserManager.getTeenMode()) },
            success = { _event.emit(UiEvent.SearchHomeData(it)) },
            error = { _event.emit(UiEvent.SearchHomeData(null)) },
            isShowDialog = false,
        )
    }

    /**
     * 请求 搜索
     */
    private fun requestSearchData(searchContent: String, size: Int = 20) {
        // No error handler or isShowDialog is passed, so processApi's defaults apply and a failure
        // emits no SearchData event here.
        processApi(
            block = { apiService.getSearchData(searchContent, pageIndex, size) },
            success = {
                maxPageSize = it?.totalPages ?: 1
                _event.emit(UiEvent.SearchData(it))
            },
        )
    }

    /**
     * 请求 更多 搜索
     */
    private fun requestMoreSearchData(searchContent: String, size: Int = 20) {
        // The page number is raised before the request and stays raised even if the request fails;
        // in that case SearchMoreData(null) is emitted.
        pageIndex++
        processApi(
            block = { apiService.getSearchData(searchContent, pageIndex, size) },
            success = { _event.emit(UiEvent.SearchMoreData(it)) },
            error = { _event.emit(UiEvent.SearchMoreData(null)) },
            isShowDialog = false,
        )
    }

    sealed class UiAction {
        data object GetAllHistory : UiAction()
        data object DeleteAllHistory : UiAction()
        data class DeleteSearch(val historyBean: SearchHistoryBean) : UiAction()
        data class InsertSearch(val historyBean: SearchHistoryBean) : UiAction()
        data class InsertAndDeleteSearch(val historyBean: SearchHistoryBean) : UiAction()
        data object GetSearchHomeData : UiAction()
        data class GetSearchData(val searchContent: String) : UiAction()
        data class GetSearchMoreData(val searchContent: String) : UiAction()
    }

    /**
     * A null payload marks a failed request for home and more data.
     */
    sealed class UiEvent {
        data class SearchHistoryData(val data: List<SearchHistoryBean>?) : UiEvent()
        data class SearchHomeData(val data: List<SearchSectionRes>?) : UiEvent()
        data class SearchData(val pageListRes: PageListRes<SearchContentRes>?) : UiEvent()
        data class SearchMoreData(val pageListRes: PageListRes<SearchContentRes>?) : UiEvent()
    }
}
