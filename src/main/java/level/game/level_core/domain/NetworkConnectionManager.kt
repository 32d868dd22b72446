/*
 * Declares a contract for connectivity: observe streams Status values, isNetworkConnectedFlow
 * exposes a true/false StateFlow, isNetworkConnected answers once, and observeSignalStrength
 * streams integers.
 */
package level.game.level_core.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface NetworkConnectionManager {
    /**
     * Only Available passes Int.MAX_VALUE; every other status passes Int.MIN_VALUE.
     */
    enum class Status(signalStrength: Int) {
        Available(Int.MAX_VALUE),
        Unavailable(Int.MIN_VALUE),
        Losing(Int.MIN_VALUE),
        Lost(Int.MIN_VALUE),
        Unspecified(Int.MIN_VALUE);
    }


    fun observe(): Flow<Status>


    fun startListenNetworkState()

    fun stopListenNetworkState()

    fun isNetworkConnectedFlow(): StateFlow<Boolean>

    fun isNetworkConnected(): Boolean

    fun observeSignalStrength(): Flow<Int>
}
