/*
 * Reports whether an active network is connected, returning false for a null context or no active
 * network, and also records the result in Utility.hasInternet.
 */
package com.lordatix.hifzquran.utility

import android.content.Context
import android.net.ConnectivityManager

object NetConManager {

    fun isNetAvailable(context: Context?): Boolean {
        var hasNet : Boolean
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        hasNet = (connectivityManager?.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnected)
        Utility.hasInternet = hasNet
        return hasNet
    }
}
