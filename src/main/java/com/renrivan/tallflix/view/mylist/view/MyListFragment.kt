/*
 * Shows the signed-in user's saved videos in a refreshable, paged list, hosted either by
 * MyListActivity or inside HomeListFragment. Rows reach the shared mData list from three sources:
 * paged results from MyListViewModel events, cached rows from MyListManager.myListData, and single
 * save or cancel events on LiveEventBus. The host switches select mode through showDelete and
 * selectAll, and the adapter's selection callback keeps the delete bar count and the host's
 * select-all state in step. Confirming the dialog sends the selected ids to the view model and the
 * bus, and the delete reply then triggers a reload.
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
import com.renrivan.tallflix.base.model.bean.MyListBean
import com.renrivan.tallflix.base.model.req.DeleteCollectReq
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.base.widget.CustomLinearLayoutManager
import com.renrivan.tallflix.databinding.FragmentMyListBinding
import com.renrivan.tallflix.dialog.ConfirmDialog
import com.renrivan.tallflix.manager.MyListManager
import com.renrivan.tallflix.utils.AnalyticsUtils
import com.renrivan.tallflix.view.home.view.HomeListFragment
import com.renrivan.tallflix.view.mylist.adapter.MyListAdapter
import com.renrivan.tallflix.view.mylist.vm.MyListViewModel
import com.renrivan.tallflix.vm.BaseCollectViewModel

class MyListFragment : BaseFragment<FragmentMyListBinding>() {

    private var mAdapter: MyListAdapter? = null
    private val viewModel by viewModels<MyListViewModel>()
    /**
     * Passed to MyListAdapter and changed in place, so every change here is followed by a notify
     * call on mAdapter.
     */
    private val mData = mutableListOf<MyListBean>()

    /**
     * Filled from the arguments in initView and forwarded to the analytics call on item click;
     * they keep "" only when the fragment has no arguments.
     */
    var pageFrom: String? = ""
    var pageSecondLevel: String? = ""

    companion object {
        const val pageName = "MyListPage"

        /**
         * Stores both values under the keys that initView reads back; null values are allowed and
         * come back as null.
         */
        @JvmStatic
        fun newInstance(pageFrom: String?, pageSecondLevel: String?): MyListFragment {
            val fragment = MyListFragment()
            val bundle = Bundle()
            bundle.putString("page_from", pageFrom)
            bundle.putString("page_from_second_level", pageSecondLevel)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater, container: ViewGroup?,
    ) = FragmentMyListBinding.inflate(inflater)

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let { bundle ->
            pageFrom = bundle.getString("page_from")
            pageSecondLevel = bundle.getString("page_from_second_level")
        }
        // Load more starts off; setData turns it on only while more pages remain.
        binding.list.disableLoadMore()
        initMyListRV()
    }

    override fun initData() {
        // Nothing loads while signed out; the LOGIN_EVENT and SPLASH_LOGIN observers call this
        // again after sign-in, which shows the loader and requests both the server page and the
        // stored rows.
        if (UserManager.isLogin) {
            showViewLoading(true)
            viewModel.dispatch(MyListViewModel.UiAction.GetMyListData)
            MyListManager.getAllMyListDataDB(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks for the list again each time the fragment resumes, whatever the login state.
        viewModel.dispatch(MyListViewModel.UiAction.GetMyListData)
    }

    override fun createListener() {
        LiveEventBus.get<Boolean>("LOGIN_EVENT").observe(this) {
            initData()
        }
        LiveEventBus.get<Boolean>("SPLASH_LOGIN").observe(this) {
            initData()
        }
        LiveEventBus.get<MyListBean>("MY_LIST_SAVE_EVENT").observe(this) {
            // A newly saved item goes to the top, so only position 0 is announced as inserted.
            mData.add(0, it)
            mAdapter?.notifyItemRangeInserted(0, 1)
        }
        LiveEventBus.get<MyListBean>("MY_LIST_CANCEL_SAVE_EVENT")
            .observe(this) {
                // The match relies on MyListBean equality; an item not in the list is ignored.
                val indexOf = mData.indexOf(it)
                if (indexOf >= 0) {
                    mData.removeAt(indexOf)
                    mAdapter?.notifyItemRemoved(indexOf)
                    mAdapter?.notifyDataSetChanged()
                }
            }
        binding.list.setOnRefreshListener {
            viewModel.dispatch(MyListViewModel.UiAction.GetMyListData)
        }
        binding.list.setOnLoadMoreListener {
            viewModel.dispatch(MyListViewModel.UiAction.GetMyListMoreData)
        }
        binding.clDelete.clickNoRepeatListener {
            showDeleteDialog()
        }

        // Cached rows fill the list quickly, but setMyListCacheData ignores an empty cache, so it
        // never clears rows already shown.
        val myListData = MyListManager.myListData
        myListData.observe(this) { data ->
            this.setMyListCacheData(data)
        }

        // Observed from the CREATED state on. Both the first-page and more-page results go through
        // setData, which uses pageIndex to choose between replace and append; any exception inside
        // is swallowed by runCatching.
        viewModel.event.observeEvent(this, Lifecycle.State.CREATED) {
            runCatching {
                when (it) {
                    is MyListViewModel.UiEvent.MyListData -> {
                        this.setData(it.myListData)
                    }
                    is MyListViewModel.UiEvent.MyListMoreData -> {
                        this.setData(it.myListMoreData)
                    }
                    else -> {}
                }
            }
        }

        viewModel.baseEvent.observeEvent(this) { event ->
            when (event) {
                is BaseCollectViewModel.BaseUiEvent.CollectEp -> {
                }
                is BaseCollectViewModel.BaseUiEvent.DeleteCollectEp -> {
                    val deleteCollectEp = event.deleteCollectEp
                    // Both outcomes reload the list; only a success also posts the request for
                    // other screens.
                    if (deleteCollectEp.isSuccess) {
                        viewModel.dispatch(MyListViewModel.UiAction.GetMyListData)
                        LiveEventBus.get<DeleteCollectReq>("CANCEL_SAVE_EVENT").post(deleteCollectEp)
                    } else {
                        viewModel.dispatch(MyListViewModel.UiAction.GetMyListData)
                    }
                }
            }
        }
    }

    private fun initMyListRV() {
        binding.list.binding.rv.run {
            // The first callback runs when a row's selection changes, and the second runs on a row
            // click.
            mAdapter = MyListAdapter(mData, false, {
                onSelectChange()
            }, { view, item ->
                AnalyticsUtils.historyMyListClick(
                    item.id,
                    pageName,
                    "My List",
                    pageFrom,
                    pageSecondLevel,
                )
                // Upcoming items open the upcoming page, and all others open playback at their
                // episode and saved position.
                if (item.isUpcoming) {
                    Page.withInfo("/app/upcoming") {
                        it.withString("upcoming_id", item.id)
                        it.withString("page_from", pageName)
                    }
                } else {
                    Page.withInfo("/app/playVideo") {
                        it.withString("episode_id", item.id)
                        it.withInt("current_ep", item.episodeSort)
                        it.withString("page_from", pageName)
                        it.withInt("current_start_time", item.progressInSeconds.toInt())
                    }
                }
            })
            layoutManager = CustomLinearLayoutManager(context)
            adapter = mAdapter
        }
    }

    fun showDelete(showDelete: Boolean) {
        runCatching {
            // Showing slides the bar up by its own height (a 160 px bar moves to -160); hiding
            // returns it to 0 with an overshoot. Either way, selections are cleared and the
            // counter resets to zero.
            val transY = if (showDelete) {
                -binding.clDelete.height.toFloat()
            } else {
                0f
            }
            val interpolator = if (showDelete) {
                AccelerateInterpolator()
            } else {
                OvershootInterpolator()
            }
            binding.clDelete.animate().translationY(transY)
                .setDuration(300).setInterpolator(interpolator).start()
            setSelectMode(showDelete)
            setDeleteData(0)
        }
    }

    fun selectAll(isAllSelect: Boolean) {
        mData.forEach {
            it.isSelect = isAllSelect
        }
        // The count equals the list size, so 12 rows selected at once show 12 in the delete label.
        setDeleteData(if (isAllSelect) {
            mData.size
        } else {
            0
        })
        mAdapter?.notifyDataSetChanged()
    }

    private fun setDeleteData(selectSize: Int) {
        // The label shows the count, and the bar is checked and clickable only when at least one
        // row is selected.
        binding.tvDelete.text = getString(R.string.app_delete_bracket, selectSize.toString())
        binding.tvDelete.isChecked = selectSize > 0
        binding.clDelete.isEnabled = selectSize > 0
    }

    private fun showEmptyView() {
        // Binds the inflated empty layout. The discover button posts tab 0 on MAIN_NAVIGATION and
        // closes the screen only when the host is MyListActivity.
        val emptyView = binding.list.setEmptyViewId(com.renrivan.tallflix.base.R.layout.layout_my_list_empty)
        val notEmptyBinding = LayoutMyListEmptyBinding.bind(emptyView)
        binding.list.showEmptyView()
        notEmptyBinding.run {
            tvGotoDiscover.clickNoRepeatListener {
                LiveEventBus.get<Int>("MAIN_NAVIGATION").post(0)
                if (activity is MyListActivity) {
                    activity?.finish()
                }
            }
        }
    }

    private fun setMyListCacheData(listData: List<MyListBean>?) {
        // Replaces the whole list with the cached rows only when there is at least one.
        if (!listData.isNullOrEmpty()) {
            mData.clear()
            mData.addAll(listData)
            mAdapter?.notifyDataSetChanged()
            updateEditEnable()
        }
    }

    private fun setData(listData: List<MyListBean>?) {
        showViewLoading(false)
        binding.list.setFreshLayoutFinish()
        // Load more stays on while maxPage > pageIndex: with maxPage 3 it is on at pageIndex 1 and
        // off at pageIndex 3.
        binding.list.setLoadMoreEnable(viewModel.maxPage > viewModel.pageIndex)
        // A first page replaces the list and rewrites the stored copy; an empty first page deletes
        // the stored rows and shows the empty view.
        if (viewModel.pageIndex <= 1) {
            mData.clear()
            if (!listData.isNullOrEmpty()) {
                binding.list.showContentView()
                mData.addAll(listData)
                mAdapter?.notifyDataSetChanged()
                MyListManager.insertAllMyListDB(mData.toList())
            } else {
                MyListManager.deleteAllMyListDB()
                mAdapter?.notifyDataSetChanged()
                if (mData.isEmpty()) {
                    showEmptyView()
                } else {
                    binding.list.showContentView()
                }
            }
        } else {
            // Later pages append: 20 rows plus 10 new ones gives notifyItemRangeInserted(20, 10).
            if (!listData.isNullOrEmpty()) {
                val size = mData.size
                mData.addAll(listData)
                mAdapter?.run {
                    notifyItemRangeInserted(size, listData.size)
                }
            }
        }
        updateEditEnable()
    }

    /**
     * Tells whichever host holds this fragment to refresh its edit button; other hosts get
     * nothing.
     */
    private fun updateEditEnable() {
        if (activity is MyListActivity) {
            (activity as? MyListActivity)?.setEditEnable()
        } else if (parentFragment is HomeListFragment) {
            (parentFragment as? HomeListFragment)?.setEditEnable()
        }
    }

    private fun updateSelectAllStatus(isAllSelect: Boolean) {
        if (activity is MyListActivity) {
            (activity as? MyListActivity)?.setSelectAllStatus(isAllSelect)
        } else if (parentFragment is HomeListFragment) {
            (parentFragment as? HomeListFragment)?.setSelectAllStatus(isAllSelect)
        }
    }

    private fun hideSelectMode() {
        if (activity is MyListActivity) {
            (activity as? MyListActivity)?.setTitleMode(true)
        } else if (parentFragment is HomeListFragment) {
            (parentFragment as? HomeListFragment)?.showTitleMode(true)
        }
    }

    fun isDataEmpty() = mData.isEmpty()

    /**
     * Shows or hides both the loader container and the animation together.
     */
    private fun showViewLoading(isVisible: Boolean) {
        binding.run {
            flLottieView.visibility = if (isVisible) View.VISIBLE else View.GONE
            lottieView.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Pull-to-refresh and load more are off while selecting. On leaving select mode, load more is
     * restored from the page numbers, and every row starts unselected.
     */
    fun setSelectMode(isShowSelect: Boolean) {
        binding.list.setEnableRefresh(!isShowSelect)
        if (isShowSelect) {
            binding.list.setLoadMoreEnable(false)
        } else {
            binding.list.setLoadMoreEnable(viewModel.maxPage > viewModel.pageIndex)
        }
        mData.forEach {
            it.isSelect = false
        }
        mAdapter?.isSelectMode = isShowSelect
        mAdapter?.notifyDataSetChanged()
    }

    private fun onSelectChange() {
        val selectSize = getSelectSize()
        // All-selected is true when the count matches the size; an empty list gives 0 == 0 and so
        // reports true.
        updateSelectAllStatus(selectSize == mData.size)
        setDeleteData(selectSize)
    }

    /**
     * The selected ids go to the view model and DELETE_MY_LIST_EVENT before local rows change.
     * When every row is selected, no row is removed here, and the list waits for the reload that
     * follows the delete reply. Errors are printed and swallowed.
     */
    private fun deleteSelectData() {
        runCatching {
            mAdapter?.isSelectMode = false
            val deleteData = mData.filter { it.isSelect }
            val ids = deleteData.map { it.id }
            viewModel.deleteCollectRequest(ids)
            LiveEventBus.get<List<String>>("DELETE_MY_LIST_EVENT").post(ids)
            if (deleteData.size != mData.size) {//部分删除
                val iterator = mData.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (next.isSelect) {
                        iterator.remove()
                    }
                }
                mAdapter?.notifyDataSetChanged()
            }
            hideSelectMode()
        }.onFailure { it.printStackTrace() }
    }

    private fun getSelectSize(): Int {
        return mData.count { it.isSelect }
    }

    /**
     * Deletion runs only from the confirm button; dismissing the dialog keeps the selection.
     */
    private fun showDeleteDialog() {
        val title = getString(R.string.app_remove_videos_list)
        context?.run {
            ConfirmDialog.show(this, getString(R.string.app_remove_videos), title,
                onSureClick = {
                    deleteSelectData()
                })
        }
    }
}
