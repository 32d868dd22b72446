/*
 * Hands the started event's music to the activity data repository's update.
 */
package level.game.feature_music.presentation

internal suspend fun MusicViewModel.updateStartedMusicData (event : MusicScreenEvents.StartPlaying){
    activityDataRepository.updateData(event.music)
}
