package level.game

import android.Manifest
import android.app.AlarmManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import java.time.Duration
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.runBlocking
import level.game.feature_coaches.presentation.CoachViewModel
import level.game.feature_media_player.common.LevelPlayerListener
import level.game.level_core.constants.Screens
import level.game.level_core.data.getPreferencesDataStore
import level.game.level_core.extensions.getTodaysDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The start: MainActivity from the launcher, a shortcut or a notification, through the splash, to the first screen the user sees. */
@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    /**
     * The rule starts empty and attaches to whatever Compose content the launched activity sets,
     * so each test launches MainActivity itself through ActivityScenario.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * The process's real LevelApplication: its dataPreferencesManager is the store MainActivity
     * reads at start, so values written here before launch decide where the start lands.
     */
    private val app = ApplicationProvider.getApplicationContext<LevelApplication>()
    /**
     * Made fresh in start and closed in stop; tests reach its server to read the request log or
     * change how it answers.
     */
    private lateinit var session: StandInSession

    /**
     * Runs before every test; runBlocking makes the DataStore clear finish before the test can
     * launch anything that reads it.
     */
    @Before
    fun start() {
        session = StandInSession()
        // The preferences DataStore is one per process, so an earlier test's sign-in would carry over.
        runBlocking { app.getPreferencesDataStore().edit { it.clear() } }
    }

    /**
     * Closes the session after every test, whether it passed or failed.
     */
    @After
    fun stop() = session.close()

    private fun logIn() = session.logIn("start@example.com").also {
        app.dataPreferencesManager.loggedInPref = true
        app.dataPreferencesManager.onboardingTags = "[\"Sleep\"]" // as onboarding leaves them
    }

    /**
     * The default intent is the launcher's main intent. The expected value is matched as a
     * substring of the route, so "Sleep" accepts "SleepMainScreen". The use block closes the
     * scenario when then returns, so a second launch in one test starts a new activity; if the
     * route never matches, waitUntil fails the test after 60 seconds.
     */
    private fun launch(intent: Intent = Intent.makeMainActivity(ComponentName(app, MainActivity::class.java)), expected: String, then: (ActivityScenario<MainActivity>) -> Unit = {}) =
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            scenario.awaitRoute { it.contains(expected) }
            then(scenario)
        }

    /**
     * Runs the app until the current route meets the condition. Each check waits 20 ms, so the Compose clock (one frame
     * a check) runs no faster than the app's background work, as on a device.
     */
    private fun ActivityScenario<MainActivity>.awaitRoute(condition: (String) -> Boolean) = compose.waitUntil(60_000) {
        // Real time for the app's coroutines on other threads; without it the Compose clock, which
        // moves a frame each round, would race ahead of network answers.
        Thread.sleep(20)
        // Filled inside onActivity, which runs on the main thread and returns only after the block
        // has run.
        var route: String? = null
        // The destination is null until the navigation graph is set, so early rounds read no
        // route.
        onActivity { route = it.navController.currentDestination?.route }
        // A null route yields null here, which is not equal to true, so an unset graph counts as
        // not yet met.
        route?.let(condition) == true
    }

    /** Runs the app, checking every 20 ms as awaitRoute does, until the text shows. */
    private fun awaitText(text: String, substring: Boolean = false) = compose.waitUntil(60_000) {
        // Same pacing as awaitRoute, so text that depends on background answers has time to
        // arrive.
        Thread.sleep(20)
        // With substring false the node's whole text must equal the given text;
        // fetchSemanticsNodes returns an empty list rather than failing while nothing matches.
        compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
    }

    /** Scrolls Today's list, once the feed has loaded it, to the node [matcher] finds. */
    private fun scrollTodayTo(matcher: SemanticsMatcher) = compose.waitUntil(60_000) {
        // Paces the retries as the other waits do.
        Thread.sleep(20)
        // Before the feed loads there is no such list, or the target row is not yet in it, and the
        // scroll throws; runCatching turns that into a failed round, so the wait retries until the
        // scroll succeeds.
        runCatching {
            // Picks the first node that can scroll to a child and has a vertical scroll range,
            // which on Today is the feed's vertical list rather than a horizontal row inside it.
            compose.onAllNodes(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
                .onFirst().performScrollToNode(matcher)
        }.isSuccess
    }

    /**
     * The first of the start tests; every test but the offline one connects the network first.
     */
    @Test
    fun newUserSeesOnboarding() {
        // Without logIn the cleared DataStore leaves no stored sign-in, so the start goes to the
        // first onboarding screen.
        connectDeviceNetwork()
        launch(expected = "OnbFirstInfoScreen")
        // The verification sheet is for a signed-in user on Today alone.
        compose.onNodeWithText("Verify your", substring = true).assertDoesNotExist()
    }

    @Test
    fun aUserWhoSignsInAfterTheSplashIsGreetedByNameOverTodaysFeed() {
        connectDeviceNetwork()
        logIn()
        session.call("v1/updateProfile", mapOf("name" to "Asha"))
        app.dataPreferencesManager.loggedInPref = false
        launch(expected = "OnbFirstInfoScreen") { scenario ->
            app.dataPreferencesManager.loggedInPref = true // as login leaves it
            // Navigating by hand takes the place of the login flow's final step.
            scenario.onActivity { it.navController.navigate(Screens.HomeScreen()) }
            awaitText("Hi Asha")
            // The verification text is looked for only after the feed has been scrolled as far as
            // the Trending row.
            scrollTodayTo(hasText("Trending"))
            // This e-mail user has no verified phone number.
            awaitText("Verify your phone number")
        }
    }

    /**
     * The route argument isFromDfad = true is what makes Today move on to the free-trial screen.
     */
    @Test
    fun todayAfterTheFirstActivityOpensTheFreeTrial() {
        connectDeviceNetwork()
        logIn()
        launch(expected = "HomeScreen") { scenario ->
            scenario.onActivity { it.navController.navigate(Screens.HomeScreen(isFromDfad = true)) }
            scenario.awaitRoute { it.contains("SevenDayFreeTrialScreen") }
        }
    }

    /**
     * The same claim is tried twice: once with no task done, when it must stay on Today, then
     * after both tasks are completed.
     */
    @Test
    fun theDailyQuestsClaimOpensTheXpRewardOnlyOnceItsTasksAreDone() {
        connectDeviceNetwork()
        logIn()
        // Scrolls to the checklist card, opens it, waits for a task line and presses Claim; reused
        // on both launches.
        val claim = {
            scrollTodayTo(hasText("Check list", substring = true))
            compose.onNodeWithText("Check list", substring = true).performClick()
            awaitText("Meditate for a few minutes", substring = true)
            compose.onNodeWithText("Claim").performClick()
        }
        launch(expected = "HomeScreen") { scenario ->
            claim()
            // Lets any navigation the Claim tap causes settle before the route is checked.
            compose.waitForIdle()
            // No task is done yet, so the route must still be HomeScreen.
            scenario.onActivity { assertTrue(it.navController.currentDestination!!.route!!.contains("HomeScreen")) }
        }
        // A meditation and a workout, the two tasks' kinds, finished today.
        listOf(1, 9).forEach { session.call("v1/activityCompleted", mapOf("activity_id" to it)) }
        // A new launch reads the completed activities, and now the claim must reach the reward
        // screen.
        launch(expected = "HomeScreen") { scenario ->
            claim()
            scenario.awaitRoute { it.contains("XpRewardScreen") }
        }
    }

    /**
     * Billing from the store is installed before launch so the details page can show its price.
     */
    @Test
    fun backFromAnIapsDetailsReturnsToToday() {
        connectDeviceNetwork()
        logIn()
        // Needed before launch so the in-app purchase details read a price from the store.
        installPlayStoreBilling()
        launch(expected = "HomeScreen") { scenario ->
            scenario.onActivity { it.navController.navigate(Screens.IapDetails("1")) }
            // The price button appears only once the store's product details have loaded.
            awaitText("Buy ₹999")
            compose.onNodeWithText("Back").performClick()
            scenario.awaitRoute { it.contains("HomeScreen") }
        }
    }

    /**
     * A new user's shared link is kept through onboarding and opened once the questionnaire is
     * done.
     */
    @Test
    fun aNewUsersSharedMusicLinkOpensItsTrackAfterOnboarding() {
        connectDeviceNetwork()
        // The link's query names a shared music item; since nobody is signed in, the start still
        // lands on onboarding.
        launch(resolvedLinkIntent("https://app.example/share?utm_source=uac_share&sharableLink=Music_5"), "OnbFirstInfoScreen") { scenario ->
            logIn() // as the code's verification leaves the user
            // Jumps straight to the questionnaire that follows the login steps.
            scenario.onActivity { it.navController.navigate(Screens.OnboardingQuestionnaire) }
            awaitText("Calm my mind")
            compose.onNodeWithText("Calm my mind").performClick()
            compose.onNodeWithText("Continue").performClick()
            // After Continue the kept link is acted on, opening the music player rather than
            // Today.
            scenario.awaitRoute { it.contains("MusicPlayerScreen") }
        }
    }

    /**
     * A link with no query carries nothing to open, so the start behaves as a plain launch.
     */
    @Test
    fun aNewUsersLinkWithoutAQueryOpensOnboarding() {
        connectDeviceNetwork()
        launch(resolvedLinkIntent("https://app.example/share"), "OnbFirstInfoScreen")
    }

    /** A shared link as Play services hands it to the app once resolved. */
    private fun resolvedLinkIntent(link: String) = Intent(Intent.ACTION_VIEW).setClassName(app, MainActivity::class.java.name).also {
        // The same link is given as both the dynamic link and the deep link, with zero numbers, an
        // empty extras bundle and no redirect.
        SafeParcelableSerializer.serializeToIntentExtra(
            DynamicLinkData(link, link, 0, 0L, Bundle(), null), it, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA"
        )
    }

    /**
     * Opens the recommendation sheet from Today's feed and checks that two picks are saved to
     * preferences.
     */
    @Test
    fun theRecommendationSheetSavesTwoPicks() {
        connectDeviceNetwork()
        logIn()
        launch(expected = "HomeScreen") {
            // The card sits low in the feed, so the list is scrolled until the row exists.
            scrollTodayTo(hasText("Choose what you like"))
            // Its row ends under the bottom tabs, where a tap would land on a tab.
            compose.onNodeWithText("Choose what you like").performSemanticsAction(SemanticsActions.OnClick)
            // The sheet is open once its option texts are composed.
            awaitText("Workouts")
            // Matches nodes whose parent also holds a Save child, so the taps hit the sheet's
            // options and not the bottom tab that is also titled Sleep.
            val inSheet = hasParent(hasAnyChild(hasText("Save")))
            compose.onNode(hasText("Workouts") and inSheet).performClick()
            compose.onNode(hasText("Sleep") and inSheet).performClick()
            compose.onNode(hasText("Save") and inSheet).performClick()
            // Saving is asynchronous; the wait passes once the stored preference string equals the
            // expected pair in that order.
            compose.waitUntil(60_000) { Thread.sleep(20); app.dataPreferencesManager.selectedRecommendationPreferences == "1,5" }
            // The sheet's title must be gone once saving closes it.
            compose.onNodeWithText("Pick what you like").assertDoesNotExist()
        }
    }

    @Test
    fun anUpsellPurchaseTheStoreDeclinesEndsOnTheFailurePage() {
        connectDeviceNetwork()
        session.server.backdate(logIn().uuid!!, days = 5)
        logIn()
        installPlayStoreBilling()
        launch(expected = "HomeScreen") { scenario ->
            awaitText("Upgrade plan")
            // The store installed below declines the purchase, so the flow ends on the failure
            // page.
            compose.onNodeWithText("Upgrade plan").performClick()
            scenario.awaitRoute { it.contains("PaymentFailureScreen") }
        }
    }

    /**
     * Checks that Today refreshes again once a held reward claim is finally saved.
     */
    @Test
    fun theScratchCardsCoinsShowOnTodayAfterTheClaim() {
        connectDeviceNetwork()
        logIn()
        // Today's refresh is answered before the claim is saved, as on a slow network; Today refreshes again once it is.
        val claimAnswered = CountDownLatch(1)
        // Answers to the claim-reward call are held until the latch counts down, so Today's
        // refresh is answered while the claim is still unsaved.
        session.server.holdAnswers("v1/common/claim/reward", claimAnswered)
        launch(expected = "HomeScreen") { scenario ->
            awaitText("Coins 0")
            scenario.onActivity { it.navController.navigate(Screens.XpRewardScreen(daysOfCommitment = 3)) }
            awaitText("Tap to scratch")
            compose.onNodeWithText("Tap to scratch").performClick()
            // Counts the feed requests made so far; the wait below needs one more than this.
            val refreshes = session.server.log.count { "v1/appActivity" in it }
            compose.onNodeWithText("Continue").performClick()
            // Passes only when the route is back on Today and a new feed request has been logged,
            // e.g. with two logged at this point it waits for a third.
            scenario.awaitRoute { it.contains("HomeScreen") && session.server.log.count { line -> "v1/appActivity" in line } > refreshes }
            // Only now is the claim answered, so the balance can change only through a later
            // refresh.
            claimAnswered.countDown()
            // The coins from the claim must show once Today refreshes after it is saved.
            awaitText("Coins 30")
        }
    }

    @Test
    fun todaysStreakCountsTheDayOfAFinishedActivity() {
        connectDeviceNetwork()
        logIn()
        // One activity finished before launch, so the streak Today shows is one.
        session.call("v1/activityCompleted", mapOf("activity_id" to 1))
        launch(expected = "HomeScreen") { awaitText("Streak 1") }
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
    fun insightsShowsTheLeagueAndMyActivityOpensTheHistoryWhoseCalendarChangesMonth() {
        connectDeviceNetwork()
        logIn()
        launch(expected = "HomeScreen") { scenario ->
            compose.onNode(hasText("Insights") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
            // The league card shows once Insights has loaded.
            awaitText("Tier 1, rank 1")
            // The tab row lies under the top bar (the header rows' issue), so the tab is chosen by its click action.
            compose.onNodeWithText("My Activity").performSemanticsAction(SemanticsActions.OnClick)
            compose.onNodeWithText("My activity history").performClick()
            scenario.awaitRoute { it.contains("ActivityParent") }
            // The calendar button lies below the top bar, so a tap opens the calendar, whose arrow shows the last month.
            compose.onNodeWithContentDescription("calendar").performClick()
            compose.onNodeWithText("<").performClick()
            // Computed when the check runs, so in any January the expected title is December of
            // the year before.
            val last = YearMonth.now().minusMonths(1)
            // The month name uses the default locale, as the calendar's title does.
            awaitText("${last.month.getDisplayName(TextStyle.FULL, Locale.getDefault())} ${last.year}")
        }
    }

    @Test
    fun theStreakLeaderboardsXpTabListsTheUsersByTheirXp() {
        connectDeviceNetwork()
        // A second account signs in and completes an activity so the leaderboard has someone with
        // XP.
        session.logIn("gainer@example.com")
        session.call("v1/activityCompleted", mapOf("activity_id" to 3))
        // Switches back to the test's own account, which has done nothing.
        logIn()
        launch(expected = "HomeScreen") { scenario ->
            scenario.onActivity { it.navController.navigate(Screens.StreakLeaderboardScreen()) }
            compose.onNodeWithText("XP").performClick()
            // The other account's XP shows first; the test's own account is listed with none.
            awaitText("15 XP")
            compose.onNodeWithText("0 XP").assertExists()
        }
    }

    @Test
    fun bodysHeaderRowLiesBelowItsTopBarAndOpensTheStepTracker() {
        connectDeviceNetwork()
        logIn()
        launch(expected = "HomeScreen") { scenario ->
            compose.onNode(hasText("Body") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
            awaitText("Step Tracker")
            compose.onNodeWithText("Step Tracker").performClick()
            scenario.awaitRoute { it.contains("StepsScreen") }
        }
    }

    @Test
    fun aTodayFeedCardOpensItsActivity() {
        connectDeviceNetwork()
        logIn()
        launch(expected = "HomeScreen") { scenario ->
            scrollTodayTo(hasText("Morning Calm"))
            // The title may appear more than once in the feed, so the first match is tapped.
            compose.onAllNodesWithText("Morning Calm").onFirst().performClick()
            // Morning Calm opens in its series' player.
            scenario.awaitRoute { it.contains("SeriesMeditationPlayer") }
        }
    }

    @Test
    fun theStreakLeaderboardTheCoachListAndSearchResultsShowTheirLazyItems() {
        connectDeviceNetwork()
        logIn()
        launch(expected = "HomeScreen") { scenario ->
            scenario.onActivity { it.navController.navigate(Screens.StreakLeaderboardScreen()) }
            awaitText("Streak Leaderboard")
            scenario.onActivity { it.navController.navigate(Screens.CoachListScreen) }
            awaitText("Explore Coaches")
            scenario.onActivity { it.navController.navigate(Screens.SearchScreen(activityType = 2, selectedCategory = "Focus")) }
            awaitText("Deep Focus")
        }
    }

    @Test
    fun anActivityThePersonalCoachRecommendsOpensInItsPlayer() {
        connectDeviceNetwork()
        logIn()
        launch(expected = "HomeScreen") { scenario ->
            scenario.onActivity { it.navController.navigate(Screens.PersonalCoachScreen) }
            // More than one suggestion chip may carry this text, so the first is tapped.
            compose.onAllNodesWithText("Suggest a short meditation").onFirst().performClick()
            awaitText("Morning Calm")
            compose.onNodeWithText("Morning Calm").performClick()
            scenario.awaitRoute { it.contains("SeriesMeditationPlayer") }
        }
    }

    @Test
    fun aWisdomStoryOpensInTheMusicPlayerAsItsSharedLinkDoes() {
        connectDeviceNetwork()
        logIn()
        launch(expected = "HomeScreen") { scenario ->
            scenario.onActivity { it.navController.navigate(Screens.WisdomStoriesScreen) }
            awaitText("The Monk and the River")
            compose.onNodeWithText("The Monk and the River").performClick()
            scenario.awaitRoute { it.contains("MusicPlayerScreen") }
        }
    }

    @Test
    fun leavingACoachsPageByBackSchedulesTheCoachReminder() {
        connectDeviceNetwork()
        logIn()
        // The shadow of the alarm manager, taken before launch so scheduled alarms can be read at
        // the end.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        launch(expected = "HomeScreen") { scenario ->
            // A coach's page by its route, which reaches the coach list's destination.
            scenario.onActivity { it.navController.navigate(Screens.CoachDetailsScreen("2", "Dev Mehta")) }
            awaitText("Teaches mobility and yoga.")
            // Back offers the sheet once the coach's most played activity, fetched by its own call, has loaded.
            compose.waitUntil(60_000) {
                Thread.sleep(20)
                var loaded = false
                scenario.onActivity {
                    // The parent of the current destination is the coach graph; its back stack
                    // entry owns the CoachViewModel the page uses, so ViewModelProvider returns
                    // that same instance.
                    val coachGraph = it.navController.getBackStackEntry(it.navController.currentDestination!!.parent!!.route!!)
                    // Loaded once the state holds the coach's most performed activity.
                    loaded = ViewModelProvider(coachGraph)[CoachViewModel::class.java].coachScreenState.value.mostPerformedCoachActivity != null
                }
                loaded
            }
            // Back reads the state the page last composed: the page recomposes with that activity first.
            compose.waitForIdle()
            // No alarm may exist before back is pressed.
            assertTrue(alarms.scheduledAlarms.isEmpty())
            // Back first offers the reminder's sheet; closing it leaves the page.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            awaitText("Start activity")
            // The scrim's own action: in the test's small window the sheet covers the scrim's centre.
            compose.onNodeWithContentDescription("Close sheet").performSemanticsAction(SemanticsActions.OnClick)
            // The sheet's hide animation runs on the frames and its delayed work on the main looper, which the wait advances.
            compose.waitUntil(60_000) {
                // Moves the Compose clock for the sheet's animation.
                compose.mainClock.advanceTimeBy(50)
                // Runs the main looper's delayed work scheduled during the hide, which the alarm
                // waits on.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                // Passes once the reminder's alarm has been scheduled.
                alarms.scheduledAlarms.isNotEmpty()
            }
        }
    }

    @Test
    fun aPremiumUsersUnlockedJourneyOpensItsIntroWhoseStartOpensTheJourney() {
        connectDeviceNetwork()
        session.server.makePaid(logIn().uuid!!, plan = 1)
        launch(expected = "HomeScreen") { scenario ->
            // Today's structure offers the journey card: the journey is unlocked, and a premium user sees its intro.
            scenario.awaitRoute { it.contains("JourneyIntroScreen") }
            // The journey flag is stored by the time the intro opens.
            assertTrue(app.dataPreferencesManager.isJourneyUnlocked)
            // Waits for exactly one Start node, since onNodeWithText fails when several match.
            compose.waitUntil(60_000) { Thread.sleep(20); compose.onAllNodesWithText("Start").fetchSemanticsNodes().size == 1 }
            compose.onNodeWithText("Start").performClick()
            scenario.awaitRoute { it.contains("JourneyScreen") }
            // The start of the journey is stored asynchronously after the tap.
            compose.waitUntil(60_000) { Thread.sleep(20); app.dataPreferencesManager.journeyStarted }
        }
    }

    @Test
    fun finishingAnActivityRunsTheWidgetAndProductHealthWorkers() {
        connectDeviceNetwork()
        logIn()
        // A past date, so finishing an activity schedules the workers; afterwards it must hold
        // today's date.
        app.dataPreferencesManager.workerScheduleDate = "2020/01/01"
        // Named as on a device, so WorkManager runs work in this process; its instance is made for this test's app.
        app.applicationInfo.processName = app.packageName
        // A WorkManager made for this app replaces the default one.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, app.workManagerConfiguration))
        try {
            launch(expected = "HomeScreen") { scenario ->
                scenario.onActivity { it.navController.navigate(Screens.PostActivity()) }
                awaitText("Finish")
                // The Finish button may lie below the fold, so it is scrolled into view before the
                // tap.
                compose.onNodeWithText("Finish").performScrollTo().performClick()
                scenario.awaitRoute { it.contains("HomeScreen") }
                // Waits until the widget worker's unique work has been enqueued.
                compose.waitUntil(60_000) { Thread.sleep(20); WorkManager.getInstance(app).getWorkInfosForUniqueWork("StreakWidgetWorker").get().isNotEmpty() }
            }
            assertEquals(getTodaysDate("yyyy/MM/dd"), app.dataPreferencesManager.workerScheduleDate)
            // The health worker's unique work has exactly one entry.
            assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("ProductHealthWorker").get().size)
        } finally {
            // Runs even when the test fails, so later tests do not reuse this WorkManager.
            WorkManagerImpl.setDelegate(null)
        }
    }

    @Test
    fun theWorkoutCommitmentsGiftPromptOpensTheReferralPageWithItsFaqStatsAndPayoutForm() {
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
            awaitText("How do I earn?")
            compose.onNodeWithText("My Referrals").performClick()
            awaitText("Referred: 0, premium: 0")
            // Clicked by its semantics action rather than a tap.
            compose.onNodeWithText("Payout details").performSemanticsAction(SemanticsActions.OnClick)
            scenario.awaitRoute { it.contains("CashRewardScreen") }
        }
    }

    @Test
    fun aUserWhoNeverPaidSeesTheFreeMembershipOnMySubscription() {
        connectDeviceNetwork()
        logIn()
        launch(expected = "HomeScreen") { scenario ->
            scenario.onActivity { it.navController.navigate(Screens.MySubscriptionMainScreen) }
            awaitText("Level Free Membership")
            // A user who never paid has no end date line.
            assertTrue(compose.onAllNodesWithText("Ended on", substring = true).fetchSemanticsNodes().isEmpty())
        }
    }

    @Test
    fun theSideMenuOpensFromTodayAndLeadsToTheAccount() {
        connectDeviceNetwork()
        logIn()
        launch(expected = "HomeScreen") { scenario ->
            compose.onNodeWithText("Menu").performClick()
            compose.onNodeWithText("My Account").performClick()
            scenario.awaitRoute { it.contains("AccountDeleteOptions") }
            compose.onNodeWithText("Pause my account").assertExists()
            compose.onNodeWithText("My profile").performClick()
            scenario.awaitRoute { it.contains("ProfileMainScreen") }
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: the drawer's last row lies above the bottom bar
    fun logoutFromTheSideMenuLandsOnOnboarding() {
        connectDeviceNetwork()
        logIn()
        launch(expected = "HomeScreen") { scenario ->
            compose.onNodeWithText("Menu").performClick()
            compose.onNodeWithText("Logout").performClick()
            awaitText("Log Out")
            compose.onNodeWithText("Log Out").performClick()
            scenario.awaitRoute { it.contains("OnbFirstInfoScreen") }
        }
        // Read after the scenario has closed; logout must have cleared the stored flag.
        assertFalse(app.dataPreferencesManager.loggedInPref)
    }

    @Test
    fun playerLinksAndTheMiniPlayersTapOpenTheirPlayersAfterLogin() {
        connectDeviceNetwork()
        // Builds a view intent for a level: link aimed at MainActivity.
        val link = { uri: String -> Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClassName(app, MainActivity::class.java.name) }
        // Reads a string argument of the current back stack entry, so a test can check what the
        // link passed to the player.
        val argument = { scenario: ActivityScenario<MainActivity>, name: String ->
            var value: String? = null
            scenario.onActivity { value = it.navController.currentBackStackEntry!!.arguments!!.getString(name) }
            value
        }
        // Signed out, a player's link goes through login first.
        launch(link("level://singlemeditationplayernav?activityId=3"), "OnbFirstInfoScreen")
        // Signed in from here, so the same link now opens its player.
        logIn()
        // The link's path fills the series player's arguments, and activityToPlayId comes through
        // as 2.
        launch(link("level://seriesmeditationplayernav/100/2/true/false/Link/Link/false"), "SeriesMeditationPlayer") {
            assertEquals("2", argument(it, "activityToPlayId"))
        }
        // The same link as when signed out, now reaching the single meditation player with its
        // activityId.
        launch(link("level://singlemeditationplayernav?activityId=3"), "MediationPlayer") { scenario ->
            assertEquals("3", argument(scenario, "activityId"))
            // The mini player's tap (level://musicplayer)
            scenario.onActivity { MainActivityMusicPlayerNavAction(it)() }
            scenario.awaitRoute { it.contains("MusicPlayerScreen") }
        }
    }

    @Test
    fun aCourseAdLinksCourseOpensAgainAtTheNextStart() {
        connectDeviceNetwork()
        // A stored course ad value alone decides the start, without sign-in.
        app.dataPreferencesManager.courseAdParam = "calm-course" // as the Meta ad's link left it (HomeViewModel.metaAdParamFound)
        launch(expected = "CourseAdDetailsScreen")
    }

    @Test
    fun insightsMyActivityLeadsToRemindersWhereOneIsSetThenDeletedFromItsEditPage() {
        connectDeviceNetwork()
        logIn()
        // Notification permission is granted before launch, so setting a reminder is allowed.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        launch(expected = "HomeScreen") { scenario ->
            compose.onNode(hasText("Insights") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
            awaitText("My Activity")
            compose.onNodeWithText("My Activity").performClick()
            compose.onNodeWithText("Reminders").performClick()
            scenario.awaitRoute { it.contains("ReminderListScreen") }
            compose.onNodeWithText("Add reminder").performClick()
            // The set button can lie below the fold, so it is scrolled into view first.
            compose.onNodeWithText("Set reminder").performScrollTo().performClick()
            awaitText("Once")
            compose.onNodeWithText("Once").performClick()
            awaitText("Edit reminder")
            compose.onNodeWithText("Delete reminder").performClick()
            compose.onNodeWithText("Delete").performClick()
            scenario.awaitRoute { it.contains("ReminderListScreen") }
            // The deleted reminder's entry must leave the list; this wait has no sleep and relies
            // on waitUntil's own rounds.
            compose.waitUntil(60_000) { compose.onAllNodesWithText("Once").fetchSemanticsNodes().isEmpty() }
        }
    }

    @Test
    fun aLaunchThatFindsTheBackendDownOpensTheServerFailurePage() {
        connectDeviceNetwork()
        logIn()
        session.server.failing += "v1/appActivity"
        launch(expected = "ServerFailureScreen")
    }

    @Test
    fun anAccountPastItsFirstDaysIsOfferedTheUpsellPageWhereADeclinedPurchaseEndsOnTheFailurePage() {
        connectDeviceNetwork()
        session.server.backdate(logIn().uuid!!, days = 5)
        logIn() // stores the account as the stand-in now holds it
        installPlayStoreBilling()
        launch(expected = "HomeScreen") { scenario ->
            awaitText("Tell me more")
            compose.onNodeWithText("Tell me more").performClick()
            scenario.awaitRoute { it.contains("UpsellPremiumScreen") }
            // The upsell page does not repeat the card's own button.
            compose.onNodeWithText("Tell me more").assertDoesNotExist()
            // The annual plan with the upsell's offer, as the store lists it.
            awaitText("EXTRA", substring = true)
            // The store declines the purchase.
            compose.onNodeWithText("Upgrade to Premium").performClick()
            scenario.awaitRoute { it.contains("PaymentFailureScreen") }
        }
    }

    @Test
    @Config(shadows = [RealTimeAudioTrack::class])
    fun musicLeftPlayingStaysInTheMiniPlayerWhosePauseAndNextActOnIt() {
        connectDeviceNetwork()
        logIn()
        launch(expected = "HomeScreen") { scenario ->
            val music = { var value: CurrentPlayingMusic? = null; scenario.onActivity { value = it.playerMusic.value }; value!! }
            // Opens the music player for the given activity id.
            scenario.onActivity { it.navController.navigate(Screens.MusicPlayerScreen(activityId = "5")) }
            // Waits until the named track is reported as playing.
            play { music().let { it.musicName == "Forest Rain" && it.isPlaying } }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            // Back leaves the player, and the track must keep playing in the mini player on Today.
            scenario.awaitRoute { it.contains("HomeScreen") }
            play { compose.onAllNodesWithText("Forest Rain").fetchSemanticsNodes().isNotEmpty() }
            // The button pauses a playing track and plays one that is not: on a loaded machine the clip can still be
            // loading (the player buffering, not playing), so it is pressed once the player plays with its buffer full.
            val player = { var value: ExoPlayer? = null; scenario.onActivity { value = LevelPlayerListener::class.java.getDeclaredField("exoPlayer").apply { isAccessible = true }.get(it.levelPlayerListener) as ExoPlayer }; value!! }
            // The player is reached through the listener's private exoPlayer field by reflection;
            // pressing only once it plays without loading keeps the press a pause.
            play { player().let { it.isPlaying && !it.isLoading } }
            compose.onNodeWithContentDescription("play_pause").performClick()
            // The pause shows in the activity's track state, while the mini player stays.
            play { !music().isPlaying }
            compose.onNodeWithText("Forest Rain").assertExists()
            // Next is Ocean Waves, a paid track: for this unpaid user the player stops and the mini player goes.
            compose.onNodeWithContentDescription("next").performClick()
            // The mini player goes once the next, paid track is refused.
            play { compose.onAllNodesWithText("Forest Rain").fetchSemanticsNodes().isEmpty() }
        }
    }

    /** Runs the app until [done], the device's clock moving on, so the player's progress reports come as they would. */
    private fun play(done: () -> Boolean) = compose.waitUntil(60_000) {
        // Moves the main looper's clock on 50 ms a round, so progress reports the player posts
        // there come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Real time for the player's own threads between rounds.
        Thread.sleep(20)
        done()
    }

    @Test
    fun offlineStartShowsTheNoInternetDialog() {
        logIn()
        ActivityScenario.launch(MainActivity::class.java).use {
            // No network was connected, so the start raises the dialog flag that the text below
            // belongs to.
            compose.waitUntil(60_000) { app.levelContext.isNotInternetAvailableDialogVisible.value }
            // The message's text, including its line break and typographic apostrophe, must match
            // exactly.
            compose.onNodeWithText("You’re not connected \nto the internet.").assertExists()
        }
    }

    @Test
    fun shortcutAndReminderIntentsOpenTheirScreens() {
        connectDeviceNetwork()
        logIn()
        // The shortcut's action alone picks the route; the check is a substring, so any route
        // containing Sleep passes.
        val shortcut = Intent(app, MainActivity::class.java).setAction("ShortcutSleep")
        launch(shortcut, "Sleep")
        // Reminder extras, all strings, that send the start to the details screen for that
        // activity.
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
        // Built as resolvedLinkIntent does, inline.
        val intent = Intent(Intent.ACTION_VIEW).setClassName(app, MainActivity::class.java.name)
        SafeParcelableSerializer.serializeToIntentExtra(
            DynamicLinkData(link, link, 0, 0L, Bundle(), null), intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA"
        )
        // Billing is installed before launch so the course page can attempt a purchase.
        installPlayStoreBilling()
        launch(intent, "CourseAdDetailsScreen") { scenario ->
            assertEquals("meta_ads", app.dataPreferencesManager.utmSource)
            assertEquals("calm-course", app.dataPreferencesManager.courseAdParam)
            // The buyer gives their details and signs up by code; the landing opens again, signed in, and the store declines.
            awaitText("Join now")
            compose.onNodeWithText("Join now").performClick()
            compose.onNodeWithText("Name").performTextInput("Ravi")
            compose.onNodeWithText("Email").performTextInput("course@example.com")
            compose.onNodeWithText("Phone (+91)").performTextInput("9876543210")
            compose.onNodeWithText("Continue").performClick()
            scenario.awaitRoute { it.contains("CourseDetailsOtpVerifyScreen") }
            compose.waitUntil(60_000) { session.server.log.any { it.startsWith("OTP for +919876543210") } }
            // The code is taken from the last logged line starting with that prefix: the text
            // after the colon and space, up to the next space.
            compose.onNodeWithText("Code").performTextInput(session.server.log.last { it.startsWith("OTP for ") }.substringAfter(": ").substringBefore(" "))
            compose.onNodeWithText("Verify").performClick()
            // Verification returns to the course page, now signed in.
            scenario.awaitRoute { it.contains("CourseAdDetailsScreen") }
            awaitText("Join now")
            compose.onNodeWithText("Join now").performClick()
            // The store declines the purchase, so the flow ends on the course's failure screen.
            scenario.awaitRoute { it.contains("CoursePurchaseFailedScreen") }
        }
    }
}
