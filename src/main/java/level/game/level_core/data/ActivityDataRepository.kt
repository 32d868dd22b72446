/*
 * Persists one ActivityResponse through an injected DataStore and reads it back as a Flow, shared
 * as a singleton.
 */
package level.game.level_core.data

import android.util.Log
import androidx.datastore.core.DataStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import level.game.level_core.domain.ActivityResponse

@Singleton
class ActivityDataRepository @Inject constructor(
    private val activityDataStore : DataStore<ActivityResponse>
) {

    suspend fun updateData(activityResponse: ActivityResponse) {
        // Overwrites the stored value and discards the current one.
        activityDataStore.updateData {
            activityResponse
        }
    }

    /**
     * Read errors are logged, then the flow completes without emitting anything.
     */
    fun getData(): Flow<ActivityResponse> = activityDataStore.data.catch {
        Log.d("UserDataRepository", "getData: ${it.message}")
    }
}
