/*
 * Shows the detail page for one upcoming series, whose id is set from the route extras before the
 * detail request goes out. initData shows the loading animation and dispatches GetUpcomingDetail,
 * and the event observer then either fills the views or switches to the no-data layout. The save
 * button changes the follow state on screen before it dispatches ModifySaveStatus, and the
 * baseEvent observer rolls that change back on failure or rebroadcasts it on success. Saving also
 * tries to add a calendar event, which first asks for calendar permission when it is not granted.
 */
package com.renrivan.tallflix.view.upcomming.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.base.activity.BaseActivity
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.getStatusBarHeight
import com.renrivan.tallflix.base.ext.loadImage
import com.renrivan.tallflix.base.ext.observeEvent
import com.renrivan.tallflix.base.ext.requests
import com.renrivan.tallflix.base.model.bean.MightLikeBean
import com.renrivan.tallflix.base.model.bean.UpcomingDetailRes
import com.renrivan.tallflix.base.model.bean.VideoBean
import com.renrivan.tallflix.base.model.req.CollectEpReq
import com.renrivan.tallflix.base.model.req.DeleteCollectReq
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.base.utils.CalendarUtil
import com.renrivan.tallflix.base.utils.TimeUtil
import com.renrivan.tallflix.base.utils.Util
import com.renrivan.tallflix.base.widget.CustomLinearLayoutManager
import com.renrivan.tallflix.databinding.ActivityUpcomingDetailBinding
import com.renrivan.tallflix.dialog.AddToCalendarDialog
import com.renrivan.tallflix.utils.AnalyticsUtils
import com.renrivan.tallflix.view.upcomming.adapter.MayLikeAdapter
import com.renrivan.tallflix.view.upcomming.vm.UpcomingViewModel
import com.renrivan.tallflix.vm.BaseCollectViewModel

@Route(path = "/app/upcoming")
class UpcomingDetailActivity : BaseActivity<ActivityUpcomingDetailBinding>() {
    private val viewModel: UpcomingViewModel by viewModels()
    /**
     * Holds the last loaded detail and stays null until a detail event delivers a bean, so until
     * then the cover tap, the save button and the calendar write all do nothing.
     */
    private var upcomingBean: UpcomingDetailRes? = null

    /**
     * These fields are plain and public so the ARouter injector can assign them from the extras
     * "upcoming_id", "page_from" and "page_from_second_level"; each stays empty when its extra is
     * absent.
     */
    @JvmField
    var upcomingId: String = ""

    @JvmField
    var pageFrom: String = ""

    @JvmField
    var pageSecondLevel: String = ""

    /**
     * Backing list shared with MayLikeAdapter; setViewData appends to it and then notifies the
     * adapter.
     */
    private val mightLikeData: MutableList<MightLikeBean> = mutableListOf()
    /**
     * Tapping an item opens the play page for that item's seriesId, tagged with this page and the
     * might-like section as its source, then closes this detail page.
     */
    private val mightLikeAdapter by lazy {
        MayLikeAdapter(mightLikeData) { bean, _ ->
            Page.withInfo("/app/playVideo") {
                it.withString("episode_id", bean.seriesId)
                it.withString("page_from", pageName)
                it.withString("page_from_second_level", getString(R.string.app_might_like))
            }
            finish()
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .navigationBarColor(navigationBarColor)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Pushes the back button down by the status bar height.
        binding.ivBack.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = getStatusBarHeight()
        }
        // Logs the browse with whatever source values the injector has set, which are empty
        // strings when the extras were missing.
        AnalyticsUtils.upcomingDetailBrowse(pageFrom, pageSecondLevel)
        initRV()
    }

    /**
     * Also reused by the refresh button; the result comes back through viewModel.event, which is
     * handled in createListener.
     */
    override fun initData() {
        showLoadingView(true)
        viewModel.dispatch(UpcomingViewModel.UiAction.GetUpcomingDetail(upcomingId))
    }

    override fun createListener() {
        // Any post on the MAIN_NAVIGATION channel closes this page, whatever Int it carries.
        LiveEventBus.get<Int>("MAIN_NAVIGATION").observe(this) {
            finish()
        }
        binding.ivBack.clickNoRepeatListener {
            finish()
        }
        binding.ivHint.clickNoRepeatListener {
            upcomingBean?.let {
                // Only video upcomings react to the tap; the cover and resource URLs and the ids
                // are wrapped in a VideoBean that is handed to the video page.
                if (it.isVideo) {
                    val videoBean = VideoBean(
                        "1",
                        it.resourceUrl,
                        it.coverImageUrl,
                        0,
                        seriesName = it.seriesData?.name.orEmpty(),
                        pSign = "",
                        seriesId = it.upComingId.orEmpty()
                    )
                    Page.to("/app/upcomingVideo", videoBean)
                }
            }
        }
        binding.tvFollow.clickNoRepeatListener {
            onSaveClick()
        }
        binding.noNetworkLayout.tvNetworkRefresh.clickNoRepeatListener {
            // The detail is requested again and the error layout is hidden at once, so the loading
            // animation shows over the content area.
            initData()
            setNoDataStatus(false)
        }
        viewModel.event.observeEvent(this) { event ->
            when (event) {
                is UpcomingViewModel.UiEvent.UpcomingDetailData -> {
                    // Loading is hidden for every detail result; a null bean shows the no-data
                    // layout, and otherwise the bean is stored before the views are filled so that
                    // later taps can see it.
                    showLoadingView(false)
                    event.bean?.let {
                        upcomingBean = it
                        setNoDataStatus(false)
                        setViewData(it)
                    } ?: setNoDataStatus(true)
                }
                else -> {}
            }
        }
        viewModel.baseEvent.observeEvent(this) { event ->
            when (event) {
                is BaseCollectViewModel.BaseUiEvent.CollectEp -> {
                    // onSaveClick has already flipped the button, so a failed collect puts the
                    // button and the bean back to unsaved; a success is rebroadcast on SAVE_EVENT
                    // for any listeners.
                    if (!event.collectEp.isSuccess) {
                        binding.tvFollow.isSelected = false
                        upcomingBean?.isFollow = false
                    } else {
                        LiveEventBus.get<CollectEpReq>("SAVE_EVENT").post(event.collectEp)
                    }
                }

                is BaseCollectViewModel.BaseUiEvent.DeleteCollectEp -> {
                    // Mirror of the collect case: a failed delete restores the saved state, and a
                    // success is rebroadcast on CANCEL_SAVE_EVENT.
                    if (!event.deleteCollectEp.isSuccess) {
                        binding.tvFollow.isSelected = true
                        upcomingBean?.isFollow = true
                    } else {
                        LiveEventBus.get<DeleteCollectReq>("CANCEL_SAVE_EVENT").post(event.deleteCollectEp)
                    }
                }

                else -> {}
            }
        }
    }

    override fun getViewBinding() = ActivityUpcomingDetailBinding.inflate(layoutInflater)

    private fun initRV() {
        binding.rvMightLike.apply {
            layoutManager = CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL)
            adapter = mightLikeAdapter
        }
    }

    @SuppressLint("CheckResult")
    private fun setViewData(bean: UpcomingDetailRes) = runCatching {
        binding.tvMayLike.visibility = View.VISIBLE
        binding.tvFollow.visibility = View.VISIBLE
        // A video upcoming shows the series cover as a still with a play icon, and an image
        // upcoming shows its resource image directly.
        binding.ivHint.loadImage(if (bean.isVideo) bean.seriesData?.coverImageUrl else bean.resourceUrl) {
            placeholder(R.drawable.bg_pic_375_478)
        }
        binding.ivVideoPlay.visibility = if (bean.isVideo) View.VISIBLE else View.GONE
        binding.tvName.text = bean.seriesData?.name.orEmpty()
        binding.tvDate.text = TimeUtil.getDateFormatString(bean.premiereDate, "MM/dd/yyyy")
        // Tags with a null or empty name are dropped and at most the first two that remain are
        // shown; for example, tags "", "Drama", "Romance" and "Action" show Drama and Romance.
        val tags = bean.seriesData?.tags?.filter {
            !it.tagName.isNullOrEmpty()
        }
        if (tags.isNullOrEmpty()) {
            binding.tvEpLabel.visibility = View.GONE
            binding.tvEpLabel2.visibility = View.GONE
        } else {
            if (tags.size == 1) {
                binding.tvEpLabel.visibility = View.VISIBLE
                binding.tvEpLabel2.visibility = View.GONE
                binding.tvEpLabel.text = tags[0].tagName.orEmpty()
            } else {
                binding.tvEpLabel.visibility = View.VISIBLE
                binding.tvEpLabel2.visibility = View.VISIBLE
                binding.tvEpLabel.text = tags[0].tagName.orEmpty()
                binding.tvEpLabel2.text = tags[1].tagName.orEmpty()
            }
        }
        binding.tvFollow.isSelected = bean.isFollow
        // The intro heading is hidden when there is no synopsis, but the expandable text still
        // receives an empty string.
        binding.tvIntro.visibility = if (bean.seriesData?.synopsis.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.llExpandText.setText(bean.seriesData?.synopsis.orEmpty())
        // Items are appended to the existing list and the whole adapter is redrawn; a null or
        // empty list leaves it untouched.
        bean.mightLike?.let {
            if (it.isNotEmpty()) {
                mightLikeData.addAll(it)
                mightLikeAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The bean and the button change at once and the request follows, and the baseEvent handler
     * reverts them if it fails; only saving, not unsaving, goes on to the calendar step.
     */
    private fun onSaveClick() {
        upcomingBean?.let {
            if (!it.isFollow) {
                it.isFollow = true
                binding.tvFollow.isSelected = true
                viewModel.dispatch(UpcomingViewModel.UiAction.ModifySaveStatus(it, true))
                checkCalendarPermission()
            } else {
                it.isFollow = false
                binding.tvFollow.isSelected = false
                viewModel.dispatch(UpcomingViewModel.UiAction.ModifySaveStatus(it, false))
            }
        }
    }

    /**
     * Switches between the content scroll view and the no-network layout, and places the error
     * image the status bar height plus the dp_134 dimension from the top.
     */
    private fun setNoDataStatus(isNoData: Boolean) {
        binding.nsvRoot.visibility = if (isNoData) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.noNetworkLayout.clNoNetwork.visibility = if (isNoData) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.noNetworkLayout.ivNetwork.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = getStatusBarHeight() + Util.getDimenDP(com.renrivan.tallflix.base.R.dimen.dp_134)
        }
    }

    private fun showLoadingView(isShow: Boolean) {
        binding.lottieView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Inserts an event titled with the series name, described by the synopsis and set at
     * premiereDate, passing 5 unchanged as CalendarUtil's final argument.
     */
    private fun writeUpcomingToCalendar() {
        upcomingBean?.let {
            CalendarUtil.insertCalendar(
                this,
                getString(R.string.app_add_calendar_add_msg, it.seriesData?.name.orEmpty()),
                it.seriesData?.synopsis.orEmpty(),
                it.premiereDate,
                5
            )
        }
    }

    /**
     * When WRITE_CALENDAR is already granted the event is written directly; otherwise the request
     * flow runs first.
     */
    private fun checkCalendarPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_CALENDAR
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            writeUpcomingToCalendar()
        } else {
            requestCalendarPermission()
        }
    }

    /**
     * Requests the whole calendar group and writes the event only when every permission is
     * granted; any denial shows AddToCalendarDialog instead.
     */
    fun requestCalendarPermission() {
        XXPermissions.with(this)
            .permission(Permission.Group.CALENDAR)
            .requests { _, allGranted ->
                if (allGranted) {
                    writeUpcomingToCalendar()
                } else {
                    AddToCalendarDialog.show(this) {
                        // Permanently denied: send the user to the app settings instead of asking again
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                this,
                                Manifest.permission.WRITE_CALENDAR
                            )
                        ) {
                            // A failure to start the settings screen, such as no activity handling
                            // the intent, is swallowed.
                            kotlin.runCatching {
                                val intent =
                                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                val uri = Uri.fromParts("package", packageName, null)
                                intent.data = uri
                                startActivity(intent)
                            }
                        } else {
                            // The rationale is still allowed, so the system prompt can appear
                            // again, and this cycle repeats for as long as the user keeps denying
                            // and confirming the dialog.
                            requestCalendarPermission()
                        }
                    }
                }
            }
    }

    companion object {
        /**
         * Sent as page_from to the play page when a might-like item is opened.
         */
        const val pageName = "UpcomingDetailPage"
    }
}
