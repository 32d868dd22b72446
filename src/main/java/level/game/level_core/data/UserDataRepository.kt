package level.game.level_core.data

import android.util.Log
import androidx.datastore.core.DataStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import level.game.level_core.domain.User

/**
 * The signed-in user, kept in the DataStore file user_prefs.json.
 */
@Singleton
class UserDataRepository @Inject constructor(
    private val protoDataStore: DataStore<User>
) {
    // Named apart on the JVM: the property's getter and getData() below would both be getData().
    @get:JvmName("dataFlow")
    val data: Flow<User> = protoDataStore.data

    suspend fun updateData(user: User) {
        protoDataStore.updateData { user }
    }

    fun getData(): Flow<User> = protoDataStore.data.catch {
        Log.d("UserDataRepository", "getData: ${it.message}")
    }
}
