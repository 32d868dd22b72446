/*
 * Holds everything the music screen shows as one immutable value: a loading flag, activities
 * grouped by category name, the playing and recommended activity, trending and playlist data, and
 * download and favourite status kept per Int key alongside the current activity's own flags.
 */
package level.game.feature_music.presentation

import level.game.feature_music.data.MusicPlaylistItem
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.CategoryDetails
import level.game.level_core.data.ContinuedCategory
import level.game.level_core.domain.ActivityResponse

/**
 * Every field has a default, so MusicScreenState() is a not-loading state with empty collections,
 * blank category strings and no selection; copy() replaces chosen fields and keeps the rest.
 */
data class MusicScreenState(
    val isLoading: Boolean = false,
    val categoryToMusicMap : Map<String,List<ActivityResponse>> = emptyMap(),
    val selectedCategory : String = "",
    val selectedCategoryUrl : String = "",
    val currentPlayedMusic : ActivityResponse? = null,
    val isCurrentActivityFavorite : Boolean = false,
    val currentActivityDownloadProgress : DownloadProgress = DownloadProgress.NotDownloaded,
    val recommendActivities : List<ActivityResponse> = emptyList(),
    val currentRecommendedActivity : ActivityResponse? = null,

    val incompletePlaylists : List<ContinuedCategory> =  emptyList(),
    val categoryActivities : List<ActivityResponse> = emptyList(),

    val currentTrendingItem : CategoryDetails? = null,
    val activitiesForTrendingItem : List<ActivityResponse> = emptyList(),
    val categories : List<String> = emptyList(),
    val playlists : List<MusicPlaylistItem> = emptyList(),

    val isBottomPlayerHidden : Boolean = false,
    val downloadMap : Map<Int,DownloadProgress> = emptyMap(),
    val favouriteMap : Map<Int,Boolean> = emptyMap()
)
