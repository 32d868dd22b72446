package level.game.feature_media_player.audio.presentation

import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.RealTimeAudioTrack
import level.game.feature_media_player.common.LevelPlayerListener
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.utils.BackendViewModelTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** J14: a meditation chosen in Mind plays through the app's player from the audio the stand-in serves. */
@RunWith(AndroidJUnit4::class)
// The clip plays in time (its catalogue length), so the test sees it playing before its end.
@Config(shadows = [RealTimeAudioTrack::class])
class AudioViewModelTest : BackendViewModelTest() {

    @Test
    fun chosenMeditationPlaysAndPauses() {
        val mind = viewModel(MeditationViewModel::class.java)
        mind.onEvent(MeditationScreenEvents.LoadSingleMeditation("3"))
        awaitUntil("the meditation") { mind.activityToPlay.value != null }
        val meditation = mind.activityToPlay.value!!

        val player = viewModel(AudioViewModel::class.java)
        player.loadActivityData(meditation, ApplicationProvider.getApplicationContext(), _imFrom = "Mind", _subSection = "test")
        awaitUntil("playback") { player.isPlaying && player.duration > 0 }
        assertEquals("3", player.currentSelectedAudio.trackId)
        assertEquals("Deep Focus", player.currentPlayingActivityName)
        assertTrue("audio deep-focus.wav" in server.log)
        // The clip runs the catalogue's 900 seconds, so the session lasts past a pause.
        assertEquals(900_000L, player.duration)

        // The same button plays a clip that is still loading (the player buffering): it pauses once the buffer is full.
        val exoPlayer = LevelPlayerListener::class.java.getDeclaredField("exoPlayer").apply { isAccessible = true }.get(player.levelPlayer) as ExoPlayer
        awaitUntil("a full buffer") { exoPlayer.isPlaying && !exoPlayer.isLoading }
        player.playOrPause()
        awaitUntil("the pause") { !player.isPlaying }
    }

    @Test
    fun aMeditationPlayedAFewSecondsIsNotCompleted() {
        val mind = viewModel(MeditationViewModel::class.java)
        mind.onEvent(MeditationScreenEvents.LoadSingleMeditation("3"))
        awaitUntil("the meditation") { mind.activityToPlay.value != null }
        val player = viewModel(AudioViewModel::class.java)
        player.loadActivityData(mind.activityToPlay.value!!, ApplicationProvider.getApplicationContext(), _imFrom = "Mind", _subSection = "test")
        // About 3 s of its 900 s: the checks made while it buffered (its length not yet known) have run.
        awaitUntil("a few seconds of play") { player.progress > 0.3f }
        assertFalse(player.isCompletedApiCalled)
    }
}
