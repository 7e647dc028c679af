/*
 * Builds the one login service lazily under a lock, reading BASE_URL only then.
 */
@file:JvmName("TouristLoginApiKt")

package com.renrivan.tallflix.base.http

/*
* Kotlin下的实现
* */
val loginApiService: TouristLoginApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    HttpClientFactory.instance.createService(Urls.BASE_URL,TouristLoginApi::class.java)
}
