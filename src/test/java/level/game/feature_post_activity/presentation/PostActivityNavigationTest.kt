/*
 * Runs the post-activity screens inside a navigation graph built by showGraph, which comes from
 * BackendViewModelTest along with server, viewModel, navController, awaitUntil and onActivity.
 * Each test logs a user in through a StandInSession on that server, creates the
 * PostActivityViewModel, and registers only the destinations it needs: an empty HomeScreen and,
 * where the reward is reached, XpRewardContent. Clicks go through the Compose rule. Results are
 * checked on screen, on Robolectric's shadows, and on the profile the server returns.
 */
package level.game.feature_post_activity.presentation

import android.Manifest
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.compose.composable
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.StandInSession
import level.game.level_core.constants.Screens
import level.game.level_core.data.StreakWidgetReceiver
import level.game.utils.BackendViewModelTest
import level.game.utils.XpRewardContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J34 and J35 through the routes LevelNavGraph registers (postActivityNavigation, the XP reward), against the stand-in. */
@RunWith(AndroidJUnit4::class)
class PostActivityNavigationTest : BackendViewModelTest() {

    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun affirmationShowsTheDaysCountOffersTheWidgetAndFinishesAtHome() {
        val standIn = StandInSession(server)
        standIn.logIn("affirmed@example.com")
        listOf(1, 2, 3).forEach { standIn.call("v1/activityCompleted", mapOf("activity_id" to it)) }
        // Notifications allowed, so the widget is the prompt offered.
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        viewModel(PostActivityViewModel::class.java)
        var widgetsAdded = 0
        // The graph starts on PostActivity. The last argument counts each widget added, and the
        // empty HomeScreen gives Finish a destination to land on.
        showGraph(Screens.PostActivity()) {
            postActivityNavigation(0, it, navController) { widgetsAdded++ }
            composable<Screens.HomeScreen> {}
        }
        // runCatching turns a missing node into false, so awaitUntil keeps retrying instead of
        // failing on the first look.
        awaitUntil("the day's count") { runCatching { compose.onNodeWithText("Add widget").assertExists() }.isSuccess }
        // Three activities were completed before the screen opened, hence the count of 3.
        compose.onNodeWithText("Activities completed: 3", substring = true).assertExists()

        val widgets = AppWidgetManager.getInstance(context)
        // Set before the click so the pin request can succeed; afterwards the callback has run
        // once and the receiver has exactly one widget.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true)
        compose.onNodeWithText("Add widget").performScrollTo().performClick()
        compose.runOnIdle { assertEquals(1, widgetsAdded) }
        assertEquals(1, widgets.getAppWidgetIds(ComponentName(context, StreakWidgetReceiver::class.java)).size)

        // Share sends the screen's image through the app's FileProvider.
        compose.onNodeWithText("Share").performScrollTo().performClick()
        var shared: Uri? = null
        awaitUntil("the share chooser") {
            // The started activity is a chooser whose EXTRA_INTENT holds the share intent, and
            // that intent's EXTRA_STREAM is the image's URI. nextStartedActivity removes what it
            // returns, so the elvis keeps a URI already found rather than losing it on the next
            // poll.
            onActivity { shared = shadowOf(it).nextStartedActivity?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getParcelableExtra(Intent.EXTRA_STREAM) ?: shared }
            shared != null
        }
        assertEquals("content://level.game.provider/shared_images/postActivity.jpg", shared.toString())

        compose.onNodeWithText("Finish").performScrollTo().performClick()
        compose.runOnIdle { assertTrue(navController.currentDestination!!.hasRoute<Screens.HomeScreen>()) }
    }

    @Test
    fun continueLeadsToTheCommitmentThenTheRewardWhoseCoinsTheStandInRecords() {
        val standIn = StandInSession(server)
        standIn.logIn("continued@example.com")
        standIn.call("v1/activityCompleted", mapOf("activity_id" to 1))
        viewModel(PostActivityViewModel::class.java)
        // This graph starts at HomeScreen and reaches PostActivity by navigating with activityId
        // 1, the activity completed above.
        showGraph(Screens.HomeScreen()) { eventHelper ->
            postActivityNavigation(0, eventHelper, navController) {}
            composable<Screens.HomeScreen> {}
            composable<Screens.XpRewardScreen> { XpRewardContent(navController, eventHelper) }
        }
        compose.runOnIdle { navController.navigate(Screens.PostActivity(activityId = "1")) }
        // The finished activity's name shows; with no commitment yet, Continue offers one.
        awaitUntil("the activity's name") { runCatching { compose.onNodeWithText("Morning Calm").assertExists() }.isSuccess }
        compose.onNodeWithText("Continue").performScrollTo().performClick()
        awaitUntil("the commitment") { runCatching { compose.onNodeWithText("Commit to a streak").assertExists() }.isSuccess }
        compose.onNodeWithText("Skip").performClick()
        compose.onNodeWithText("Tap to scratch").performClick()
        compose.onNodeWithText("Continue").performClick()
        // Coins are read from the server's profile. A missing value counts as 0, so the wait ends
        // only once a positive amount is recorded.
        awaitUntil("the coins recorded") { (standIn.call("v1/profile/data")["user_data"].asJsonObject["coins"]?.asString?.toInt() ?: 0) > 0 }
    }

    @Test
    fun scratchCardContinueRecordsTheCommitmentCoinsAndGoesHome() {
        val standIn = StandInSession(server)
        standIn.logIn("scratcher@example.com")
        viewModel(PostActivityViewModel::class.java)
        showGraph(Screens.HomeScreen()) { eventHelper ->
            composable<Screens.HomeScreen> {}
            composable<Screens.XpRewardScreen> { XpRewardContent(navController, eventHelper) }
        }
        // No activity is completed here. XpRewardScreen is opened directly with a three-day
        // commitment, for which the server must record 30 coins.
        compose.runOnIdle { navController.navigate(Screens.XpRewardScreen(daysOfCommitment = 3)) }
        compose.onNodeWithText("Tap to scratch").performClick()
        compose.onNodeWithText("Continue").performClick()
        awaitUntil("the coins recorded") { standIn.call("v1/profile/data")["user_data"].asJsonObject["coins"]?.asString == "30" }
        compose.runOnIdle { assertTrue(navController.currentDestination!!.hasRoute<Screens.HomeScreen>()) }
    }
}
