/*
 * A one-shot network callback. The first time a network becomes available, it logs, cancels
 * notification 1001, unregisters itself and clears registered, which UserUtilsImpl reads so that
 * it does not unregister the callback twice.
 */
package app.alarm3

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import logging.LogHelper
import app.notifications.NotificationUtils

class NetworkStateCallback(
    private val context: Context,
    private val connectivityManager: ConnectivityManager,
    private val logger: Logger
) : ConnectivityManager.NetworkCallback() {

    var registered = false
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        LogHelper.log(logger, "---> on network available $network")
        NotificationUtils.cancel(context, 1001)
        connectivityManager.unregisterNetworkCallback(this)
        registered = false
    }
}
