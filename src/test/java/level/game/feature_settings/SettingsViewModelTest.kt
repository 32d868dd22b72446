package level.game.feature_settings

import android.Manifest
import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.StandInSession
import level.game.awaitMain
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J40: the notification preferences as SettingsViewModel reads and saves them. */
@RunWith(AndroidJUnit4::class)
class SettingsViewModelTest {
    private val standIn = StandInSession()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = standIn.close()

    @Test
    fun emailChoiceReachesTheStandInAndDeviceChoiceFollowsThePermission() {
        standIn.logIn("settings@example.com")
        lateinit var viewModel: SettingsViewModel
        ActivityScenario.launch(HiltPreviewActivity::class.java).onActivity { viewModel = ViewModelProvider(it)[SettingsViewModel::class.java] }
        val state = viewModel.settingsState

        // A new user has given no email consent and the app may not notify yet.
        viewModel.getData(app)
        awaitMain { !state.value.isEmailNotificationEnabled && !state.value.isDeviceNotificationEnabled }

        viewModel.toggleEmailNotification()
        awaitMain { state.value.isEmailNotificationEnabled }
        assertEquals(1, standIn.call("v1/profile/data")["user_data"].asJsonObject["promotion_enabled"].asInt)

        // Read again: the email choice from the stored user, the device one from the granted permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        viewModel.getData(app)
        awaitMain { state.value.isDeviceNotificationEnabled }
        assertTrue(state.value.isEmailNotificationEnabled)
    }
}
