package level.game.level_core.networking

import android.content.Context
import android.util.Log
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import level.game.level_core.build_configs.BuildConfigFieldsProvider
import level.game.level_core.data.UserDataRepository
import level.game.level_core.room.domain.CommonOfflineRepo
import retrofit2.HttpException

/**
 * Turns the outcome of a backend call into a Resource: the response as SUCCESS, an exception as
 * ERROR with a message that says what went wrong.
 */
class ResponseHandler(
    private val commonOfflineRepo: CommonOfflineRepo,
    private val context: Context,
    private val userDataRepository: UserDataRepository,
    private val buildConfigFieldsProvider: BuildConfigFieldsProvider,
) {
    fun <T> handleSuccess(jwtToken: String?, endPoint: String, apiName: String, value: T): Resource<T> =
        Resource.success(value)

    /** Makes one backend call the way every repository does: the answer as SUCCESS, a failure as ERROR. */
    suspend fun <T> handle(jwtToken: String?, endPoint: String, apiName: String, call: suspend () -> T): Resource<T> =
        try {
            handleSuccess(jwtToken, endPoint, apiName, call())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            handleException(e, jwtToken, endPoint, apiName)
        }

    fun <T> handleException(e: Exception, jwtToken: String?, endPoint: String, apiName: String): Resource<T> {
        Log.d("ResponseHandler", "$apiName ($endPoint): ${e.message}")
        val message = when (e) {
            is HttpException -> when (e.code()) {
                401 -> "Unauthorised"
                404 -> "Not found"
                in 500..599 -> "Server error"
                else -> "Something went wrong"
            }
            is IOException -> "No internet connection"
            else -> "Something went wrong"
        }
        return Resource.error(message)
    }
}
