/*
 * Builds web page URLs from Urls.H5_URL, recomputing them on every read.
 */
package com.renrivan.tallflix.http

import com.renrivan.tallflix.base.http.Urls

object H5Urls {
    val H5_QA get() = "${Urls.H5_URL}QA.html"
    val H5_TERMS_OF_SERVICE get() = "${Urls.H5_URL}#/terms"
    val H5_PRIVACY_POLICY get() = "${Urls.H5_URL}#/privacyPolicy"
}
