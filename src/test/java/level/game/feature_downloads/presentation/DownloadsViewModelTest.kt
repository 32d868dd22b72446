/*
 * Follows one paid user's download from start to deletion. SearchViewModel finds the activity and
 * FavouritesViewModel starts its download. Robolectric's download manager is then marked done,
 * DownloadsViewModel lists the activity, MeditationViewModel and AudioViewModel play it from the
 * file, and DownloadsViewModel deletes it. Each view model comes from its own HiltPreviewActivity,
 * so they share only what the app stores, not in-memory state. The count of audio requests in the
 * server log is taken before playback and compared after it, to show that no audio was fetched.
 */
package level.game.feature_downloads.presentation

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.core.net.toUri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import level.game.RealTimeAudioTrack
import level.game.StandInSession
import level.game.awaitMain
import level.game.feature_favourites.presentation.FavouritesViewModel
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.feature_search.presentaion.SearchViewModel
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.extensions.getFilePath
import level.game.makePaid
import level.game.utils.HiltPreviewActivity
import level.game.utils.playDownloadedMeditation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** J29: an activity a paid user downloads through the app's DownloadHelper is listed in My downloads, played offline and deleted there. */
@RunWith(AndroidJUnit4::class)
// The player plays the clip in time, as on a device, so its start is seen before its end.
@Config(shadows = [RealTimeAudioTrack::class])
class DownloadsViewModelTest {
    private val standIn = StandInSession()

    @After
    fun tearDown() = standIn.close()

    /**
     * Each call launches a fresh activity and returns a view model scoped to it.
     */
    private inline fun <reified T : ViewModel> viewModel(): T {
        lateinit var vm: T
        ActivityScenario.launch(HiltPreviewActivity::class.java).onActivity { vm = ViewModelProvider(it)[T::class.java] }
        return vm
    }

    @Test
    fun aDownloadedActivityIsListedThenDeleted() {
        // A paid user, whom the app's download check lets download.
        standIn.server.makePaid(standIn.logIn("downloads@example.com").uuid!!)
        standIn.logIn("downloads@example.com")
        val search = viewModel<SearchViewModel>()
        search.onCategorySelected("Focus")
        awaitMain { search.searchResults.value.isNotEmpty() }
        // single() twice: exactly one result group, holding exactly one activity.
        val activity = search.searchResults.value.single().data.single()

        val context = ApplicationProvider.getApplicationContext<Context>()
        // Any of the three failure callbacks ends the test.
        viewModel<FavouritesViewModel>().startDownload(activity, context, { fail("limit exhausted") }, { fail("first download") }, { fail("not a premium user") })
        // The device's download manager finishes the file and says so.
        val downloadManager = shadowOf(context.getSystemService(DownloadManager::class.java))
        // Waits until the app has enqueued its one request.
        awaitMain { downloadManager.requestCount == 1 }
        shadowOf(downloadManager.getRequest(0L)).setStatus(DownloadManager.STATUS_SUCCESSFUL)
        // The broadcast carries the same id 0 as the request marked successful, as a finished
        // download would.
        context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L))

        val downloads = viewModel<DownloadsViewModel>()
        downloads.getDownloadedItems(2)
        awaitMain { downloads.downloadsScreenState.value.downloadedItemCategorised.isNotEmpty() }
        val state = downloads.downloadsScreenState.value
        assertEquals("Meditation", state.selectedCategory)
        assertEquals(listOf("Deep Focus"), state.downloadedItemCategorised.values.flatten().map { it.downloadedActivity.name })

        // Played from the list, it plays offline from the downloaded file (which the device's download
        // manager writes; Robolectric's only marks the download done).
        val file = File(getFilePath(activity.name!!, activity.id.toString(), "Mind", context))
        file.parentFile!!.mkdirs()
        file.writeBytes(URL(activity.activityUrl).readBytes())
        // Audio requests served so far; the count after playback must be the same.
        val served = standIn.server.log.count { it.startsWith("audio") }
        downloads.onEvent(DownloadScreenEvents.OnActivityPlayed(activity))
        val mind = viewModel<MeditationViewModel>()
        // runBlocking returns once this suspending call ends.
        runBlocking { playDownloadedMeditation(mind, mutableStateOf(downloads.activityToPlay.value)) }
        awaitMain { mind.meditationDetailsUiState.value.singleMeditationDownloadState == DownloadProgress.DownloadFinished }
        val player = viewModel<AudioViewModel>()
        player.loadActivityData(mind.activityToPlay.value!!, context, isFromDownloads = true, _imFrom = "My Download", _subSection = "Meditation")
        assertEquals(file.toUri().toString(), player.currentSelectedAudio.trackUrl)
        // Either state passes, since a short clip may end before the check sees it playing.
        awaitMain { player.isPlaying || player.isEnded }
        assertEquals(served, standIn.server.log.count { it.startsWith("audio") })

        downloads.onEvent(DownloadScreenEvents.AddItemToDeleteList(activity))
        downloads.onEvent(DownloadScreenEvents.DeleteTheItems)
        // The list empties once the delete is done.
        awaitMain { downloads.downloadsScreenState.value.downloadedItemCategorised.isEmpty() }
    }
}
