/*
 * Holds the test and release endpoints. The API and H5 base addresses are mutable and start at the
 * release values, while the share link is picked by releaseMode.
 */
package com.renrivan.tallflix.base.http

object Urls {
    val releaseMode: Boolean = true

    // 测试域名
    const val BASE_TEST_URL = "https://test-api.dramaapp.example"
    const val BASE_H5_TEST_URL = "https://test-h5c.dramaapp.example/"
    private const val H5_SHARE_TEST = "https://test-ad.dramaapp.example/share/drama.html"

    // 正式域名
    const val BASE_RELEASE_URL = "https://api.dramaapp.example"
        const val BASE_H5_RELEASE_URL = "https://h5c.dramaapp.example/"
    private const val H5_SHARE_RELEASE = "https://share.dramaapp.example/share/drama.html"

    // 分享域名
    fun getShareUrl(): String {
        // releaseMode is always true, so this returns the release share page whatever BASE_URL
        // holds.
        return if (releaseMode) H5_SHARE_RELEASE else H5_SHARE_TEST
    }

    var BASE_URL: String = BASE_RELEASE_URL
    var H5_URL: String =  BASE_H5_RELEASE_URL
    const val FACEBOOK_URL: String = "https://www.facebook.com/people/ExamplePage/100000000000000/"
    const val EMAIL_URL: String = "contact@dramaapp.example"
    const val OFFICIAL_WEBSITE_URL: String = "https://www.dramaapp.example/"
}
