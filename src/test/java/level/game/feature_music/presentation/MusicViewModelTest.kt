/*
 * Drives MusicViewModel against the server that BackendViewModelTest holds. Each test posts screen
 * events to the view model and waits with awaitUntil until the observed state has filled in. It
 * then checks the loaded playlists, the track order a playlist starts with, and the playlists a
 * user began but did not finish.
 */
package level.game.feature_music.presentation

import androidx.test.ext.junit.runners.AndroidJUnit4
import level.game.StandInSession
import level.game.level_core.domain.ActivityResponse
import level.game.utils.BackendViewModelTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** J15: the music list loads from the stand-in and a playlist starts playing from its first track. */
@RunWith(AndroidJUnit4::class)
class MusicViewModelTest : BackendViewModelTest() {

    @Test
    fun musicListLoadsAndAPlaylistStartsFromItsFirstTrack() {
        val vm = viewModel(MusicViewModel::class.java)
        vm.onEvent(MusicScreenEvents.LoadMusicList)
        // Both lists are awaited together so that the assertions below never run against a state
        // in which only one of them has arrived.
        awaitUntil("the music list") { vm.musicScreenState.value.let { it.playlists.isNotEmpty() && it.recommendActivities.isNotEmpty() } }
        assertEquals(listOf("Nature"), vm.musicScreenState.value.playlists.map { it.name })
        // Nature is the only playlist and holds three tracks. The second test builds on this
        // count.
        assertEquals(3, vm.musicScreenState.value.playlists.single().totalSong)

        // Stays null until the callback runs, so the wait below can tell a callback that has not
        // fired yet from one that fired with an empty list.
        var played: List<ActivityResponse>? = null
        vm.onEvent(MusicScreenEvents.StartPlayingFromCategories("Nature") { played = it })
        // The callback and currentPlayedMusic are set separately, so the wait needs both before
        // either one is asserted.
        awaitUntil("the playlist") { played != null && vm.musicScreenState.value.currentPlayedMusic != null }
        assertEquals(listOf("Mountain Stream", "Forest Rain", "Ocean Waves"), played!!.map { it.name })
        assertEquals(15, vm.musicScreenState.value.currentPlayedMusic!!.id)
    }

    @Test
    fun aPlaylistBegunAndNotFinishedShowsUnderContinuePlaying() {
        // Logs in on the same server and completes activity 5 before the view model exists. Its
        // first load therefore already sees one finished track.
        StandInSession(server).apply { logIn("music@example.com"); call("v1/activityCompleted", mapOf("activity_id" to 5)) }
        val vm = viewModel(MusicViewModel::class.java)
        vm.onEvent(MusicScreenEvents.LoadMusicList)
        awaitUntil("the playlists to continue") { vm.musicScreenState.value.incompletePlaylists.isNotEmpty() }
        val nature = vm.musicScreenState.value.incompletePlaylists.single()
        // completedActivities is a Float: one finished track out of Nature's three gives 1f.
        assertEquals("Nature" to 1f, nature.category to nature.completedActivities)
    }
}
