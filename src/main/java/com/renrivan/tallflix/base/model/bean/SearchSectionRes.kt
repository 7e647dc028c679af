package com.renrivan.tallflix.base.model.bean

/**
 * 内容区块数据结构
 */
data class SearchSectionRes (
    /**
     * 区块名称
     */
    val name: String? = "",
    /**
     * 区块类型 参考Constants
     */
    val sectionsType: Int,
    /**
     * 区块描述
     */
    val description: String? = "",
    /**
     * 区块展示顺序
     */
    val displaySort: Int,
    /**
     * 区块属性
     */
    val attribute: Int,
    /**
     * 区块包含内容
     */
    val series: List<SearchConfigBean>?,
)
