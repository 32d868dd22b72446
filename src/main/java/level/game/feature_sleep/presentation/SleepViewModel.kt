/*
 * Runs the sleep feature screens. Each SleepEvents value passed to onEvent is handled, mostly in a
 * viewModelScope coroutine, by calling the sleep repository, the favourite use case, the download
 * helper or the share helper. The result is folded into an immutable SleepUiState through update
 * and copy. Screens observe the read-only sleepUiState and sleepSeriesUiState flows.
 * activityToPlay holds the item fetched by LoadSingleSleep for playback and sharing. Downloads are
 * tracked in two places: per activity id in downloadMap for list rows, and in the single
 * singleSleepDownloadState field that startDownload writes for the loaded item. Repository calls
 * are authorised by a JWT built from that request's parameters.
 */
package level.game.feature_sleep.presentation

import android.content.Context
import android.util.Log
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_sleep.domain.SleepRepo
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.DownloadHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.PageSections
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.networking.Status
import level.game.level_core.use_cases.ActivityFavoriteUseCase

/**
 * Members marked internal, including the two mutable state flows, are visible across the module,
 * so helpers such as loadSeriesPart1 and loadSeriesPart2, which receive this instance, can read
 * and write them directly.
 */
@HiltViewModel
class SleepViewModel @Inject constructor(
    internal val sleepRepo: SleepRepo,
    internal val jwtBuilder: JwtBuilder,
    internal val downloadHelper: DownloadHelper,
    internal val activityFavoriteUseCase: ActivityFavoriteUseCase,
    private val urlShareHelper: UrlShareHelper,
    private val userDataRepository: UserDataRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Compose snapshot map keyed by page section, so composables that read an entry recompose when
     * that entry changes.
     */
    val sectionsLoadingMap = mutableStateMapOf<PageSections, Boolean>()

    /**
     * saveable stores the timer text in the SavedStateHandle, so it survives process recreation,
     * and it starts from the "00 : 00" text shown before any timer is set.
     */
    @OptIn(SavedStateHandleSaveableApi::class)
    var currentTimer by savedStateHandle.saveable {
        mutableStateOf<String>("00 : 00")
    }

    /**
     * In this class it is set when LoadSingleSleep succeeds, cleared by Reset and read by
     * OnUrlShared to choose what to share.
     */
    val activityToPlay = MutableStateFlow<ActivityResponse?>(null)
    /**
     * Internal mutable source of the screen state; every change goes through update so concurrent
     * coroutines do not overwrite each other's fields.
     */
    internal val _sleepUiState = MutableStateFlow(SleepUiState())
    val sleepUiState = _sleepUiState.asStateFlow()
    internal val _sleepSeriesUiState = MutableStateFlow(SleepSeriesScreenState())
    val sleepSeriesUiState = _sleepSeriesUiState.asStateFlow()


    /**
     * Returns at once for every event; Reset and StartDownloadImmediately act without launching
     * here, the rest launch coroutines, so several events can be in flight together and finish in
     * any order.
     */
    fun onEvent(event: SleepEvents) {
        when (event) {
            is SleepEvents.CheckFavourite -> {
                viewModelScope.launch {
                    // Per-row favourite check for list items; the answer lands in favouriteMap
                    // under the activity id rather than in isSleepFavorite, which belongs to the
                    // single loaded item.
                    val isFavouriteActivity = activityFavoriteUseCase.checkIfActivityIsFavorite(
                        activityId = "${event.activityResponse.id}",
                        activityType = 5
                    )
                    _sleepUiState.update {
                        // The map is copied rather than changed in place, so the previous state
                        // object stays untouched and the new state differs from it.
                        val updatedFavouriteMap = it.favouriteMap.toMutableMap()
                        updatedFavouriteMap[event.activityResponse.id] = isFavouriteActivity
                        it.copy(
                            favouriteMap = updatedFavouriteMap
                        )
                    }
                }
            }

            is SleepEvents.LoadSingleSleep -> {
                // isLoading is raised before the network call and lowered at the end whatever the
                // outcome, so the loading indicator cannot stay on after a failed fetch.
                viewModelScope.launch {
                    _sleepUiState.update {
                        it.copy(
                            isLoading = true
                        )
                    }
                    val apiKey = jwtBuilder.createJwt(
                        mapOf(
                            "activity_id" to event.activityId,
                            "activity_type" to 5
                        )
                    )
                    // Filled only on SUCCESS; they are declared out here so the later update step
                    // can read them after the when block.
                    var singleSleepItem: ActivityResponse? = null
                    var initialDownloadState: ActivityResponse? = null
                    val sleepResponse = sleepRepo.getSleepActivity(apiKey)
                    var canProceed = false
                    when (sleepResponse.status) {
                        Status.SUCCESS -> {
                            val sleepItem = sleepResponse.data
                            singleSleepItem = (sleepItem)!!.data
                            singleSleepItem?.let {
                                // A non-null result means a local copy already exists; the update
                                // step maps it to DownloadFinished, and a null result to
                                // NotDownloaded.
                                initialDownloadState = downloadHelper.getInitialDownloadState(it.id)
                                activityToPlay.value = it
                                canProceed = true
                            }
                        }

                        else -> {

                        }
                    }
                    // canProceed is true only when the call succeeded and returned an item;
                    // otherwise the previous singleSleepItem, favourite flag and download state
                    // stay as they were.
                    if (canProceed) {
                        _sleepUiState.update {
                            // update is inline, so this suspend call is allowed inside its lambda;
                            // if another coroutine changes the state meanwhile, update reruns the
                            // lambda and the favourite check runs again.
                            val isFavorite = activityFavoriteUseCase.checkIfActivityIsFavorite(
                                activityId = event.activityId,
                                activityType = 5
                            )
                            val downloadState =
                                if (initialDownloadState != null) DownloadProgress.DownloadFinished else DownloadProgress.NotDownloaded
                            it.copy(
                                singleSleepItem = singleSleepItem,
                                isSleepFavorite = isFavorite,
                                singleSleepDownloadState = downloadState
                            )
                        }
                    }

                    _sleepUiState.update {
                        it.copy(
                            isLoading = false,
                        )
                    }
                }
            }

            is SleepEvents.ShareSleep -> {
                viewModelScope.launch {

                    // first() takes the current user record once, and a missing referral code is
                    // sent as an empty string.
                    val user = userDataRepository.data.first()
                    urlShareHelper.shareActivityLink(
                        5,
                        event.activity.category ?: "",
                        event.activity.id.toString(),
                        referralCode = user.referal_code ?: ""
                    )
                }
            }

            is SleepEvents.ToggleFavorite -> {
                viewModelScope.launch {
                    // The use case returns the activity's favourite status after the toggle, and
                    // that value is stored directly in isSleepFavorite for the loaded item.
                    val isFavorite = activityFavoriteUseCase.addOrRemoveActivityFromFavorites(
                        activityId = event.activityId.toString(),
                        activityType = "5"
                    )
                    _sleepUiState.update {
                        it.copy(
                            isSleepFavorite = isFavorite
                        )
                    }
                }
            }

            is SleepEvents.OnFavoriteToggle -> {
                viewModelScope.launch {
                    // Unlike ToggleFavorite, the returned status is ignored here; the favourite
                    // map entry is flipped locally instead.
                    activityFavoriteUseCase.addOrRemoveActivityFromFavorites(
                        activityId = event.activity?.id.toString(),
                        activityType = event.activity?.activityType.toString()
                    )
                    _sleepUiState.update {
                        it.copy(
                            favouriteMap = it.favouriteMap.mapValues {
                                if (it.key == event.activity?.id) {
                                    !it.value
                                } else {
                                    it.value
                                }
                            }.toMutableMap()
                        )
                    }
                }
            }

            is SleepEvents.OnDownloadSleep -> {
                viewModelScope.launch {
                    // The availability answer chooses the branch: CanDownload starts the download,
                    // and the other three outcomes only call the matching callback from the event.
                    val downloadResponse = downloadHelper.getCanDownloadResponse()
                    Log.d("MusicViewModel", "OnDownloadMusic: $downloadResponse")
                    // This path records progress per activity id in downloadMap for list items.
                    // startDownload instead writes the single singleSleepDownloadState field used for the
                    // loaded item.
                    if (downloadResponse is DownloadAvailabilityOptions.CanDownload) {
                        // collect suspends until the download flow completes, and each emitted
                        // progress value overwrites the downloadMap entry for this activity id.
                        downloadHelper.startDownload(
                            event.music,
                            "Mind",
                            event.context
                        ).collect {
                            when (it) {
                                DownloadProgress.IsDownloading -> {
                                    _sleepUiState.update { state ->
                                        val updatedDownloadMap = state.downloadMap.toMutableMap()
                                        updatedDownloadMap[event.music.id] =
                                            DownloadProgress.IsDownloading

                                        state.copy(
                                            downloadMap = updatedDownloadMap
                                        )
                                    }


                                }


                                DownloadProgress.DownloadFinished -> {
                                    _sleepUiState.update { state ->
                                        val updatedDownloadMap = state.downloadMap.toMutableMap()
                                        updatedDownloadMap[event.music.id] =
                                            DownloadProgress.DownloadFinished
                                        state.copy(
                                            downloadMap = updatedDownloadMap
                                        )
                                    }

                                    // The callback runs after the map already shows
                                    // DownloadFinished, so the caller reads a finished state.
                                    event.downloadFinished.invoke()
                                }

                                DownloadProgress.NotDownloaded -> {
                                    _sleepUiState.update { state ->
                                        val updatedDownloadMap = state.downloadMap.toMutableMap()
                                        updatedDownloadMap[event.music.id] =
                                            DownloadProgress.NotDownloaded

                                        state.copy(
                                            downloadMap = updatedDownloadMap
                                        )
                                    }
                                }

                                else -> {

                                }
                            }
                        }
                    } else if (downloadResponse is DownloadAvailabilityOptions.LimitExhausted) {
                        // count comes from the availability response and is passed through
                        // unchanged for the caller's message.
                        event.onLimitExhausted.invoke(downloadResponse.count)
                    } else if (downloadResponse is DownloadAvailabilityOptions.MonthlyUserFirstDownload) {
                        event.onFirstDownload.invoke(downloadResponse.count)
                    } else if (downloadResponse == DownloadAvailabilityOptions.NotAPremiumUser) {
                        event.notAPremiumUser.invoke()
                    }
                }
            }


            is SleepEvents.OnDeleteCLicked -> {
                viewModelScope.launch {
                    // A null activity is sent as id 0 with an empty name, and the downloadMap
                    // entry is then written under id 0.
                    downloadHelper.deleteDownloadedActivity(
                        activityId = event.activity?.id ?: 0,
                        activityName = event.activity?.name ?: "",
                        context = event.context
                    )
                    // Only the per-id list map is reset here; singleSleepDownloadState is left
                    // alone, which is what DeleteSleepActivity handles for the loaded item.
                    _sleepUiState.update {
                        val updatedDownloadMap = it.downloadMap.toMutableMap()
                        updatedDownloadMap[event.activity?.id ?: 0] =
                            DownloadProgress.NotDownloaded

                        it.copy(
                            downloadMap = updatedDownloadMap

                        )
                    }

                }
            }

            is SleepEvents.OnTimerSet -> {
                viewModelScope.launch {
                    // The timer helper updates this view model's timer text.
                    updateCurrentTimer(event)
                }

            }


            // Runs synchronously. It clears only the playable and loaded item, leaving download
            // state, favourites and the lists in place.
            SleepEvents.Reset -> {
                activityToPlay.update { null }
                _sleepUiState.update { it.copy(singleSleepItem = null) }
            }

            SleepEvents.LoadSleepData -> {
                // The outer launch is the parent of eight concurrent loaders. An uncaught
                // exception in one child cancels the parent and so the siblings still running.
                viewModelScope.launch {
                    launch { loadCategories() }
                    launch { loadLanguages() }
                    launch { loadRecentlyAddedSleep() }
                    launch { loadRecentlyPlayedSleep() }

                    launch { loadSleepMusic() }
                    launch { loadSleepStories() }
                    launch { loadPageEightHighlight() }
                    launch { loadHighlightedActivityDetails() }

                }
            }

            is SleepEvents.DeleteSleepActivity -> {
                // Resets the loaded item's single download state; downloadMap entries for list
                // rows are not touched.
                viewModelScope.launch {
                    downloadHelper.deleteDownloadedActivity(
                        event.activity.id,
                        event.activity.name ?: "",
                        event.context
                    )
                    _sleepUiState.update {
                        it.copy(
                            singleSleepDownloadState = DownloadProgress.NotDownloaded,
                        )
                    }
                }

            }

            SleepEvents.LoadRecentlyPlayedSleep -> {
                viewModelScope.launch {
                    // This JWT carries only the activity type, with no activity id.
                    val apiKey = jwtBuilder.createJwt(
                        mapOf(
                            "activity_type" to 5
                        )
                    )
                    val singleSleepResponse = sleepRepo.getRecentlyPlayedSleep(apiKey)
                    when (singleSleepResponse.status) {
                        Status.SUCCESS -> {
                            // The list is replaced only when the server returns a non-empty one,
                            // so an empty result or a failed call keeps the previously shown
                            // recently played items.
                            if (singleSleepResponse.data?.data?.isEmpty() == false) {
                                _sleepUiState.update {
                                    it.copy(
                                        recentlyPlayedSleepData = singleSleepResponse.data!!.data
                                    )
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }

            is SleepEvents.StartDownloadImmediately -> {
                // Skips the availability check that StartSingleSleepActivityDownload performs and
                // goes straight to startDownload with the event's activity.
                startDownload(
                    context = event.context,
                    activityResponse = event.activity
                )
            }

            is SleepEvents.StartSingleSleepActivityDownload -> {
                viewModelScope.launch {

                    // On CanDownload it downloads the current singleSleepItem, so a successful
                    // LoadSingleSleep must come first. The other outcomes forward a newly built
                    // option carrying the same count.
                    when (val downloadResponse = downloadHelper.getCanDownloadResponse()) {
                        DownloadAvailabilityOptions.NotAPremiumUser -> {
                            event.downloadAvailabilityCallback.invoke(DownloadAvailabilityOptions.NotAPremiumUser)
                        }

                        is DownloadAvailabilityOptions.CanDownload -> {
                            startDownload(
                                event.context,
                                activityResponse = _sleepUiState.value.singleSleepItem!!
                            )
                        }

                        is DownloadAvailabilityOptions.LimitExhausted -> {
                            event.downloadAvailabilityCallback.invoke(
                                DownloadAvailabilityOptions.LimitExhausted(
                                    downloadResponse.count
                                )
                            )
                        }

                        is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
                            event.downloadAvailabilityCallback.invoke(
                                DownloadAvailabilityOptions.MonthlyUserFirstDownload(
                                    downloadResponse.count
                                )
                            )
                        }


                    }


                }
            }


            is SleepEvents.OnBlogShared -> {
                viewModelScope.launch {
                    val user = userDataRepository.data.first()
                    // The user record is fetched even when there is no highlighted section, but
                    // nothing is shared in that case.
                    event.highlightedSection?.let {
                        urlShareHelper.shareBlogLink(
                            it.blogUrl,
                            it.blogTitle,
                            it.blogThumbnailUrl,
                            user.referal_code ?: ""
                        )
                    }


                }
            }
            is SleepEvents.LoadSeriesData -> {
                // Both series loaders run concurrently in children of one parent coroutine. They
                // get this instance and the event, so they write the series state themselves.
                viewModelScope.launch {
                    launch {
                        loadSeriesPart1(
                            viewModel = this@SleepViewModel,
                            event = event
                        )
                    }
                    launch {
                        loadSeriesPart2(
                            viewModel = this@SleepViewModel,
                            event = event
                        )
                    }
                }
            }

            is SleepEvents.OnLanguageChanged -> {
                viewModelScope.launch {
                    // Only the language goes into this token. A failed call leaves
                    // currentSelectedLanguage unchanged and does not invoke languageUpdate.
                    val apiKey = jwtBuilder.createJwt(mapOf("language" to event.language))
                    val sleepAllDataResponse = sleepRepo.getSleepStories(apiKey)
                    when (sleepAllDataResponse.status) {
                        Status.SUCCESS -> {
                            // Keys are matched case-insensitively. With keys "Stories", "Sleep
                            // Music" and "Meditations", sleepStories keeps only "Stories", the
                            // "Meditations" lists become sleepMeditations, and "Sleep Music" is
                            // dropped in this branch.
                            val sleepData = sleepAllDataResponse.data!!.data.filter {
                                !it.key.contains("music", true) && !it.key.contains(
                                    "meditations",
                                    true
                                )
                            }
                            val meditations = sleepAllDataResponse.data!!.data.filter {
                                it.key.contains("meditations", true)
                            }
                            // The meditation sections' lists are joined in map order into one flat
                            // list, so section boundaries are lost.
                            val flattenedMeditations = meditations.values.toList().flatten()
                            _sleepUiState.update {
                                it.copy(
                                    sleepMeditations = flattenedMeditations,
                                    sleepStories = sleepData,
                                    currentSelectedLanguage = event.language
                                )
                            }
                            // Invoked after the state already holds the new language and lists.
                            event.languageUpdate.invoke()
                        }

                        else -> {}
                    }
                }
            }

            // Refreshes only stories and music, concurrently, without the other sections that
            // LoadSleepData loads.
            SleepEvents.LoadSleepStories -> {
                viewModelScope.launch {
                    launch { loadSleepStories() }
                    launch { loadSleepMusic() }
                }
            }

            is SleepEvents.OnUrlShared -> {
                //share the activity currently set to play
                viewModelScope.launch {
                    val user = userDataRepository.data.first()
                    // If no activity has been loaded, nothing is shared, although the user record
                    // has already been read.
                    activityToPlay.value?.let {
                        urlShareHelper.shareActivityLink(
                            5,
                            it.category ?: "",
                            it.id.toString(),
                            referralCode = user.referal_code ?: ""
                        )
                    }

                }
            }
        }
    }

    /**
     * Launches its own coroutine so callers return at once. Progress goes only into
     * singleSleepDownloadState, which tracks the item shown on the single-sleep screen, never into
     * downloadMap.
     */
    private fun startDownload(
        context: Context,
        activityResponse: ActivityResponse
    ) {
        viewModelScope.launch {

            try {
                downloadHelper.startDownload(
                    activity = activityResponse,
                    context = context,
                    section = "Mind"
                ).collect {
                    when (it) {
                        DownloadProgress.IsDownloading -> {
                            _sleepUiState.update { state ->
                                state.copy(
                                    singleSleepDownloadState = DownloadProgress.IsDownloading
                                )
                            }
                        }

                        DownloadProgress.DownloadFinished -> {
                            _sleepUiState.update { state ->
                                state.copy(
                                    singleSleepDownloadState = DownloadProgress.DownloadFinished
                                )
                            }
                        }

                        DownloadProgress.NotDownloaded -> {
                            _sleepUiState.update { state ->
                                state.copy(
                                    singleSleepDownloadState = DownloadProgress.NotDownloaded,
                                )
                            }
                        }

                        // A cancellation emission leaves the last recorded state as it was.
                        DownloadProgress.DownloadCancelled -> {
                        }
                    }
                }

            } catch (e: Exception) {
                // Any exception from starting or collecting the download drops the state back to
                // NotDownloaded, so the screen does not stay in IsDownloading.
                _sleepUiState.update {
                    it.copy(
                        singleSleepDownloadState = DownloadProgress.NotDownloaded,
                    )
                }
            }
        }
    }

}
