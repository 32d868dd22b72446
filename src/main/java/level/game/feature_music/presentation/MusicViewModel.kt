/*
 * Holds the state of the music screen and turns each MusicScreenEvents value into work launched in
 * viewModelScope, so the caller of onEvent never waits. Results go into one MusicScreenState flow
 * through update-and-copy. The UI reads it through the read-only musicScreenState. Alongside that
 * flow sit three plain collections: the current playlist, a per-id download map and an observable
 * favourite map for trending items. Category fetches go through getActivitiesForCategory. That
 * method signs its request with a JWT built from the parameters. updateCurrentPlayingMusicState
 * refreshes the favourite and download flags whenever the playing item changes.
 */
package level.game.feature_music.presentation

import android.util.Log
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_music.domain.MusicRepo
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.ActivityDataRepository
import level.game.level_core.data.CategoryItems
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.DownloadHelper
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.networking.Status
import level.game.level_core.use_cases.ActivityFavoriteUseCase

/**
 * Hilt supplies every dependency. Several are internal rather than private so that the helper
 * functions and the collector, which get this view model as an argument, can reach the repository,
 * the download helper and the state.
 */
@HiltViewModel
class MusicViewModel @Inject constructor(
    private val eventHelper: EventHelper,
    internal val musicRepo: MusicRepo,
    internal val jwtBuilder: JwtBuilder,
    private val activityFavoriteUseCase: ActivityFavoriteUseCase,
    internal val downloadHelper: DownloadHelper,
    internal val activityDataRepository: ActivityDataRepository,
    private val urlShareHelper: UrlShareHelper,
    private val dataPreferencesManager: DataPreferencesManager,
    private val userDataRepository: UserDataRepository,
) : ViewModel() {

    /**
     * A public MutableStateFlow, so code outside this class can both read and replace the last
     * played item; it starts as a default ActivityResponse rather than null.
     */
    val lastPlayedMusic = MutableStateFlow(ActivityResponse())

    /**
     * The single writable source of screen state. Every change goes through update with copy, so
     * collectors always receive a whole new MusicScreenState and never a partly changed one.
     */
    internal val _musicScreenState = MutableStateFlow(MusicScreenState())
    val musicScreenState: StateFlow<MusicScreenState> = _musicScreenState.asStateFlow()


    /**
     * mutableSetOf keeps insertion order, so first() is the earliest item added, and re-adding an
     * item equal to one already present does not create a duplicate.
     */
    val currentlyPlayingPlaylist = mutableSetOf<ActivityResponse>()
    /**
     * Keyed by activity id. It is a plain map, so writes to it do not notify Compose or any flow
     * collector.
     */
    val musicIdToDownloadStateMap = mutableMapOf<Int, DownloadProgress>()

    // favourite state of trending items
    val trendingItemsFavoriteMap: SnapshotStateMap<Int, Boolean> = mutableStateMapOf<Int, Boolean>()

    /**
     * Each branch starts its own coroutine and returns at once. Two events sent back to back may
     * therefore finish in either order, and all pending work stops when the view model is cleared.
     */
    fun onEvent(event: MusicScreenEvents) {
        when (event) {
            is MusicScreenEvents.LoadMusicList -> {
                viewModelScope.launch {
                    // The seven loaders run concurrently as children of one coroutine, so an
                    // uncaught failure in one cancels the others still running.
                    launch { onEvent1_1(this@MusicViewModel) }
                    launch { onEvent1_2(this@MusicViewModel) }
                    launch { onEvent1_3(this@MusicViewModel) }
                    launch { onEvent1_4(this@MusicViewModel) }
                    launch { onEvent1_5(this@MusicViewModel) }
                    launch { onEvent1_6(this@MusicViewModel) }
                    launch { onEvent1_7(this@MusicViewModel) }
                }
            }

            is MusicScreenEvents.GetActivitiesFromCategory -> {
                // If the fetch returns null, categoryActivities keeps its previous value, and that
                // older list is still merged into the playlist below.
                viewModelScope.launch {
                    // make an api call and get activities present in the category and store it in _musicScreenState.categoryActivities
                    val categoryItemsOfActivity =
                        getActivitiesForCategory(event.category)
                    if (categoryItemsOfActivity != null) {
                        _musicScreenState.update {
                            it.copy(categoryActivities = categoryItemsOfActivity.data)
                        }

                    }
                    // Items are appended without clearing, so the playlist grows across
                    // categories, unlike StartPlayingFromCategories, which replaces it.
                    currentlyPlayingPlaylist.apply {
                        addAll(_musicScreenState.value.categoryActivities)
                    }

                    // initial download state of every playlist item
                    val idToDownloadState = currentlyPlayingPlaylist.associate {
                        Pair(
                            it.id,
                            if (downloadHelper.getInitialDownloadState(it.id) == null) DownloadProgress.NotDownloaded else DownloadProgress.DownloadFinished
                        )
                    }

                    // The new map replaces downloadMap entirely, and isLoading is cleared even
                    // when the category fetch failed.
                    _musicScreenState.update {
                        it.copy(
                            isLoading = false,
                            downloadMap = idToDownloadState
                        )
                    }
                }
            }


            is MusicScreenEvents.OnSearchTextChanged -> {
                viewModelScope.launch {
                    val paramMap = mapOf<String, Any>()
                    val jwtToken = jwtBuilder.createJwt(paramMap)
                }
            }


            is MusicScreenEvents.OnMusicCategoryChanged -> {
                viewModelScope.launch {
                    val paramMap = mapOf<String, Any>()
                    val jwtToken = jwtBuilder.createJwt(paramMap)
                }
            }


            is MusicScreenEvents.UpdateCurrentPlayingMusic -> {
                // currentPlayedMusic is set here and then set again, together with its flags, by
                // the coroutine that updateCurrentPlayingMusicState launches.
                viewModelScope.launch {
                    _musicScreenState.update {
                        it.copy(currentPlayedMusic = event.music)
                    }

                    Log.d("MusicViewModel updatecurrent", "UpdateCurrentPlayingMusic: ${event.music}")

                    // checks whether the music is favourite and downloaded
                    updateCurrentPlayingMusicState(event.music)
                }
            }


            is MusicScreenEvents.StartPlaying -> {
                viewModelScope.launch {
                    onEventStartPlaying(this, event)
                }

            }

            is MusicScreenEvents.UpdateLastPlayedActivity -> {
                viewModelScope.launch {
                    onEvent7(event,this@MusicViewModel)
                }
            }

            is MusicScreenEvents.StartPlayingFromCategories -> {
                //get activities from category and then start playing the first item
                viewModelScope.launch {
                    // A failed fetch (null) ends this branch quietly: no state change, no playlist
                    // change, no playback callback.
                    val categoryItems = getActivitiesForCategory(event.category)
                    if (categoryItems != null) {
                        _musicScreenState.update {
                            it.copy(categoryActivities = categoryItems.data)
                        }

                        // An empty category returns before the playlist is cleared, so whatever
                        // was queued before stays in place.
                        if (_musicScreenState.value.categoryActivities.isEmpty()) {
                            return@launch

                        } else {
                            currentlyPlayingPlaylist.apply {
                                clear()
                                addAll(_musicScreenState.value.categoryActivities)
                            }
                            // The playlist now holds the chosen category alone, so first() is
                            // its first item.
                            updateCurrentPlayingMusicState(currentlyPlayingPlaylist.first())
                            Log.d(
                                "MusicViewModel",
                                "StartPlayingFromCategories: ${currentlyPlayingPlaylist.first()}"
                            )
                            // toList hands the callback a separate list, so later changes to the
                            // set do not alter what the player received.
                            event.startPlaying(
                                currentlyPlayingPlaylist.toList()

                            )
                        }

                    }
                }

            }

            is MusicScreenEvents.OnDownloadMusic -> {
                viewModelScope.launch {
                    // Only CanDownload starts a download. The other three known outcomes are
                    // forwarded to the event's callbacks, and any other result is ignored.
                    val downloadResponse = downloadHelper.getCanDownloadResponse()
                    Log.d("MusicViewModel", "OnDownloadMusic: $downloadResponse")
                    when (downloadResponse) {
                        DownloadAvailabilityOptions.NotAPremiumUser -> {
                            event.notAPremiumUser()
                        }

                        is DownloadAvailabilityOptions.LimitExhausted -> {
                            event.onLimitExhausted(downloadResponse.count)
                        }

                        is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
                            event.onFirstDownload(downloadResponse.count)

                        }

                        is DownloadAvailabilityOptions.CanDownload -> {
                            // collect suspends this coroutine until the download flow completes,
                            // and the collector gets the view model so it can record progress.
                            downloadHelper.startDownload(event.music, "Mind", event.context)
                                .collect(MusicViewModelOnEvent111Collector(this@MusicViewModel))

                        }

                        else -> {}
                    }

                }
            }

            is MusicScreenEvents.OnDeleteCLicked -> {
                viewModelScope.launch {
                    onEventDelete(event)
                }
            }

            is MusicScreenEvents.StartDownloadImmediately -> {

                // Unlike OnDownloadMusic, this skips the availability check and starts the
                // download straight away.
                viewModelScope.launch {
                    downloadHelper.startDownload(event.music, "Mind", event.context)
                        .collect(MusicViewModelOnEvent111Collector(this@MusicViewModel))
                }
            }

            is MusicScreenEvents.CheckIfActivityIsFavorite -> {
                viewModelScope.launch {
                    // type is 3
                    _musicScreenState.update {
                        it.copy(
                            isCurrentActivityFavorite = activityFavoriteUseCase.checkIfActivityIsFavorite(
                                activityId = event.musicId.toString(),
                                activityType = 3
                            )
                        )
                    }

                }
            }


            is MusicScreenEvents.OnFavoriteToggle -> {
                // The use case's answer decides isCurrentActivityFavorite and the trending entry.
                // The favouriteMap entry, by contrast, is flipped locally.
                viewModelScope.launch {
                    val response =
                        activityFavoriteUseCase.addOrRemoveActivityFromFavorites(
                            activityId = event.music.id.toString(),
                            activityType = event.music.activityType.toString()
                        )

                    _musicScreenState.update {

                        // mapValues only changes keys already present. For example, {4: true, 7:
                        // false} toggled for id 7 becomes {4: true, 7: true}, while an id absent
                        // from the map gains no entry.
                        it.copy(
                            isCurrentActivityFavorite = response,
                            favouriteMap = it.favouriteMap.mapValues { (id, isFav) ->
                                if (id == event.music.id) {
                                    !isFav
                                } else {
                                    isFav
                                }
                            }
                        )
                    }

                    // A SnapshotStateMap, so Compose readers of this entry recompose when it is
                    // written.
                    trendingItemsFavoriteMap[event.music.id] = response
                }
            }

            is MusicScreenEvents.OnCurrentRecommendationChanged -> {
                viewModelScope.launch {

                    // event.index is read as 1-based: index 1 selects recommendActivities[0]. An
                    // index of 0 or one above the list size throws IndexOutOfBoundsException
                    // inside the coroutine.
                    _musicScreenState.update {
                        it.copy(
                            currentRecommendedActivity = _musicScreenState.value.recommendActivities[event.index - 1]
                        )
                    }
                }
            }


            is MusicScreenEvents.HideBottomPLayer -> {
                viewModelScope.launch {
                    _musicScreenState.update {
                        it.copy(isBottomPlayerHidden = true)
                    }
                }
            }

            is MusicScreenEvents.ShareMusic -> {
                viewModelScope.launch {
                    // first() suspends until the user data flow emits once and then stops
                    // collecting.
                    val userData = userDataRepository.data.first()

                    // An activity carried by the event takes priority, then the currently played
                    // music. If both are null, nothing is shared. A missing category or referral
                    // code is passed on as an empty string.
                    if (event.activity != null) {
                        val activity = event.activity

                        val category = activity.category ?: ""
                        val linkId = activity.id.toString()
                        val referralCode = userData.referal_code ?: ""

                        urlShareHelper.shareActivityLink(
                            activityType = 3,
                            category = category,
                            activityId = linkId,
                            referralCode = referralCode
                        )
                    } else {
                        val activity = _musicScreenState.value.currentPlayedMusic

                        if (activity != null) {
                            val category = activity.category ?: ""
                            val linkId = activity.id.toString()
                            val referralCode = userData.referal_code ?: ""

                            urlShareHelper.shareActivityLink(
                                activityType = 3,
                                category = category,
                                activityId = linkId,
                                referralCode = referralCode
                            )
                        }
                    }

                }
            }

            is MusicScreenEvents.CheckFavourite -> {
                viewModelScope.launch {
                    // When the music has no activityType, 2 is sent; the other favourite checks in
                    // this class always send 3.
                    val isFav = activityFavoriteUseCase.checkIfActivityIsFavorite(
                        activityId = event.music.id.toString(),
                        activityType = event.music.activityType ?: 2
                    )

                    // Copying to a mutable map and back inserts or replaces the entry. Unlike the
                    // toggle above, this can add an id the map did not hold.
                    _musicScreenState.update { musicScreenState ->
                        val newFavoriteMap = musicScreenState.favouriteMap.toMutableMap()
                        newFavoriteMap[event.music.id] = isFav
                        musicScreenState.copy(favouriteMap = newFavoriteMap)
                    }
                }
            }
        }
    }

    // method to update the current playing music state
    internal fun updateCurrentPlayingMusicState(music: ActivityResponse?) {
        // A null item leaves all state unchanged.
        if (music == null) {
            return
        }

        // The work runs in a new coroutine, so callers continue before it finishes. Its two
        // separate updates mean collectors can see the new favourite flag while currentPlayedMusic
        // still shows the previous item.
        viewModelScope.launch {

            _musicScreenState.update {
                it.copy(
                    isCurrentActivityFavorite = activityFavoriteUseCase.checkIfActivityIsFavorite(
                        activityId = music.id.toString(),
                        activityType = 3
                    )
                )
            }


            // As in the playlist mapping, any non-null result here means DownloadFinished.
            val intitalDownloadState = downloadHelper.getInitialDownloadState(music.id)

            _musicScreenState.update {
                it.copy(
                    currentPlayedMusic = music,
                    currentActivityDownloadProgress = if (intitalDownloadState == null) DownloadProgress.NotDownloaded else DownloadProgress.DownloadFinished
                )
            }
        }
    }

    /**
     * The JWT carries the category and an activity_type of 3. On SUCCESS the data is asserted
     * non-null with !!, so a null payload throws a NullPointerException; every other status
     * returns null.
     */
    internal suspend fun getActivitiesForCategory(category: String): CategoryItems? {
        val paramMap = mapOf<String, Any>("category" to category, "activity_type" to 3)

        val jwtToken = jwtBuilder.createJwt(paramMap)

        val resource = musicRepo.getCategoryDetails(jwtToken)

        return when (resource.status) {
            Status.SUCCESS -> {

                resource.data!!

            }

            else -> {
                null
            }
        }
    }
}
