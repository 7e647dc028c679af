/*
 * Lets any ImageView load a URL by passing itself to GlideUtil.loadImage, along with the corner
 * radius and the optional RequestOptions builder unchanged.
 */
package com.renrivan.tallflix.base.ext

import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.renrivan.tallflix.base.widget.GlideUtil

/**
 * ImageView 扩展函数：加载网络图片
 * -> this -> ImageView 作用于哪个ImageView则传进来哪个 ImageView 即可拿到
 */
fun ImageView.loadImage(
    url: String?,
    roundedCorners: Int = 0,
    requestOptions: (RequestOptions.() -> RequestOptions)? = null
) {
    GlideUtil.loadImage(this, url, roundedCorners, requestOptions)
}
