package com.renrivan.tallflix.base.model.bean

data class AdGradeRes(
    val adGrade: Int,// 广告层级
    val gradeName: String, //层级名
    val status: Int,// 广告开关 1-开启 0-关闭
    var useNum: Int,
    val limitNum: Int, // 广告累计可看次数上限
    val limitHidden: Boolean// 限制提示弹窗是否需要弹出  true -弹出   false - 不弹出
) {
    /**
     * Only status 1 means open; 0 and any unexpected value count as closed.
     */
    val isAdStatusOpen: Boolean get() {
        return status == 1
    }
}
