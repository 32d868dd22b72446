/*
 * Tests the series meditation player two ways against the backend server that BackendViewModelTest
 * starts. The first test loads series 100 into a Hilt-made MeditationViewModel, then calls
 * seriesMeditationAutoPlay with an AudioViewModel from the same activity. It waits until that
 * player is playing and checks which item it plays. The second shows the player's nav graph at
 * series 100, scrolls to the Quiet Mind episode, taps it and expects navigation to PaymentParent.
 * Both poll with awaitUntil, which keeps running the main looper while the IO work finishes on
 * other threads.
 */
package level.game.utils

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.datastore.core.DataStore
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.compose.composable
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import level.game.RealTimeAudioTrack
import level.game.LevelApplication
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.constants.Screens
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** J14: the series player loads the stand-in's series and plays the item it was opened at. */
@RunWith(AndroidJUnit4::class)
// The clip plays in time (its catalogue length), so the test sees it playing before its end.
@Config(shadows = [RealTimeAudioTrack::class])
class SeriesMeditationPlayerTest : BackendViewModelTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun seriesPlayerPlaysTheItemAtItsStartIndex() {
        val app = ApplicationProvider.getApplicationContext<LevelApplication>()
        val mind = viewModel(MeditationViewModel::class.java)
        // The second call reuses the running scenario, so both view models come from one activity.
        val player = viewModel(AudioViewModel::class.java)
        mind.onEvent(MeditationScreenEvents.LoadSeriesMeditation("100", "0", false, false))
        // The series must be loaded, with its two items, before the autoplay below can pick from
        // it.
        awaitUntil("the series") { mind.meditationDetailsUiState.value.seriesData.size == 2 }

        // A DataStore with no user whose updateData throws, the same shape showGraph builds.
        val users = object : DataStore<User> {
            override val data = emptyFlow<User>()
            override suspend fun updateData(transform: suspend (t: User) -> User): User = error("not used")
        }
        val eventHelper = EventHelper(UserDataRepository(users), app, app.dataPreferencesManager, null)
        // runBlocking only waits for the suspend call itself. Playback starts asynchronously and
        // is awaited below.
        runBlocking {
            seriesMeditationAutoPlay(
                mind, "0", eventHelper, "Mind", "Series", 1, app.levelContext, player, app, "100",
                mutableStateOf(mind.meditationDetailsUiState.value), mutableStateOf(true)
            )
        }
        awaitUntil("playback") { player.isPlaying }
        // Quiet Mind must be the name both in the meditation view model's pick and in the player,
        // so the two agree on what plays.
        assertEquals("Quiet Mind", mind.activityToPlay.value?.name)
        assertEquals("Quiet Mind", player.currentPlayingActivityName)
        assertEquals("100", player.currentPlayingSeriesId)
    }

    @Test
    fun aLockedEpisodeTappedByAFreeUserOpensThePlans() {
        // Created first so the scenario exists, since showGraph draws on that activity.
        viewModel(MeditationViewModel::class.java)
        showGraph(Screens.SeriesMeditationPlayer("100", "1")) {
            seriesMeditationPlayerNavigation(it, navController)
            // An empty PaymentParent destination gives the navigation a target whose route the
            // test can detect.
            composable<Screens.PaymentParent> {}
        }
        val episode = hasText("Quiet Mind") and hasClickAction()
        // The episodes lie below the player, in the page's list.
        awaitUntil("the series' page") { compose.waitForIdle(); compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
        // Scrolls the first scrollable container until the episode node is composed, because the
        // click needs that node to exist.
        compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(episode)
        // The click is sent as a semantics action rather than a touch.
        compose.onNode(episode).performSemanticsAction(SemanticsActions.OnClick)
        // Reaching PaymentParent shows that the locked episode sent a free user to the plans.
        awaitUntil("the plans") { compose.waitForIdle(); navController.currentDestination!!.hasRoute<Screens.PaymentParent>() }
    }
}
