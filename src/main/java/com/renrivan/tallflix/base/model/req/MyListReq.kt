package com.renrivan.tallflix.base.model.req

import com.renrivan.tallflix.base.model.bean.MyListBean

/** 我的列表 */
data class MyListReq(
    val myLists: List<MyListBean>
)
