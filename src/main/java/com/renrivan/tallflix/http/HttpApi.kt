/*
 * Builds one shared ApiService on first use, synchronized so concurrent first callers get the same
 * instance.
 */
package com.renrivan.tallflix.http

import com.renrivan.tallflix.base.http.HttpClientFactory
import com.renrivan.tallflix.base.http.Urls

val apiService: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    HttpClientFactory.instance.createService(Urls.BASE_URL, ApiService::class.java)
}
