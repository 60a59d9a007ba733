package com.ralvenex.personalalarm.network

import android.net.ConnectivityManager
import android.net.Network
import java.util.concurrent.CountDownLatch

/**
 * A custom NetworkCallback for handling cellular network availability changes.
 *
 * @param networks Array to hold the cellular network if it becomes available.
 * @param interceptor Interceptor handling the retry logic for connectivity issues.
 * @param latch CountDownLatch to signal when the network state change is complete.
 */
class CellularNetworkCallback(
    private val networks: Array<Network?>,
    private val interceptor: ConnectivityInterceptorWithRetryOnCellularIfFailure,
    private val latch: CountDownLatch
) : ConnectivityManager.NetworkCallback() {

    /**
     * Called when a cellular network becomes available.
     *
     * @param network The cellular network that became available.
     */
    override fun onAvailable(network: Network) {
        // Store the available cellular network in the provided array.
        networks[0] = network
        // Signals that the network state is available.
        latch.countDown()
    }

    /**
     * Called when no cellular network is available.
     *
     * This method signals the latch to unblock waiting threads.
     */
    override fun onUnavailable() {
        // Signals that the network request has finished.
        latch.countDown()
    }

}
