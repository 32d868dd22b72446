/*
 * Checks that a User written through a DataStore built on UserSerializer comes back unchanged when
 * UserSerializer reads the file that store wrote. The write goes through
 * UserDataRepository.updateData, so both that write and the encoding of the nested subscription
 * status are covered.
 */
package level.game.level_local_preferences.data

import android.app.Application
import androidx.datastore.core.DataStoreFactory
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.GoogleSubscriptionDetails
import level.game.level_core.domain.User
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserSerializerTest {
    @Test
    fun userSurvivesRoundTripThroughItsDataStore() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val file = File(context.filesDir, "user_prefs_test.json")
        val user = User(uuid = "u-1", name = "Asha", google_subscription = GoogleSubscriptionDetails(status = "active"))
        UserDataRepository(DataStoreFactory.create(UserSerializer) { file }).updateData(user)
        // This reads the raw file rather than the store's flow, so the check rests only on the
        // bytes the store wrote.
        assertEquals(user, UserSerializer.readFrom(file.inputStream()))
    }
}
