package level.game

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.datastore.preferences.core.edit
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import java.time.Duration
import kotlinx.coroutines.runBlocking
import level.game.level_core.constants.Screens
import level.game.level_core.data.getPreferencesDataStore
import level.game.level_core.extensions.getTodaysDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The start: MainActivity from the launcher, a shortcut or a notification, through the splash, to the first screen the user sees. */
@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<LevelApplication>()
    private lateinit var session: StandInSession

    @Before
    fun start() {
        session = StandInSession()
        // The preferences DataStore is one per process, so an earlier test's sign-in would carry over.
        runBlocking { app.getPreferencesDataStore().edit { it.clear() } }
    }

    @After
    fun stop() = session.close()

    private fun logIn() = session.logIn("start@example.com").also {
        app.dataPreferencesManager.loggedInPref = true
        app.dataPreferencesManager.onboardingTags = "[\"Sleep\"]" // as onboarding leaves them
    }

    private fun launch(intent: Intent = Intent.makeMainActivity(ComponentName(app, MainActivity::class.java)), expected: String, then: (ActivityScenario<MainActivity>) -> Unit = {}) =
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            scenario.awaitRoute { it.contains(expected) }
            then(scenario)
        }

    /**
     * Runs the app until the current route meets the condition. Each check waits 20 ms, so the Compose clock (one frame
     * a check) runs no faster than the app's background work, as on a device.
     */
    private fun ActivityScenario<MainActivity>.awaitRoute(condition: (String) -> Boolean) = compose.waitUntil(10_000) {
        Thread.sleep(20)
        var route: String? = null
        onActivity { route = it.navController.currentDestination?.route }
        route?.let(condition) == true
    }

    /** Runs the app, checking every 20 ms as awaitRoute does, until the text shows. */
    private fun awaitText(text: String, substring: Boolean = false) = compose.waitUntil(10_000) {
        Thread.sleep(20)
        compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun newUserSeesOnboarding() {
        connectDeviceNetwork()
        launch(expected = "OnbFirstInfoScreen")
    }

    @Test
    fun loggedInUserLandsOnTodayAndTheTabsSwitchScreens() {
        connectDeviceNetwork()
        logIn()
        launch(expected = "HomeScreen") { scenario ->
            compose.onNode(hasText("Sleep") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
            scenario.awaitRoute { it.contains("SleepMainScreen") }
        }
    }

    @Test
    fun aTodayFeedCardOpensItsActivity() {
        connectDeviceNetwork()
        logIn()
        launch(expected = "HomeScreen") { scenario ->
            awaitText("Morning Calm")
            compose.onAllNodesWithText("Morning Calm").onFirst().performClick()
            // Morning Calm opens as the first of its series.
            scenario.awaitRoute { it.contains("SeriesMeditationPlayer") }
            scenario.onActivity { assertEquals("1", it.navController.currentBackStackEntry!!.arguments!!.getString("activityToPlayId")) }
        }
    }

    @Test
    fun anActivityThePersonalCoachRecommendsOpensInItsPlayer() {
        connectDeviceNetwork()
        logIn()
        launch(expected = "HomeScreen") { scenario ->
            scenario.onActivity { it.navController.navigate(Screens.PersonalCoachScreen) }
            compose.onAllNodesWithText("Suggest a short meditation").onFirst().performClick()
            awaitText("Morning Calm")
            compose.onNodeWithText("Morning Calm").performClick()
            scenario.awaitRoute { it.contains("SeriesMeditationPlayer") }
        }
    }

    @Test
    fun finishingAnActivityRunsTheWidgetAndProductHealthWorkers() {
        connectDeviceNetwork()
        logIn()
        app.dataPreferencesManager.workerScheduleDate = "2020/01/01"
        // Named as on a device, so WorkManager runs work in this process; its instance is made for this test's app.
        app.applicationInfo.processName = app.packageName
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, app.workManagerConfiguration))
        try {
            launch(expected = "HomeScreen") { scenario ->
                scenario.onActivity { it.navController.navigate(Screens.PostActivity()) }
                awaitText("Finish")
                compose.onNodeWithText("Finish").performScrollTo().performClick()
                scenario.awaitRoute { it.contains("HomeScreen") }
                compose.waitUntil(30_000) { Thread.sleep(20); WorkManager.getInstance(app).getWorkInfosForUniqueWork("StreakWidgetWorker").get().isNotEmpty() }
            }
            assertEquals(getTodaysDate("yyyy/MM/dd"), app.dataPreferencesManager.workerScheduleDate)
            assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("ProductHealthWorker").get().size)
        } finally {
            WorkManagerImpl.setDelegate(null)
        }
    }

    @Test
    fun theWorkoutCommitmentsGiftPromptOpensTheReferralPage() {
        connectDeviceNetwork()
        logIn()
        launch(expected = "HomeScreen") { scenario ->
            // The commitment screen of the post-workout graph, reached from its start commitment.
            scenario.onActivity { it.navController.navigate(Screens.WorkoutPostActivityStartCommitment()) }
            scenario.awaitRoute { it.contains("WorkoutPostActivityStartCommitment") }
            scenario.onActivity { it.navController.navigate(Screens.StreakCommitmentScreen()) }
            awaitText("Gift a friend")
            compose.onNodeWithText("Gift a friend").performClick()
            scenario.awaitRoute { it.contains("ProfileReferralScreen") }
            awaitText("Referral Information")
        }
    }

    @Test
    fun theSideMenuOpensFromTodayAndLeadsToTheAccount() {
        connectDeviceNetwork()
        logIn()
        launch(expected = "HomeScreen") { scenario ->
            compose.onNodeWithText("Menu").performClick()
            compose.onNodeWithText("My Account").performClick()
            scenario.awaitRoute { it.contains("ProfileMainScreen") }
        }
    }

    @Test
    fun anAccountPastItsFirstDaysIsOfferedTheUpsellPage() {
        connectDeviceNetwork()
        session.server.backdate(logIn().uuid!!, days = 5)
        logIn() // stores the account as the stand-in now holds it
        installPlayStoreBilling()
        launch(expected = "HomeScreen") { scenario ->
            awaitText("Tell me more")
            compose.onNodeWithText("Tell me more").performClick()
            scenario.awaitRoute { it.contains("UpsellPremiumScreen") }
            compose.onNodeWithText("Tell me more").assertDoesNotExist()
            // The annual plan with the upsell's offer, as the store lists it.
            awaitText("EXTRA", substring = true)
        }
    }

    @Test
    @Config(shadows = [RealTimeAudioTrack::class])
    fun musicLeftPlayingStaysInTheMiniPlayerWhosePauseAndNextActOnIt() {
        connectDeviceNetwork()
        logIn()
        launch(expected = "HomeScreen") { scenario ->
            val music = { var value: CurrentPlayingMusic? = null; scenario.onActivity { value = it.playerMusic.value }; value!! }
            scenario.onActivity { it.navController.navigate(Screens.MusicPlayerScreen(activityId = "5")) }
            play { music().let { it.musicName == "Forest Rain" && it.isPlaying } }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            scenario.awaitRoute { it.contains("HomeScreen") }
            play { compose.onAllNodesWithText("Forest Rain").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithContentDescription("play_pause").performClick()
            play { !music().isPlaying }
            compose.onNodeWithText("Forest Rain").assertExists()
            // Next is Ocean Waves, a paid track: for this unpaid user the player stops and the mini player goes.
            compose.onNodeWithContentDescription("next").performClick()
            play { compose.onAllNodesWithText("Forest Rain").fetchSemanticsNodes().isEmpty() }
        }
    }

    /** Runs the app until [done], the device's clock moving on, so the player's progress reports come as they would. */
    private fun play(done: () -> Boolean) = compose.waitUntil(15_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
        done()
    }

    @Test
    fun offlineStartShowsTheNoInternetDialog() {
        logIn()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(10_000) { app.levelContext.isNotInternetAvailableDialogVisible.value }
            compose.onNodeWithText("You’re not connected \nto the internet.").assertExists()
        }
    }

    @Test
    fun shortcutAndReminderIntentsOpenTheirScreens() {
        connectDeviceNetwork()
        logIn()
        val shortcut = Intent(app, MainActivity::class.java).setAction("ShortcutSleep")
        launch(shortcut, "Sleep")
        val reminder = Intent(app, MainActivity::class.java)
            .putExtra("is_series_reminder", "1")
            .putExtra("series_reminder_activityId", "42")
            .putExtra("series_reminder_seriesId", "0")
            .putExtra("series_reminder_activityType", "1")
        launch(reminder, "WorkoutDetailsScreen")
    }

    @Test
    fun aMetaAdLinkOpensItsCourseAndKeepsItsAttribution() {
        connectDeviceNetwork()
        // The link as Play services hands it to the app once resolved.
        val link = "https://app.example/course?utm_source=meta_ads&course_ad=calm-course"
        val intent = Intent(Intent.ACTION_VIEW).setClassName(app, MainActivity::class.java.name)
        SafeParcelableSerializer.serializeToIntentExtra(
            DynamicLinkData(link, link, 0, 0L, Bundle(), null), intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA"
        )
        launch(intent, "CourseAdDetailsScreen")
        assertEquals("meta_ads", app.dataPreferencesManager.utmSource)
        assertEquals("calm-course", app.dataPreferencesManager.courseAdParam)
    }
}
