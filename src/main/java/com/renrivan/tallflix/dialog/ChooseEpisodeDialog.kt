/*
 * Shows a bottom popup with a series' episodes in a six-column grid, a horizontal row of range
 * tabs above it and an optional series info header. onCreate sets the content height, pads the
 * episode list, fills the header from UserManager, then wires the tab list and the grid in that
 * order. A tab tap scrolls the grid to that tab's start, and grid scrolling moves the selected tab
 * back; both paths share titleSelectPosition. Episode taps go to onItemClick along with the popup
 * itself, so the caller can dismiss it.
 */
package com.renrivan.tallflix.dialog

import android.content.Context
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.loadImage
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.EpNumTitleBean
import com.renrivan.tallflix.base.model.bean.EpisodeBean
import com.renrivan.tallflix.base.widget.CustomLinearLayoutManager
import com.renrivan.tallflix.databinding.DialogSelectEpisodeBinding

class ChooseEpisodeDialog(
    context: Context,
    val list: MutableList<EpisodeBean>,
    val epSummaryData: List<EpNumTitleBean>,
    private val isShowInfo: Boolean = true,
    val onItemClick: (EpisodeBean, BottomPopupView) -> Unit = { _, _ -> }
) : BottomPopupView(context) {

    private var adapterEpNum: EpNumAdapter? = null
    var adapterEpSum: EpSumAdapter? = null

    var titleSelectPosition = 0
    lateinit var binding: DialogSelectEpisodeBinding

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_episode
    }

    override fun onCreate() {
        super.onCreate()
        binding = DialogSelectEpisodeBinding.bind(popupImplView)
        // The content is 490dp tall with the info header and 356dp without it.
        val h = if (isShowInfo) SizeUtils.dp2px(490f) else SizeUtils.dp2px(356f)
        val layoutParams = with(binding.clContent) {
            layoutParams.apply {
                height = h
            }
        }
        with(binding.clContent) {
            this.layoutParams = layoutParams
        }
        binding.ivVipHint.isVisible = UserManager.isVip
        // An exception in any init step is swallowed, and the steps after it are skipped. Padding
        // must run before initRVEpNum so that the grid adapter gets the padded list.
        runCatching {
            initPlaceHolderData()
            initSeriesInfo()
            initRVEpSum()
            initRVEpNum()
        }
    }

    // Pads the last page with placeholder episodes so it holds a full EP_INTERVAL items
    private fun initPlaceHolderData() {
        val size = list.size
        val hNum = EP_INTERVAL
        val m = size % hNum
        if (m == 0) return
        // Lists shorter than EP_INTERVAL are left unpadded. For example, 75 episodes give m = 15,
        // so 15 placeholders are added with episodeSort 76 to 90. With 20 episodes nothing is
        // added.
        if (list.size < hNum) return
        val i = hNum - m
        for (i1 in 0 until i) {
            // Placeholders have an empty id and continue numbering from size + 1, using the
            // original size captured before the loop.
            list.add(
                EpisodeBean(
                    id = "", episodeSort = size + i1 + 1,
                    isPlaceHolder = true
                )
            )
        }
    }

    private fun initSeriesInfo() {
        binding.clInfo.isVisible = isShowInfo
        if (!isShowInfo) return
        val seriesInfo = UserManager.episodeDetailBean ?: return
        binding.ivHint.loadImage(seriesInfo.coverImageUrl) {
            placeholder(R.drawable.bg_pic_75_122)
        }
        binding.tvNew.text = seriesInfo.cornerMark.orEmpty()
        binding.tvNew.isVisible = !seriesInfo.cornerMark.isNullOrEmpty()
        binding.tvTitle.text = seriesInfo.seriesName.orEmpty()
        binding.tvIntro.text = seriesInfo.synopsis.orEmpty()
        // The count comes from dramaEpisodes in the stored detail, not from list, so placeholders
        // never inflate it.
        val size = seriesInfo.dramaEpisodes?.size ?: 0
        // Only completionStatus 1 picks the completed text; any other value shows the ongoing
        // text.
        binding.tvEpCompleted.text = if (seriesInfo.completionStatus == 1) {
            context.getString(R.string.app_all_ep_complete, size.toString())
        } else {
            context.getString(R.string.app_all_ep_ongoing, size.toString())
        }
    }

    private fun initRVEpSum() {
        // If several tabs are flagged, the last one wins. If none is flagged, the position stays
        // 0.
        epSummaryData.forEachIndexed { index, epNumTitleBean ->
            if (epNumTitleBean.isSelect) {
                titleSelectPosition = index
            }
        }

        val rvEpSum = binding.rvEpSum
        adapterEpSum = EpSumAdapter(epSummaryData) { position, item ->
            titleSelectPosition = position
            val layoutManager = binding.rv.layoutManager as GridLayoutManager
            // item.min is used directly as the grid position to scroll to, pulled up by 3dp. The
            // tab flags themselves are updated later by the scroll listener.
            layoutManager.scrollToPositionWithOffset(
                item.min,
                -SizeUtils.dp2px(3f)
            )
        }
        rvEpSum.layoutManager = CustomLinearLayoutManager(
            rvEpSum.context,
            RecyclerView.HORIZONTAL
        )
        rvEpSum.adapter = adapterEpSum
    }

    private fun initRVEpNum() {
        val rv = binding.rv
        adapterEpNum = EpNumAdapter(list) { episodeData ->
            onItemClick(episodeData, this@ChooseEpisodeDialog)
        }
        // With six columns, each EP_INTERVAL block of 30 episodes fills five rows.
        rv.layoutManager = GridLayoutManager(rv.context, 6)
        rv.adapter = adapterEpNum
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Keeps the selected range tab in sync with the scrolled episode grid
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                val firstCompletelyVisibleItemPosition =
                    layoutManager.findFirstCompletelyVisibleItemPosition()
                // The index is shifted back by 5 and clamped at 0 before dividing by EP_INTERVAL.
                // For example, a first fully visible position of 35 gives 30 and tab 1, while 34
                // gives 29 and tab 0.
                val currentIndex = (firstCompletelyVisibleItemPosition - 5).let {
                    if (it < 0) 0 else it
                }
                val titlePos = currentIndex / EP_INTERVAL
                // The flags and the tab adapter are only rewritten when the computed tab differs.
                // This avoids a full refresh on every scroll frame.
                if (titleSelectPosition != titlePos) {
                    titleSelectPosition = titlePos
                    epSummaryData.forEachIndexed { index, item ->
                        item.isSelect = index == titlePos
                    }
                    binding.rvEpSum.scrollToPosition(titlePos)
                    adapterEpSum?.notifyDataSetChanged()
                }
            }
        })
    }

    companion object {
        const val EP_INTERVAL = 30
        fun show(
            context: Context,
            data: MutableList<EpisodeBean>,
            epSummaryData: List<EpNumTitleBean>,
            isShowInfo: Boolean = true,
            onItemClick: (EpisodeBean, BottomPopupView) -> Unit = { _, _ -> }
        ): BasePopupView {
            return XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(
                    ChooseEpisodeDialog(
                        context, data.toMutableList(), epSummaryData, isShowInfo, onItemClick
                    )
                )
                .show()
        }
    }
}
