/*
 * Wraps Glide image loading and clearing behind null and lifecycle checks, so calls made once the
 * host Activity is finishing or destroyed are skipped. Both entry points look for the Activity in
 * the view's context, either directly or one ContextWrapper layer down. Each Glide call runs
 * inside runCatching: load failures print a stack trace, while clear failures are dropped
 * silently.
 */
package com.renrivan.tallflix.base.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

object GlideUtil {
    fun loadImage(
            imageView: ImageView?,
            filePath: String?,
            roundedCorners: Int = 0,
            requestOptions: (RequestOptions.() -> RequestOptions)? = null,
    ) {
        if (imageView == null) {
            return
        }
        if (!assertValidRequest(imageView.context)) {
            return
        }
        runCatching {
            val options = RequestOptions()
            // A positive radius center-crops first and then rounds the corners by that many
            // pixels. A radius of 0 or less adds no transforms.
            if (roundedCorners > 0) {
                options.transforms(CenterCrop(), RoundedCorners(roundedCorners))
            }
            // The caller's builder runs after the corner transforms, on the same options object,
            // so it can add to or replace them. Its return value is ignored.
            requestOptions?.invoke(options)
            Glide
                    .with(imageView)
                    .load(filePath)
                    .apply(options)
                    .into(imageView)
        }.onFailure {
            it.printStackTrace()
        }
    }

    fun clear(imageView: ImageView?) {
        if (imageView == null) {
            return
        }
        if (!assertValidRequest(imageView.context)) {
            return
        }
        runCatching {
            Glide
                    .with(imageView.context)
                    .clear(imageView)
        }
    }

    private fun assertValidRequest(context: Context?): Boolean {
        return when (context) {
            null -> {
                false
            }
            is Activity -> {
                !isDestroy(context)
            }
            is ContextWrapper -> {
                // Only one wrapper level is unwrapped. A wrapper around another wrapper, or around
                // a non-Activity context, counts as valid.
                val baseContext = context.baseContext
                if (baseContext is Activity) !isDestroy(baseContext) else true
            }
            else -> {
                true
            }
        }
    }

    private fun isDestroy(context: Context?): Boolean {
        // A null context counts as destroyed, and a non-Activity context never does.
        return if (context == null) true else if (context !is Activity) false else context.isFinishing || context.isDestroyed
    }
}
