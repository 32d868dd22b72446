/*
 * Plays sleep story 7 through the sleep player's effect, then uses TimerSelectionHandler twice to
 * set and then clear a five-minute timer. The SleepViewModel supplies the story and keeps the
 * chosen timer, the AudioViewModel plays it, and a MediaPlayerService built by Robolectric is
 * handed to the handler. Each handler is built from sleep.currentTimer as it stands, so the second
 * one sees the timer the first set and treats the same choice as clearing it.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.mutableStateOf
import androidx.datastore.core.DataStore
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.emptyFlow
import level.game.LevelApplication
import level.game.RealTimeAudioTrack
import level.game.feature_media_player.audio.data.MediaPlayerService
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.AudioStoppageTime
import level.game.level_core.domain.User
import level.game.utils.BackendViewModelTest
import level.game.utils.sleepPlayerActivityEffect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** J16: a sleep story plays in the sleep player, and a sleep timer is set and cleared on its timer screen. */
@RunWith(AndroidJUnit4::class)
// The story plays in time (its catalogue length), so the test sees it playing before its end.
@Config(shadows = [RealTimeAudioTrack::class])
class SleepTimerTest : BackendViewModelTest() {

    @Test
    fun sleepStoryPlaysAndItsTimerIsSetThenCleared() {
        val app = ApplicationProvider.getApplicationContext<LevelApplication>()
        // Emits no user and throws on any update; the EventHelper below is built on it.
        val users = object : DataStore<User> {
            override val data = emptyFlow<User>()
            override suspend fun updateData(transform: suspend (t: User) -> User): User = error("not used")
        }
        // The EventHelper the player effect needs, built from the application's own context and
        // preferences manager.
        val eventHelper = EventHelper(UserDataRepository(users), app, app.dataPreferencesManager, null)
        val sleep = viewModel(SleepViewModel::class.java)
        val player = viewModel(AudioViewModel::class.java)
        sleep.onEvent(SleepEvents.LoadSingleSleep("7"))
        awaitUntil("the sleep story") { sleep.activityToPlay.value != null }
        // Runs the player screen's effect directly, with states wrapping the loaded story and the
        // player's current audio state; this is what starts playback.
        sleepPlayerActivityEffect(
            player, app, mutableStateOf(sleep.activityToPlay.value), eventHelper, "Sleep", "Stories",
            app.levelContext, mutableStateOf(player.observableAudioState.value)
        )
        // Created after the effect and used only by the timer handlers.
        val service = Robolectric.buildService(MediaPlayerService::class.java).create().get()
        awaitUntil("playback") { player.isPlaying }
        assertEquals("The Sleepy Lighthouse", player.currentPlayingActivityName)

        // A timer is chosen on the timer screen; choosing the running one again clears it.
        val timerScreen = mutableStateOf(true)
        // Sends the handler's choice to the sleep view model, where currentTimer is kept.
        val onTimerSet: (AudioStoppageTime?) -> Unit = { sleep.onEvent(SleepEvents.OnTimerSet(it)) }
        // With no timer set, choosing FIVE_MINUTES stores it under the enum's name and closes the
        // timer screen.
        TimerSelectionHandler(sleep.currentTimer, onTimerSet, service, timerScreen, {}, app).invoke(AudioStoppageTime.FIVE_MINUTES)
        assertEquals("FIVE_MINUTES", sleep.currentTimer)
        assertFalse(timerScreen.value)

        // Reopened so the second choice can be seen to close it again.
        timerScreen.value = true
        // Rebuilt with currentTimer now FIVE_MINUTES: choosing the same value clears it to an
        // empty string.
        TimerSelectionHandler(sleep.currentTimer, onTimerSet, service, timerScreen, {}, app).invoke(AudioStoppageTime.FIVE_MINUTES)
        assertEquals("", sleep.currentTimer)
        assertFalse(timerScreen.value)
    }
}
