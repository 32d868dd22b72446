/*
 * Launches HiltPreviewActivity and, inside one onActivity call, checks that its levelContext is
 * the very instance the application holds and that a ViewModelProvider on it yields a
 * TodayViewModel. The use block closes the scenario when it ends.
 */
package level.game.utils

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.LevelApplication
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith

/** The preview host (J56) is injected from the app's Hilt graph and hands out Hilt-made view models. */
@RunWith(AndroidJUnit4::class)
class HiltPreviewActivityTest {

    @Test
    fun previewActivityGetsTheAppsLevelContextAndHiltViewModels() {
        val app = ApplicationProvider.getApplicationContext<LevelApplication>()
        ActivityScenario.launch(HiltPreviewActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                assertSame(app.levelContext, activity.levelContext)
                assertNotNull(ViewModelProvider(activity)[TodayViewModel::class.java])
            }
        }
    }
}
