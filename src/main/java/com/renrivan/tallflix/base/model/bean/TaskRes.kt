/*
 * Holds one task's display, sorting, link and reward data, and derives whether its reward has been
 * claimed.
 */
package com.renrivan.tallflix.base.model.bean

/**
 * 任务返回
 */
data class TaskRes(
    val name: String? = null,
    val nameCn: String? = null,
    val description: String? = null,
    val platform: Int,
    val taskType: Int,
    val rewardBonus: Int, //奖励金币数值
    val validity: Long,
    val language: String? = null,
    val isInList: Boolean? = null, //是否已经存在于任务列表中
    val displaySort: Int, //排序值
    val link: String? = null, //点击跳转的链接
    var rewardsStatus: Int, //是否领取了 1表示领取
    val adTask: AdTask?
) {

    /**
     * True only when rewardsStatus is 1, and any other value counts as unclaimed; because
     * rewardsStatus is a var, this reflects later changes.
     */
    val isClaim: Boolean
        get() = rewardsStatus == 1

}
