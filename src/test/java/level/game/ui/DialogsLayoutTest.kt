/*
 * Renders DialogsLayout inside LevelUI with a LevelContext whose no-internet flag is already true.
 * It checks the dialog's two texts, then clicks Exit and expects the flag to be false and the Exit
 * button to be gone from the tree. The test expects the dialog's visibility to follow that shared
 * LevelContext flag, both when it shows and when it hides.
 */
package level.game.ui

import android.app.Application
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.datastore.core.DataStore
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.emptyFlow
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.LevelUI

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogsLayoutTest {

    @get:Rule
    val composeRule = createComposeRule()

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    @Test
    fun noInternetDialogShowsItsTextsAndItsConfirmHidesIt() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // A DataStore with no data whose updateData throws. EventHelper needs a
        // UserDataRepository, and any write during this test fails loudly instead of passing
        // silently.
        val userStore = object : DataStore<User> {
            override val data = emptyFlow<User>()
            override suspend fun updateData(transform: suspend (t: User) -> User): User = error("not used by the dialogs")
        }
        val eventHelper = EventHelper(UserDataRepository(userStore), context, DataPreferencesManager(context), null)
        val levelContext = LevelContext()
        levelContext.isNotInternetAvailableDialogVisible.value = true

        composeRule.setContent {
            LevelUI(WindowSizeClass.calculateFromSize(DpSize(400.dp, 800.dp)), levelContext) {
                DialogsLayout(eventHelper)
            }
        }

        // The expected text has a space before the line break, so it must match the shown string
        // exactly.
        composeRule.onNodeWithText("You’re not connected \nto the internet.").assertExists()
        composeRule.onNodeWithText("Go to \"My Downloads\" to access your activities offline.").assertExists()
        composeRule.onNodeWithText("Exit").performClick()
        // Lets recomposition after the click settle before the flag is read and the tree is
        // queried again. Without it, the Exit node could still be found.
        composeRule.waitForIdle()
        assertFalse(levelContext.isNotInternetAvailableDialogVisible.value)
        composeRule.onNodeWithText("Exit").assertDoesNotExist()
    }
}
