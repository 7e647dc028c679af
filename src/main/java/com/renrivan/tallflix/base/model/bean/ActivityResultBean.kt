/*
 * Bundles an activity result's requestCode, resultCode and optional Intent data.
 */
package com.renrivan.tallflix.base.model.bean

import android.content.Intent

data class ActivityResultBean(
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?
)
