/*
 * Registers one network callback with the ConnectivityManager for networks that use Wi-Fi,
 * cellular or Ethernet transport, at most once per callback instance. The callback's own
 * registered flag records this, and invalidateConnectivityState goes through the same path.
 */
package app.alarm3

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import logging.LogHelper

public class NetworkUtilsImpl(
    val connectivityManager: ConnectivityManager,
    val networkCallback : NetworkStateCallback,
    val logger: Logger
) {
    /**
     * A request with several transport types matches a network that carries any one of them.
     */
    private val networkRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        .build()

    fun registerNetworkCallback() = with(networkCallback) {
        // ConnectivityManager rejects the same callback if it is registered twice, so a second
        // call only logs.
        if (!registered) {
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
            registered = true
            LogHelper.write(logger, "---> register for network state change")
        } else {
            LogHelper.write(logger, "---> already registered for network state change")
        }
    }

    /**
     * The network state is read again: registering the callback clears a no-network notice (1001)
     * at once when a network is up.
     */
    fun invalidateConnectivityState() = registerNetworkCallback()
}
