package com.ralvenex.personalalarm.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import logging.Diagnostics
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException

/**
 * Interceptor that retries a failed request on the cellular network.
 *
 * @param context The application context.
 * @param connectivityManager The Connectivity Manager used to request the cellular network.
 */
class ConnectivityInterceptorWithRetryOnCellularIfFailure(
    val context: Context,
    private val connectivityManager: ConnectivityManager
) : Interceptor {

    /** Log tag for debugging. */
    private val logTag = ConnectivityInterceptorWithRetryOnCellularIfFailure::class.java.name
    /**
     * Fails fast when no network is active. A success or a 401 from the first attempt is returned
     * directly. Anything else gets one retry on cellular, falling back to the first response when
     * cellular is not obtained.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val response: Response?
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // This check uses the system service from the context, while the cellular request below
        // uses the manager passed to the constructor.
        val networkInfo = connectivityManager.activeNetworkInfo
        val request = chain.request()
        val url = request.url
        // Check if the connection is available.
        var isConnected = false
        if (networkInfo != null) {
            isConnected = networkInfo.isConnectedOrConnecting
        }
        if (!isConnected) {
            throw NoConnectionException(request, "No internet connection.")
        }
        response = try {
            // Try to execute the request.
            chain.proceed(request)
        } catch (e: SSLException) {
            // Log SSL exceptions and rethrow.
            Diagnostics.tag(logTag).warn("SSL exception: ${e.message} for url $url")
            // SSL errors are rethrown without a cellular retry. SSLException is an IOException, so
            // this branch must stay before the IOException branch.
            throw e
        } catch (e: UnknownHostException) {
            // Log UnknownHostException and continue processing.
            Diagnostics.tag(logTag).warn("UnknownHostException exception: ${e.message} for url $url")
            // A null response marks a transport failure and leads to the cellular retry below.
            null
        } catch (e: IOException) {
            // Log IOException and continue processing.
            Diagnostics.tag(logTag).warn("IOException exception: ${e.message} for url $url")
            null
        }

        if (response != null) {
            val responseCode = response.code
            if (response.isSuccessful) {
                return response
            }
            Diagnostics.tag(logTag).warn("Request: $url failed with response code: $responseCode and response message: ${response.message}")
            // An authorization failure is returned as is and is not retried on cellular.
            if (responseCode == 401) {
                return response
            }
        }

        Diagnostics.tag(logTag).info("Try to getCellularNetwork to apply it to the request to see if it will be successful on cellular.")
        // Either onAvailable or onUnavailable releases the latch. If neither fires, the wait ends
        // after 5 seconds.
        val countDownLatch = CountDownLatch(1)
        // Create an array to hold the cellular network.
        val networks = arrayOfNulls<Network>(1)
        // Create a NetworkRequest to request a cellular network.
        val requestNetwork = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        // Create a CellularNetworkCallback to handle network changes.
        val cellularNetworkCallback = CellularNetworkCallback(networks, this, countDownLatch)
        // Start listening for network changes.
        this.connectivityManager.requestNetwork(requestNetwork, cellularNetworkCallback)
        // An interrupt is logged and the thread's interrupt flag restored, and a timeout is not
        // distinguished. Both continue with whatever network was stored.
        try {
            // Wait for a determined time for the network state to change.
            countDownLatch.await(5L, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
            // Log an interrupted exception if it occurs.
            Diagnostics.tag(logTag).warn("Exception when trying to get cellular network in interceptor: ${e.message}")
            Thread.currentThread().interrupt()
        }
        // Stop listening for network changes.
        this.connectivityManager.unregisterNetworkCallback(cellularNetworkCallback)
        // Null here means the cellular network was unavailable, the wait timed out, or it was
        // interrupted.
        val network = networks[0]
        // Retry the request on the cellular network.
        return if (network != null) {
            Diagnostics.tag(logTag).info("Cellular network is active. Request is tried on cellular data: $url")
            // A new client is built with only the cellular socket factory. The retry runs outside
            // the chain, so the calling client's other settings and later interceptors are not
            // applied.
            val okHttpClient = OkHttpClient.Builder().socketFactory(network.socketFactory).build()
            response?.close()
            okHttpClient.newCall(request.newBuilder().build()).execute()
        } else {
            // Both attempts failed without any response. A non-null first response that was not
            // successful is returned instead of throwing.
            if (response == null) {
                Diagnostics.tag(logTag).info("Cellular network is not active and we cannot use it to retry the request.")
                throw NoConnectionException(request, "Request failed on all active networks from the device.")
            } else {
                Diagnostics.tag(logTag).info("Cellular network is not active we will use the first attempt on primary network as response.")
            }
            response
        }
    }

    /**
     * Custom exception class thrown when there is no active connection.
     *
     * @param request The HTTP request associated with the error. Used for detailed error reporting during networking.
     * @param exceptionMessage The underlying message describing the IOException for better error diagnostics.
     */
    class NoConnectionException(var request: Request, private val exceptionMessage: String) : IOException() {
        /** The HTTP request associated with the error. */
        var requestObject: Request = request

        /** Overridden message for display on the error. */
        override val message: String
            get() = "The connection to the server failed. Please check your connected Wi-Fi or cellular data. Exception: $exceptionMessage"
    }
}
