/*
 * Watches connectivity in two independent ways. A long-lived listener, started and stopped by
 * startListenNetworkState and stopListenNetworkState, keeps the isConnected StateFlow current.
 * observe and observeSignalStrength are cold flows: each collector registers its own callback and
 * unregisters it when collection stops. isNetworkConnected is a one-shot check of the active
 * network.
 */
package level.game.level_core.data

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import level.game.level_core.domain.NetworkConnectionManager
import level.game.level_core.domain.NetworkConnectionManager.Status

/** Follows the device's connectivity through ConnectivityManager callbacks. */
class NetworkConnectionManagerImpl(context: Context) : NetworkConnectionManager {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Seeded by a check at construction, so the flow has a value before the listener starts. It
     * changes only while the listener is registered.
     */
    private val isConnected = MutableStateFlow(isNetworkConnected())

    private val listener = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            isConnected.value = true
        }

        // Losing one network does not mean losing connectivity if another is still up, so the
        // active network is checked again instead of writing false.
        override fun onLost(network: Network) {
            isConnected.value = isNetworkConnected()
        }
    }

    /**
     * Only networks with the internet capability trigger these callbacks.
     */
    private val request = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .build()

    /**
     * distinctUntilChanged drops repeats, such as the initial Available followed by onAvailable
     * for the same network.
     */
    override fun observe(): Flow<Status> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(Status.Available)
            }

            override fun onLosing(network: Network, maxMsToLive: Int) {
                trySend(Status.Losing)
            }

            override fun onLost(network: Network) {
                trySend(Status.Lost)
            }

            override fun onUnavailable() {
                trySend(Status.Unavailable)
            }
        }
        // The current state is sent first, so a collector gets a value without waiting for a
        // change.
        trySend(if (isNetworkConnected()) Status.Available else Status.Unavailable)
        connectivityManager.registerNetworkCallback(request, callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    /**
     * Start and stop must be paired, because the platform rejects registering a callback that is
     * already registered.
     */
    override fun startListenNetworkState() {
        connectivityManager.registerNetworkCallback(request, listener)
    }

    override fun stopListenNetworkState() {
        connectivityManager.unregisterNetworkCallback(listener)
    }

    override fun isNetworkConnectedFlow(): StateFlow<Boolean> = isConnected.asStateFlow()

    override fun isNetworkConnected(): Boolean {
        // A null active network or null capabilities counts as not connected.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    override fun observeSignalStrength(): Flow<Int> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                // When the transport reports no strength, this value is
                // NetworkCapabilities.SIGNAL_STRENGTH_UNSPECIFIED.
                trySend(networkCapabilities.signalStrength)
            }

            override fun onLost(network: Network) {
                // Int.MIN_VALUE marks a lost network. Unlike observe, no initial value is sent
                // before the first callback.
                trySend(Int.MIN_VALUE)
            }
        }
        connectivityManager.registerNetworkCallback(request, callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
