package level.game

import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.data.HomeActivityRepository
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * Starts the app from its real Application class: Hilt fills its fields, and its lifecycle
 * callbacks keep the stored foreground flag in step with the started activities.
 */
@RunWith(AndroidJUnit4::class)
class LevelApplicationTest {

    @Test
    fun hiltFillsTheFieldsAndStartedActivitiesMarkTheAppForeground() {
        val app = ApplicationProvider.getApplicationContext<LevelApplication>()
        assertTrue(app.homeRepository is HomeActivityRepository)
        listOf(app.dataPreferencesManager, app.networkManager, app.levelContext, app.workerFactory, app.jwtBuilder)
            .forEach { assertNotNull(it) }

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        assertTrue(app.dataPreferencesManager.isAppInForeground)
        activity.pause().stop()
        assertFalse(app.dataPreferencesManager.isAppInForeground)
        activity.destroy()
    }
}
