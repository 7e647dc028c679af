/*
 * Measures and clears three on-disk stores: a video_cache folder and an image_manager_disk_cache
 * folder under the app cache directory, plus the app's external Pictures folder. getCacheSize adds
 * up the three sizes with calculateSizeRecursively, and formatFileSize turns that byte count into
 * display text. Each clear method launches its own IO coroutine in the caller's scope and returns
 * at once, so a size read straight after clearCache may still count files that are not yet
 * deleted.
 */
package com.renrivan.tallflix.base.utils

import android.os.Environment
import com.bumptech.glide.Glide
import com.renrivan.tallflix.base.base.BaseApplication
import java.io.File
import java.text.DecimalFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 文件工具类
 */
object FileUtils {

    /**
     * 格式化显示
     * @param fileS Long 文件大小
     * @return String
     */
    fun formatFileSize(fileS: Long): String {
        // "#.0" always shows one decimal place. For example, 1536 is at least 1024, so it gives
        // 1536/1024 = 1.5 and "1.5KB"; 500 gives "500.0B".
        val df = DecimalFormat("#.0")
        val fileSizeString: String
        // Zero returns "0KB" rather than "0B". A negative size falls into the byte branch, so -5
        // gives "-5.0B".
        if (fileS == 0L) {
            return "0KB"
        }
        fileSizeString = if (fileS < 1024) {
            df.format(fileS.toDouble()) + "B"
        } else if (fileS < 1048576) {
            df.format(fileS.toDouble() / 1024) + "KB"
        } else if (fileS < 1073741824) {
            df.format(fileS.toDouble() / 1048576) + "MB"
        } else {
            df.format(fileS.toDouble() / 1073741824) + "GB"
        }
        return fileSizeString
    }

    /**
     * The three clears are launched one after another and then run concurrently, so this returns
     * before any of them has finished.
     */
    suspend fun clearCache(coroutineScope: CoroutineScope) {
        clearVideoCache(coroutineScope)
        clearGlideCache(coroutineScope)
        clearPicCache(coroutineScope)
    }

    fun getCacheSize(): Long {
        val file = File(BaseApplication.instance.cacheDir, "video_cache")
        // A folder that does not exist counts as 0 bytes instead of being walked.
        val videoCacheSize = file.takeIf { it.exists() }?.calculateSizeRecursively() ?: 0L

        val imageCacheDir = File(
            BaseApplication.instance.cacheDir,
            "image_manager_disk_cache"
        )
        val imageCacheSize = imageCacheDir.takeIf { it.exists() }?.calculateSizeRecursively() ?: 0L

        // getExternalFilesDir can return null when external storage is unavailable, and that case
        // also counts as 0.
        val picSize = BaseApplication.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?.takeIf { it.exists() }?.calculateSizeRecursively() ?: 0L

        return videoCacheSize + imageCacheSize + picSize
    }

    fun File.calculateSizeRecursively(): Long {
        var size = 0L
        // Adds length() for every entry the walk visits, including the receiver and any
        // subdirectories, not only plain files.
        walkBottomUp().forEach { file ->
            size += file.length()
        }
        return size
    }

    fun clearVideoCache(coroutineScope: CoroutineScope) {
        coroutineScope.launch(Dispatchers.IO) {
            // deleteRecursively removes the video_cache folder itself as well as its contents.
            File(BaseApplication.instance.cacheDir, "video_cache").takeIf { it.exists() }
                ?.deleteRecursively()
        }
    }

    fun clearPicCache(coroutineScope: CoroutineScope) {
        coroutineScope.launch(Dispatchers.IO) {
            BaseApplication.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                ?.takeIf { it.exists() }?.deleteRecursively()
        }
    }

    fun clearGlideCache(coroutineScope: CoroutineScope) {
        coroutineScope.launch(Dispatchers.IO) {
            // Glide's clearDiskCache must run off the main thread, so it is launched on
            // Dispatchers.IO.
            Glide.get(BaseApplication.instance).clearDiskCache()
        }
    }

}
