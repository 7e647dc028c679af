/*
 * Shows a single-choice list of SelectBean rows, drawing text colour and check icon from each
 * bean's isSelect flag and picking VIP or regular resources from UserManager.isVip. Clicking an
 * unselected row clears isSelect on every bean in the shared list, sets it on the clicked bean and
 * passes that bean to onItemClick. The adapter only changes the flags and never notifies itself,
 * so rows redraw only when something else refreshes it.
 */
package com.renrivan.tallflix.dialog.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.SelectBean
import com.renrivan.tallflix.databinding.ItemBaseSelectBinding

class ChooseAdapter(
    val list: List<SelectBean>?,
    val onItemClick: (SelectBean) -> Unit = {}
) : RecyclerView.Adapter<ChooseAdapter.ChooseViewHolder>() {

    // 具体视图布局
    inner class ChooseViewHolder(val binding: ItemBaseSelectBinding) : RecyclerView.ViewHolder(binding.root)

    // 这个方法初始化视图
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseViewHolder {
        val binding = ItemBaseSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChooseViewHolder(binding)
    }

    // 为index位置的视图，绑定数据
    override fun onBindViewHolder(holder: ChooseViewHolder, position: Int) {
        val temp = list ?: return
        // Out-of-range positions are skipped, so with three beans only positions 0 to 2 are bound.
        if (position < 0 || position > temp.size - 1) return
        val bean = temp[position]

        // 下面就是数据的展示，和交互逻辑...
        kotlin.runCatching {
            setViewData(holder, position, bean)
            initListener(holder, bean)
        }
    }

    private fun setViewData(holder: ChooseViewHolder, position: Int, bean: SelectBean?) {
        val temp = list ?: return
        val binding = holder.binding
        bean ?: return

        // The divider is hidden only under the last row: with three beans, rows 0 and 1 show it
        // and row 2 does not.
        binding.line.visibility = if (position != temp.size - 1) View.VISIBLE else View.GONE

        binding.tvContent.text = bean.content
        // Setting the checked state lets the colour state list applied below resolve against it.
        binding.tvContent.isChecked = bean.isSelect

        val colorList = ContextCompat.getColorStateList(
            binding.tvContent.context,
            if (UserManager.isVip) {
                R.color.selector_select_vip_color
            } else {
                R.color.selector_select_color
            }
        )
        binding.tvContent.setTextColor(colorList)

        // Only the selected row shows the check icon, and the icon's resource follows the VIP
        // flag.
        binding.ivCheck.visibility = if (bean.isSelect) View.VISIBLE else View.GONE
        binding.ivCheck.setImageResource(
            if (UserManager.isVip) {
                R.mipmap.ic_base_select_vip
            } else {
                R.mipmap.ic_base_select
            }
        )
    }

    private fun initListener(holder: ChooseViewHolder, bean: SelectBean?) {
        val temp = list ?: return
        bean ?: return

        // The listener is set again on every bind, so the lambda captures the bean now at this
        // position rather than one from before the holder was recycled.
        holder.itemView.clickNoRepeatListener {
            if (bean.isSelect) {
                // 已选中的项再次点击不做处理
                return@clickNoRepeatListener
            }

            // 清除其他项的选中状态
            temp.forEach {
                it.isSelect = false
            }
            bean.isSelect = true
            onItemClick.invoke(bean)
        }
    }

    // A null list gives zero rows.
    override fun getItemCount(): Int = list?.size ?: 0

}
