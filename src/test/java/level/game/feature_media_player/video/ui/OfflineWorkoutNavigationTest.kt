/*
 * Follows a workout from download to a completion kept offline. BodySectionViewModel starts the
 * download, Robolectric's DownloadManager shadow marks it successful and a broadcast announces it,
 * and the test writes the video's bytes to the path getFilePath gives, since no real download
 * takes place. The downloads and workout player graphs are then shown, the listed workout and its
 * Start Workout button are clicked, and the VideoPlayerViewModel of the player's back-stack entry
 * is driven to its end. The outcome is read from the offline repository and from the server log,
 * so the completion must be stored on the device and never sent as activityCompleted.
 */
package level.game.feature_media_player.video.ui

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.getFilePath
import level.game.utils.BackendViewModelTest
import level.game.utils.downloadsNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J18 offline: a downloaded workout opened from My downloads plays the stored file, and its completion is kept on the device. */
@RunWith(AndroidJUnit4::class)
class OfflineWorkoutNavigationTest : BackendViewModelTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aDownloadedWorkoutPlaysFromStorageAndItsCompletionIsKeptOffline() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Downloaded from its details page; the device's download manager finishes the file and says so.
        val body = viewModel(BodySectionViewModel::class.java)
        // Workout 9 is loaded first so the download has a workout to act on and its name and URL
        // can be read.
        body.onEvent(BodySectionEvents.GetSingleWorkoutData("9"))
        awaitUntil("the workout") { body.singleWorkoutScreenState.value.singleWorkoutData?.workout != null }
        val workout = body.singleWorkoutScreenState.value.singleWorkoutData!!.workout!!
        body.onEvent(BodySectionEvents.StartDownloadImmediately(context))
        val downloads = shadowOf(context.getSystemService(DownloadManager::class.java))
        // The shadow records each enqueued request; a count of one means the download was handed
        // to DownloadManager.
        awaitUntil("the download") { downloads.requestCount == 1 }
        // The request is looked up by id 0, the same id the completion broadcast names.
        shadowOf(downloads.getRequest(0L)).setStatus(DownloadManager.STATUS_SUCCESSFUL)
        context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L))
        // Written where getFilePath places workout 9 of Body, so the offline screens find it; its
        // bytes are fetched from the workout's activityUrl.
        val file = File(getFilePath(workout.name!!, "9", "Body", context))
        file.parentFile!!.mkdirs()
        file.writeBytes(URL(workout.activityUrl).readBytes())

        // Both graphs are registered on one navController so the downloads list can navigate into
        // the offline player routes.
        showGraph(Screens.DownloadsNavigation(activityType = 1)) { downloadsNavigation(navController, it); workoutVideoPlayerNavigation(it, navController) }
        awaitUntil("the listed download") { compose.onAllNodesWithText("Sun Salutation").fetchSemanticsNodes().isNotEmpty() }
        // Robolectric's window is smaller than the screens, so the card and the button take their click action directly.
        compose.onAllNodesWithText("Sun Salutation").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        awaitUntil("the offline details") { compose.onAllNodesWithText("Start Workout").fetchSemanticsNodes().isNotEmpty() }
        // Matches a clickable node that has the text or contains it and takes the last match, so
        // the button is clicked whether its click action sits on the text or around it.
        compose.onAllNodes(hasClickAction() and (hasText("Start Workout") or hasAnyDescendant(hasText("Start Workout")))).onLast().performSemanticsAction(SemanticsActions.OnClick)
        // After the start animation, the player plays the stored file.
        awaitUntil("the player") { compose.waitForIdle(); navController.currentDestination!!.hasRoute<Screens.OfflineWorkoutPlayer>() }
        // Taken from the player's back-stack entry, so it returns the view model already stored
        // for that entry rather than a new one.
        val player = ViewModelProvider(navController.currentBackStackEntry!!)[VideoPlayerViewModel::class.java]
        // Passes only once the player's item is the local file's URI, not a streamed URL.
        awaitUntil("the stored file") { player.player.currentMediaItem?.localConfiguration?.uri == Uri.fromFile(file) }

        // The player's position reaches the end: the completion is kept offline, not reported, and the end leads back.
        compose.runOnIdle { player.calculateProgressValue(900_000, 900_000) }
        // waitForIdle inside the check lets the navigation that follows the end settle before the
        // route is read.
        awaitUntil("the details again") { compose.waitForIdle(); navController.currentDestination!!.hasRoute<Screens.OfflineWorkoutDetailsScreen>() }
        // first() takes the current list from the flow, and single() fails unless exactly one
        // completion was kept.
        val kept = runBlocking { player.commonOfflineRepo.getAllOfflineCompletedActivities().first() }.single()
        assertEquals(listOf("9", 1, 20), listOf(kept.meditationId, kept.activityType, kept.xpPoints))
        // No completion call may reach the server, since this one is kept offline.
        assertFalse(server.log.any { "v1/activityCompleted" in it })
    }
}
