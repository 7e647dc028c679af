/*
 * Shows the playback speeds as a bottom sheet list and hands the picked one to the caller.
 * onCreate binds the inflated layout, fills the six speed entries, marks the one equal to the
 * current speed, then attaches the list adapter, so the data must be ready before initRV. Picking
 * a row calls onItemClick and closes the sheet.
 */
package com.renrivan.tallflix.dialog

import android.content.Context
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.model.bean.SelectBean
import com.renrivan.tallflix.base.widget.CustomLinearLayoutManager
import com.renrivan.tallflix.databinding.DialogBaseSelectBinding
import com.renrivan.tallflix.dialog.adapter.ChooseAdapter

class SpeedChooseDialog(
    context: Context,
    private val currentSpeed: Float,
    val onItemClick: (SelectBean) -> Unit = {}
) : BottomPopupView(context) {

    lateinit var binding: DialogBaseSelectBinding

    val data = mutableListOf<SelectBean>()
    var adapter: ChooseAdapter? = null


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_base_select
    }


    override fun onCreate() {
        super.onCreate()

        // Any failure while binding or filling the list is caught and dropped, leaving the sheet
        // open with whatever was built.
        runCatching {
            binding = DialogBaseSelectBinding.bind(popupImplView)

            initData()
            initRV()
        }

    }

    private fun initData() {
        //0.5,0.75,1.0,1.25,1.5和2.0倍速
        data.add(SelectBean(StringUtils.getString(R.string.app_speed_20x), false, 2f))
        data.add(SelectBean(StringUtils.getString(R.string.app_speed_15x), false, 1.5f))
        data.add(SelectBean(StringUtils.getString(R.string.app_speed_125x), false, 1.25f))
        data.add(SelectBean(StringUtils.getString(R.string.app_speed_1x), false, 1f))
        data.add(SelectBean(StringUtils.getString(R.string.app_speed_075x), false, 0.75f))
        data.add(SelectBean(StringUtils.getString(R.string.app_speed_05x), false, 0.5f))

        //选中
        data.forEach {
            // Exact float match: 1f marks the 1x row, while a value such as 0.8f selects no row.
            if (it.speed == currentSpeed) it.isSelect = true
        }

    }

    private fun initRV() {
        binding.rv.apply {
            // Inside apply, adapter names the RecyclerView's own property, not the dialog field.
            adapter = ChooseAdapter(data) {
                onItemClick(it)
                dismiss()
            }
            layoutManager = CustomLinearLayoutManager(context)
            adapter = this.adapter
        }
    }

    companion object {
        fun show(
            context: Context,
            currentSpeed: Float,
            onItemClick: (SelectBean) -> Unit = {}
        ) {

            // Both dismiss flags let a tap outside or the back key close the sheet without calling
            // onItemClick.
            XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(
                    SpeedChooseDialog(
                        context,
                        currentSpeed,
                        onItemClick
                    )
                )
                .show()
        }

    }

}
