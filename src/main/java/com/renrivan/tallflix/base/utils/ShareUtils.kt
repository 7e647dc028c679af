package com.renrivan.tallflix.base.utils

import android.content.Context
import android.content.Intent
import com.renrivan.tallflix.base.R
import com.renrivan.tallflix.base.http.Urls

/**
 * 分享
 */
object ShareUtils {
    /**
     * Shares the link of a series (the share page, which opens the app on the series) through the
     * system's share sheet.
     */
    fun share(context: Context, seriesId: String) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "${Urls.getShareUrl()}?seriesId=$seriesId")
        val chooser = Intent.createChooser(intent, context.getString(R.string.app_share))
        context.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
