/*
 * Starts playback in one of two ways. With an activity id, it fetches that activity's details,
 * stores them as the current music, loads its category's activities into the shared playlist and
 * passes the playlist to the event's player callback. With no id, it plays the event's music
 * directly, optionally filling the playlist first, and then records the started music in a
 * launched coroutine.
 */
package level.game.feature_music.presentation

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.level_core.networking.Status

internal suspend fun MusicViewModel.onEventStartPlaying(
    coroutineScope: CoroutineScope,
    event: MusicScreenEvents.StartPlaying
) {

    if (event.activityId.isNotEmpty()) {

        val jwtToken = jwtBuilder.createJwt(
            mapOf(
                "activity_id" to event.activityId,
                "activity_type" to 3
            )
        )

        val resource = musicRepo.getSingleMusicDetails(jwtToken)

        if (resource.status == Status.SUCCESS) {

            val confirmedActivity = resource.data!!.data
            Log.d("MusicViewModel", "StartPlaying: $confirmedActivity")
            updateCurrentPlayingMusicState(confirmedActivity)

            // A null lookup keeps the previous categoryActivities, and that list is still appended
            // below.
            getActivitiesForCategory(confirmedActivity.category ?: "")?.let { categoryResponse ->
                _musicScreenState.update { it.copy(categoryActivities = categoryResponse.data) }
            }

            // This function appends without clearing the playlist first.
            currentlyPlayingPlaylist.addAll(_musicScreenState.value.categoryActivities)
            event.startPlayer.invoke(currentlyPlayingPlaylist.toList())
        }
    } else {
        // Optionally fill the playlist from the music's category before playing it
        if (event.loadPlaylist) {
            getActivitiesForCategory(event.music.category ?: "")?.let {
                // A null or empty result leaves the earlier category list in place.
                if (!it.data.isNullOrEmpty()){
                    _musicScreenState.update { it1 -> it1.copy(categoryActivities = it.data) }
                }
            }

            currentlyPlayingPlaylist.addAll(_musicScreenState.value.categoryActivities)
        }
        Log.d("MusicViewModel", "StartPlaying else: ${event.music}")
        updateCurrentPlayingMusicState(event.music)
        coroutineScope.launch {
            updateStartedMusicData(event)
        }
    }


}
