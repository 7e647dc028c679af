/*
 * Marks an episode range from min to max; isSelect starts false.
 */
package com.renrivan.tallflix.base.model.bean

data class EpNumTitleBean(
    val min: Int,
    val max: Int,
    var isSelect: Boolean = false
)
