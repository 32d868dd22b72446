/*
 * Replaces the running HiltPreviewActivity's content with the onboarding navigation graph, then
 * clicks Get started twice. The first click comes before Robolectric grants the notification
 * permission. It must request POST_NOTIFICATIONS and stay on the welcome screen. The second click
 * comes after the grant and must open the login options.
 */
package level.game.feature_onboarding.presentation

import android.Manifest
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.LevelApplication
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.utils.HiltPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J06: Get started asks for notification permission first and opens the login options once it is granted. */
@RunWith(AndroidJUnit4::class)
class OnboardingGetStartedTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<HiltPreviewActivity>()

    @Test
    fun getStartedRequestsNotificationsThenOpensLoginOptions() {
        val activity = composeRule.activity
        val jwtBuilder = (activity.application as LevelApplication).jwtBuilder
        // The private userDataRepository field is read by reflection from the application's
        // JwtBuilder, so this EventHelper works on the app's own user store.
        val users = JwtBuilder::class.java.getDeclaredField("userDataRepository").apply { isAccessible = true }.get(jwtBuilder) as UserDataRepository
        val eventHelper = EventHelper(users, activity, DataPreferencesManager(activity), null)
        // The activity shows the app's UI already; the graph replaces it in the same ComposeView.
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        composeRule.runOnUiThread {
            view.setContent {
                val navController = rememberNavController()
                NavHost(navController, startDestination = Screens.OnboardingParent) {
                    onboardingNavigation(eventHelper, navController, isOnboardingTagsSaved = false)
                }
            }
        }

        composeRule.onNodeWithText("Get started").performClick()
        // The shadow records the most recent request, which must name only the notification
        // permission.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // Without the grant, the screen stays on the welcome page.
        composeRule.onNodeWithText("Welcome to Level").assertExists()

        // Granting on the application's shadow makes the next click find the permission already
        // held.
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        composeRule.onNodeWithText("Get started").performClick()
        composeRule.onNodeWithText("Continue with Google").assertExists()
    }
}
