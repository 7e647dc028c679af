/*
 * Tracks ad views, a view limit and a wait time.
 */
package com.renrivan.tallflix.base.model.bean

data class AdTask(
    var viewNum: Int,// -- 已看广告次数
    val limitNum: Int,//看广告次数上限
    var waitTime: Long //冷却时间
) {

    val isHasAddTimes: Boolean get() {
        return viewNum < limitNum
    }
}
