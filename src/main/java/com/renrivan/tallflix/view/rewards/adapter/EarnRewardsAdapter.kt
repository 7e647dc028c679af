/*
 * Shows one row per reward task, with its bonus, its text and an action button, and sends button
 * taps back to the caller with the row's position and task. Ad tasks show viewing progress and a
 * countdown on the button. Plain tasks show a go or claim label. Rows for finished tasks are
 * collapsed rather than taken out of the list, so the item count always equals the list size.
 */
package com.renrivan.tallflix.view.rewards.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.model.bean.TaskRes
import com.renrivan.tallflix.databinding.ItemRewardsEarnRewardsBinding

class EarnRewardsAdapter(
    val list: List<TaskRes>,
    val onClick: (pos:Int,task: TaskRes) -> Unit
) : RecyclerView.Adapter<EarnRewardsAdapter.RewardsHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RewardsHolder {
        return RewardsHolder(
            ItemRewardsEarnRewardsBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(
        holder: RewardsHolder,
        position: Int
    ) {
        // Both guards return early for any position outside the list; with an empty list,
        // list.size-1 is -1, so every position returns.
        if (position<0)return
        if (position>list.size-1)return
        val task = list[position]

        // Items with rewardsStatus 2 are hidden here unless taskType is 11, and their click
        // listener is cleared on this bind.
        if (task.rewardsStatus==2&&task.taskType!=11){
            holder.itemView.visibility = View.GONE
            holder.binding.tvGo.setOnClickListener(null)
            return
        }
        // Holders are recycled, so visibility is reset here; otherwise a holder last used for a
        // hidden task would stay GONE for this one.
        holder.itemView.visibility = View.VISIBLE
        val binding = holder.binding
        binding.run {
            //奖励
            tvBonus.setText("+"+task.rewardBonus)
            //内容-ads时特殊处理
            val ads = task.adTask
            if (ads==null){
                tvContent.setText(task.name ?: "")
                tvGo.isEnabled=true
                // Only rewardsStatus 0 shows the go label; any other value that reaches here shows
                // claim.
                tvGo.setText(
                    tvGo.context.getString(
                        if (task.rewardsStatus==0) R.string.app_go else R.string.app_claim
                    )
                )
            }else{
                // The hint gets the total possible reward and the progress: rewardBonus 5,
                // limitNum 3 and viewNum 1 give "15" and "1/3".
                tvContent.setText(
                    tvContent.context.getString(
                        R.string.app_task_ads_hint,
                        "${task.rewardBonus*ads.limitNum}",
                        "${ads.viewNum}/${ads.limitNum}"
                    )
                )
                val waitTime = ads.waitTime
                // Enabled only when more views are allowed and no wait remains.
                tvGo.isEnabled=(ads.isHasAddTimes&&waitTime<=0)
                tvGo.setText(
                    if (waitTime>0){
                        // The wait is padded to two digits after "0:", so 7 shows "0:07" and 42
                        // shows "0:42".
                        val time=if (waitTime>=10) "$waitTime" else "0$waitTime"
                        "0:$time"
                    }else{
                        tvGo.context.getString(R.string.app_claim)
                    }
                )
            }
        }

        // Set on every visible bind because the hidden branch clears it; it captures this bind's
        // position and task.
        binding.tvGo.clickNoRepeatListener{
            onClick(position,task)
        }

    }

    inner class RewardsHolder(val binding: ItemRewardsEarnRewardsBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }
}
