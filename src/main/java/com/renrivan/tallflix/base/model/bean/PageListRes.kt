package com.renrivan.tallflix.base.model.bean

/**
 * One page of a paged list endpoint: the page's items and the number of pages in all.
 */
data class PageListRes<T>(
    val data: List<T>?,
    val totalPages: Int = 0,
)
