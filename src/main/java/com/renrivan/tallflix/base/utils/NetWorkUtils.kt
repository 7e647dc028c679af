/*
 * Reports whether the currently active network declares internet capability.
 */
package com.renrivan.tallflix.base.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.renrivan.tallflix.base.base.BaseApplication

/**
 * 网络连接判断
 */
object NetWorkUtils {
    fun isNetworkAvailable(): Boolean {
        val cm =
            BaseApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // The method returns false when there is no ConnectivityManager, no active network, or no
        // capabilities for that network.
        cm?.let {
            val activeNetwork = it.activeNetwork
            activeNetwork?.let { networkDataValue ->
                val networkCapabilities = it.getNetworkCapabilities(networkDataValue)
                // NET_CAPABILITY_INTERNET only says the network is meant to reach the internet. It
                // does not mean the connection has been validated.
                networkCapabilities?.let { return it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
                return false
            } ?: return false
        } ?: return false
    }
}
