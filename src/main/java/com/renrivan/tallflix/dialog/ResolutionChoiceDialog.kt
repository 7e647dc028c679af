/*
 * Shows a bottom sheet for choosing playback resolution from three options: auto, 720p and 480p.
 * When the sheet is created, it reads the saved value under "RESOLUTION_KEY" and marks the
 * matching option as selected. Picking an option saves its resolution under the same key, passes
 * the option to onItemClick and closes the sheet. Because the list is rebuilt on each creation,
 * the sheet always reflects the last saved choice.
 */
package com.renrivan.tallflix.dialog

import android.content.Context
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.model.bean.SelectBean
import com.renrivan.tallflix.base.utils.MMKVUtils
import com.renrivan.tallflix.base.widget.CustomLinearLayoutManager
import com.renrivan.tallflix.databinding.DialogBaseSelectBinding
import com.renrivan.tallflix.dialog.adapter.ChooseAdapter

class ResolutionChoiceDialog(
    context: Context,
    val onItemClick: (SelectBean) -> Unit = {}
) : BottomPopupView(context) {


    lateinit var binding: DialogBaseSelectBinding
    // Holds the options in display order. Each option carries its resolution value, with -1
    // standing for auto.
    val data = mutableListOf<SelectBean>()
    var adapter: ChooseAdapter? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_base_select
    }

    override fun onCreate() {
        super.onCreate()
        binding= DialogBaseSelectBinding.bind(popupImplView)
        initData()
        initRV()
    }

    private fun initData() {
        // With nothing saved yet, the default is 720, so the 720p option starts selected.
        val newResolution = MMKVUtils.getLong("RESOLUTION_KEY", 720L)
        data.add(SelectBean(StringUtils.getString(R.string.app_hd_auto), false, resolution = -1L))
        data.add(SelectBean(StringUtils.getString(R.string.app_hd_720p), false, resolution = 720L))
        data.add(SelectBean(StringUtils.getString(R.string.app_hd_480p), false, resolution = 480L))
        // If the saved value matches none of the three resolutions, no option is marked as
        // selected.
        data.forEach {
            if (it.resolution == newResolution) {
                it.isSelect = true
            }
        }
    }

    private fun initRV() {
        binding.rv.adapter = ChooseAdapter(data) {
            // The choice is saved before the callback runs, so a caller reading "RESOLUTION_KEY"
            // inside onItemClick already sees the new value.
            MMKVUtils.putLong("RESOLUTION_KEY", it.resolution)
            onItemClick.invoke(it)
            dismiss()
        }
        binding.rv.layoutManager =
            CustomLinearLayoutManager(binding.rv.context)
        binding.rv.adapter = binding.rv.adapter
    }

    companion object {
        fun show(
            context: Context,
            onItemClick: (SelectBean) -> Unit = {}
        ) {
            XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(
                    ResolutionChoiceDialog(
                        context = context,
                        onItemClick = onItemClick,
                    )
                )
                .show()
        }

    }
}
