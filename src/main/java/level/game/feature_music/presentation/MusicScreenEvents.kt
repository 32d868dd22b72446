/*
 * Defines the closed set of events the music screen can raise, as a sealed interface so that a
 * `when` over them can be exhaustive. Most events carry an ActivityResponse, an id or a query.
 * Several also carry an Android Context or callback lambdas, which let the handler report back,
 * for example by passing a list of activities to start a player.
 */
package level.game.feature_music.presentation

import android.content.Context
import level.game.level_core.domain.ActivityResponse

sealed interface MusicScreenEvents {
    data class UpdateLastPlayedActivity(val activityId: String) : MusicScreenEvents
     /**
      * Because startPlayer is a lambda, two StartPlaying values with the same track are equal only
      * if they hold the same lambda instance.
      */
     data class StartPlaying(
         val activityId: String = "",
         val music: ActivityResponse,
         val loadPlaylist: Boolean,
         val startPlayer: (List<ActivityResponse>) -> Unit,
     ) : MusicScreenEvents

     data class OnSearchTextChanged(val searchQuery: String) : MusicScreenEvents

     data object LoadMusicList : MusicScreenEvents

     data class  OnMusicCategoryChanged(val category: String) : MusicScreenEvents

     /**
      * The handler can report back through three callbacks: two take an Int, and notAPremiumUser
      * takes nothing.
      */
     data class OnDownloadMusic(
         val music: ActivityResponse,
         val context : Context,
         val onLimitExhausted: (Int) -> Unit,
         val onFirstDownload: (Int) -> Unit,
         val notAPremiumUser: () -> Unit
     ) : MusicScreenEvents

     data class OnDeleteCLicked(
         val context: Context,
         val activityResponse: ActivityResponse? = null
     ) : MusicScreenEvents

     data class OnFavoriteToggle(val music: ActivityResponse) : MusicScreenEvents

     data class UpdateCurrentPlayingMusic(val music : ActivityResponse) : MusicScreenEvents
     data class StartDownloadImmediately(val music : ActivityResponse, val context : Context) : MusicScreenEvents

      data object HideBottomPLayer : MusicScreenEvents
      data class CheckIfActivityIsFavorite(val musicId: Int) : MusicScreenEvents
     data class CheckFavourite(val music: ActivityResponse) : MusicScreenEvents
    data class GetActivitiesFromCategory(val category: String) : MusicScreenEvents
    data class OnCurrentRecommendationChanged(val index: Int) : MusicScreenEvents
    data class ShareMusic(val context: Context, val activity: ActivityResponse? = null) : MusicScreenEvents
    data class StartPlayingFromCategories(val category: String, val startPlaying:(List<ActivityResponse>)->Unit) : MusicScreenEvents

}
