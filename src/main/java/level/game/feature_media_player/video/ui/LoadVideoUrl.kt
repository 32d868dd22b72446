/*
 * Prepares the view model to play one activity video. It records the activity's metadata in view
 * model state, optionally sets up casting, and queues the media item on the player listener. When
 * a downloaded copy exists under the app's external files directory, it plays that file instead of
 * the remote URL. The stored fields (activityId, activityType, activityXp, imFrom, subSection,
 * currentPlayingVideoUrl) are the ones the 70 percent checks later read.
 */
package level.game.feature_media_player.video.ui

import android.content.Context
import android.net.Uri

import androidx.media3.cast.CastPlayer
import androidx.media3.common.MediaItem
import androidx.media3.ui.PlayerView
import androidx.mediarouter.app.MediaRouteButton

import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext

import java.io.File

import level.game.level_core.extensions.removeSpecialChars

suspend fun VideoPlayerViewModel.loadVideoUrl(
    isFromDownloads: Boolean,
    playerView: PlayerView?,
    currActivityCat: String,
    currActivityName: String,
    currCoachName: String,
    currActivityType: String,
    context: Context,
    currActivityId: String,
    videoUrlCast: String,
    currActivityXp: String,
    imFrom: String,
    subSection: String,
    castButton: MediaRouteButton?,
) {
    // This flag is only ever set to true here, never cleared.
    if (isFromDownloads) {
        isPlayingFromDownloads = true
    }
    if (playerView != null) {
        currentWorkoutCategory = currActivityCat
        currentWorkoutName = currActivityName
        currentCoachName = currCoachName
        // Casting is set up only for type "1" and only when a player view is given. The cast
        // player is built once the shared CastContext resolves, and failures are ignored.
        if (currActivityType == "1") {
            CastContext.getSharedInstance(context) { }
                .addOnSuccessListener { castContext ->
                    this.castContext = castContext
                    castPlayer = CastPlayer(this.castContext)
                    initCastPlayer()
                }
                .addOnFailureListener { }
        }
    }
    // Play the downloaded copy when it exists
    val filePath =
        "${File(context.getExternalFilesDir("LevelApp"), "Body").absolutePath}/${
            currActivityName.removeSpecialChars()
        }_${currActivityId}.mp4"
    // The path is the activity name with special characters removed, then an underscore and the
    // id, inside the Body folder.
    val video = File(filePath).exists()
    currentPlayingVideoUrl = videoUrlCast
    activityXp = currActivityXp
    activityId = currActivityId
    activityType = currActivityType
    this.imFrom = imFrom
    this.subSection = subSection
    castButton?.let {
        CastButtonFactory.setUpMediaRouteButton(context, it)
    }
    savedStateHandle["videoUrl"] = videoUrlCast
    // The cast URL is still stored even when the local file is the one that plays.
    val mediaItem = MediaItem.fromUri(if (video) Uri.fromFile(File(filePath)).toString() else videoUrlCast)
    playerListener.addMediaItem(mediaItem)
    startObservingState()
}
