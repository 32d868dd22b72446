/*
 * Builds a ResponseHandler by hand and checks how it turns results into resources. A success
 * carries its value with SUCCESS status. An HTTP 404 becomes an ERROR with no data and "Not
 * found". An IOException gives the no-connection message. The offline repository is a proxy that
 * throws on any call, so any use of it would fail the test.
 */
package level.game.level_core.networking

import android.app.Application
import androidx.datastore.core.DataStoreFactory
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.io.IOException
import java.lang.reflect.Proxy
import level.game.level_core.data.UserDataRepository
import level.game.level_core.room.domain.CommonOfflineRepo
import level.game.level_local_preferences.data.UserSerializer
import level.game.utils.ApplicationBuildConfigFieldsProvider
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class ResponseHandlerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    // The handler holds the offline repository but never calls it on these paths.
    private val offlineRepo = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CommonOfflineRepo::class.java)) { _, method, _ ->
        throw UnsupportedOperationException(method.name)
    } as CommonOfflineRepo
    /**
     * The user repository's DataStore writes to a file named for this test under filesDir.
     */
    private val handler = ResponseHandler(
        offlineRepo, context,
        UserDataRepository(DataStoreFactory.create(UserSerializer) { File(context.filesDir, "user_prefs_handler_test.json") }),
        ApplicationBuildConfigFieldsProvider(),
    )

    @Test
    fun successCarriesTheValueAndErrorsSayWhatWentWrong() {
        val success = handler.handleSuccess("jwt", "v1/profile/data", "getProfile", "profile")
        assertEquals(Status.SUCCESS, success.status)
        assertEquals("profile", success.data)

        // The error body is empty, so "Not found" must come from the 404 status alone.
        val notFound = handler.handleException<String>(
            HttpException(Response.error<String>(404, "".toResponseBody())), "jwt", "v1/profile/data", "getProfile")
        assertEquals(Status.ERROR, notFound.status)
        assertNull(notFound.data)
        assertEquals("Not found", notFound.message)

        // The exception's own text, "no route", does not appear in the message.
        val offline = handler.handleException<String>(IOException("no route"), "jwt", "v1/profile/data", "getProfile")
        assertEquals("No internet connection", offline.message)
    }
}
