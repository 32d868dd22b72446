/*
 * Keeps the Body tab's three screen states as StateFlows, plus two Compose state maps keyed by
 * activity id, and changes them only through onEvent, which the loadWorkout, loadSeries and
 * loadCategory shortcuts also call. Main-screen sections come through GetAllWorkoutsUseCase, while
 * a single workout or series is fetched from BodyRepo with a JWT built here. Favourites, sharing,
 * downloads and do-not-disturb go to the injected helpers, and what they return is written back
 * into the same states and maps. Helper objects created in onEvent receive this view model itself.
 */
package level.game.feature_body.presentation

import android.content.Context
import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_body.domain.BodyRepo
import level.game.feature_body.presentation.states.BodyMainScreenState
import level.game.feature_body.presentation.states.SingleWorkoutScreenState
import level.game.feature_body.presentation.states.WorkoutSeriesScreenState
import level.game.feature_body.use_cases.GetAllWorkoutsUseCase
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.DownloadHelper
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.data.WorkoutResponse
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.DndModeChecker
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.extensions.percentageCalculator
import level.game.level_core.networking.Status
import level.game.level_core.use_cases.ActivityFavoriteUseCase

/**
 * The Body tab: main screen sections, a category's workouts, a single workout and a workout
 * series. Workouts are activity type 1 and download into the "Body" section.
 */
@HiltViewModel
class BodySectionViewModel @Inject constructor(
    internal val getAllWorkoutsUseCase: GetAllWorkoutsUseCase,
    private val bodyRepo: BodyRepo,
    private val jwtBuilder: JwtBuilder,
    private val favoriteUseCase: ActivityFavoriteUseCase,
    internal val downloadHelper: DownloadHelper,
    internal val dndModeEnabler: DndModeChecker,
    private val urlShareHelper: UrlShareHelper,
    private val eventHelper: EventHelper,
    private val preferencesManager: DataPreferencesManager,
    private val userPreferencesManager: UserDataRepository
) : ViewModel() {

    /**
     * Each state is written only through its MutableStateFlow and exposed read-only; writes use
     * update, so coroutines running at once merge their own fields instead of overwriting one
     * another.
     */
    private val _bodySectionState = MutableStateFlow(BodyMainScreenState())
    val bodySectionState = _bodySectionState.asStateFlow()

    /**
     * This is internal rather than private, so code in this module that holds the view model, such
     * as the helper objects created in onEvent, can reach it.
     */
    internal val _singleWorkoutScreenState = MutableStateFlow(SingleWorkoutScreenState())
    val singleWorkoutScreenState = _singleWorkoutScreenState.asStateFlow()

    private val _seriesWorkoutScreenState = MutableStateFlow(WorkoutSeriesScreenState())
    val seriesWorkoutScreenState = _seriesWorkoutScreenState.asStateFlow()

    /** Download progress per activity id, updated by downloads and deletes. */
    val downloadStateMap = mutableStateMapOf<Int, DownloadProgress>()

    /** Liked state per activity id of the open series or category, flipped by like toggles. */
    val seriesDetailsItemLikedMap = mutableStateMapOf<Int, Boolean>()

    /**
     * These three shortcuts only wrap their arguments in an event and forward it to onEvent.
     */
    fun loadWorkout(activityId: String) = onEvent(BodySectionEvents.GetSingleWorkoutData(activityId))

    fun loadSeries(seriesId: String, isFromDeeplink: Boolean) =
        onEvent(BodySectionEvents.LoadSeriesData(seriesId, isFromDeeplink))

    fun loadCategory(category: String) = onEvent(BodySectionEvents.OnSelectCategory(category))

    fun onEvent(event: BodySectionEvents) {
        when (event) {
            // Launches five child coroutines under one parent so the sections load in parallel;
            // each writes only its own fields, and a null result leaves that section as it was.
            BodySectionEvents.LoadData -> {
                viewModelScope.launch {
                    launch {
                        getAllWorkoutsUseCase.getAllWorkouts()?.let { data ->
                            _bodySectionState.update { it.copy(allWorkouts = data) }
                        }
                    }
                    launch {
                        getAllWorkoutsUseCase.getContinuePlayingWorkouts()?.let { data ->
                            _bodySectionState.update {
                                // Null series or activity lists become empty lists, so the state
                                // never holds null here.
                                it.copy(
                                    inCompleteSeries = data.series ?: emptyList(),
                                    continuePlayingWorkouts = data.activity ?: emptyList()
                                )
                            }
                        }
                    }
                    launch {
                        getAllWorkoutsUseCase.getRecommendedWorkouts()?.let { data ->
                            _bodySectionState.update { it.copy(recommendedWorkouts = data) }
                        }
                    }
                    // Categories load through the same helper that OnSelectCategory uses.
                    launch { loadCategories() }
                    launch {
                        getAllWorkoutsUseCase.getHighlightedSection()?.let { data ->
                            _bodySectionState.update { it.copy(highlightedSection = data) }
                        }
                    }
                }
            }

            // Weekly stats load apart from LoadData, so the screen can ask for them on their own;
            // a null result keeps the old stats.
            BodySectionEvents.LoadBodyStats -> {
                viewModelScope.launch {
                    getAllWorkoutsUseCase.getWeeklyStats()?.let { data ->
                        _bodySectionState.update { it.copy(bodyWeeklyStats = data) }
                    }
                }
            }

            // Puts all three states back to their defaults and empties both maps; coroutines
            // launched earlier are not cancelled, so a load still running writes into the fresh
            // state when it finishes.
            BodySectionEvents.ResetState -> {
                _bodySectionState.value = BodyMainScreenState()
                _singleWorkoutScreenState.value = SingleWorkoutScreenState()
                _seriesWorkoutScreenState.value = WorkoutSeriesScreenState()
                downloadStateMap.clear()
                seriesDetailsItemLikedMap.clear()
            }

            is BodySectionEvents.OnBlogShared -> {
                viewModelScope.launch {
                    // The referral code is read before sharing, and a missing code is passed as an
                    // empty string.
                    urlShareHelper.shareBlogLink(
                        event.data.blogUrl,
                        event.data.blogTitle,
                        event.data.blogThumbnailUrl,
                        referralCode()
                    )
                }
            }

            is BodySectionEvents.OnUrlShared -> {
                viewModelScope.launch {
                    // The 1 is the workout activity type, the same activity_type used in the JWTs
                    // below.
                    urlShareHelper.shareActivityLink(1, event.category, event.id, event.isSeries, referralCode())
                }
            }

            is BodySectionEvents.OnSelectCategory -> {
                viewModelScope.launch {
                    // Categories are loaded first when none are held yet, so the banner lookup
                    // below can find the selected category's URL.
                    if (_bodySectionState.value.workoutCategories.isEmpty()) loadCategories()
                    // The banner is the categoryUrl of the first category whose name equals the
                    // selection; selecting a name absent from workoutCategories leaves
                    // selectedCategoryBanner as an empty string.
                    _bodySectionState.update { state ->
                        state.copy(
                            selectedCategory = event.category,
                            selectedCategoryBanner = state.workoutCategories
                                .firstOrNull { it.category == event.category }?.categoryUrl ?: ""
                        )
                    }
                    val items = getAllWorkoutsUseCase.getCategoryWorkouts(event.category) ?: emptyList()
                    _bodySectionState.update { it.copy(selectedCategoriesItems = items) }
                    // putAll adds or overwrites liked flags for these ids but keeps the entries
                    // from earlier categories or series.
                    seriesDetailsItemLikedMap.putAll(items.associate { it.id to it.isFavorite })
                    // Download states are looked up one item after another inside this coroutine.
                    items.forEach { updateInitialDownloadState(it.id) }
                }
            }

            is BodySectionEvents.OnSelectState -> {
                _bodySectionState.update { it.copy(selectedState = event.state) }
            }

            is BodySectionEvents.OnSeriesItemLikeToggled -> {
                viewModelScope.launch {
                    // The type is passed as the string "1" here, and the returned flag is the new
                    // liked state.
                    val isLiked = favoriteUseCase.addOrRemoveActivityFromFavorites(event.activityId, "1")
                    // An id that is not a number skips the map update, but the toast below still
                    // shows.
                    event.activityId.toIntOrNull()?.let { seriesDetailsItemLikedMap[it] = isLiked }
                    event.showToast(if (isLiked) "Added to favourites" else "Removed from favourites")
                }
            }

            is BodySectionEvents.ToggleFavorite -> {
                viewModelScope.launch {
                    // A series is toggled by passing an empty activity id and the series id as the
                    // third argument, while a single workout passes its id first; each branch
                    // updates only its own screen state.
                    if (event.isSeries) {
                        val isFavorite = favoriteUseCase.addOrRemoveActivityFromFavorites("", "1", event.activityId)
                        _seriesWorkoutScreenState.update { it.copy(isFavorite = isFavorite) }
                        event.showToast(if (isFavorite) "Added to favourites" else "Removed from favourites")
                    } else {
                        val isFavourite = favoriteUseCase.addOrRemoveActivityFromFavorites(event.activityId, "1")
                        _singleWorkoutScreenState.update { it.copy(isFavourite = isFavourite) }
                        event.showToast(if (isFavourite) "Added to favourites" else "Removed from favourites")
                    }
                }
            }

            is BodySectionEvents.ToggleSingleActivityCard -> {
                // Tapping the expanded item collapses it, and tapping any other item expands that
                // one instead, so at most one card is open: with A open, tapping A gives null and
                // tapping B gives B.
                _singleWorkoutScreenState.update {
                    it.copy(
                        currentlyExpandedWorkoutItem = if (it.currentlyExpandedWorkoutItem == event.item) null else event.item
                    )
                }
            }

            is BodySectionEvents.GetSingleWorkoutData -> {
                viewModelScope.launch {
                    // isLoading goes true first and false at the end; on failure or null data, the
                    // previous singleWorkoutData stays.
                    _singleWorkoutScreenState.update { it.copy(isLoading = true) }
                    // The JWT carries the workout id and activity type 1, which getWorkoutDetails
                    // sends as its only parameter.
                    val jwt = jwtBuilder.createJwt(mapOf("activity_id" to event.workoutId, "activity_type" to 1))
                    val response = bodyRepo.getWorkoutDetails(jwt)
                    if (response.status == Status.SUCCESS && response.data != null) {
                        val isFavourite = favoriteUseCase.checkIfActivityIsFavorite(event.workoutId, 1)
                        _singleWorkoutScreenState.update {
                            it.copy(singleWorkoutData = response.data, isFavourite = isFavourite)
                        }
                        // These run only after a successful load, once the new workout is in
                        // state; both receive this view model, and the loader also receives the
                        // event.
                        SingleWorkoutDownloadStateLoader(this@BodySectionViewModel, event)()
                        DndModeUpdater(this@BodySectionViewModel)()
                    }
                    _singleWorkoutScreenState.update { it.copy(isLoading = false) }
                }
            }

            is BodySectionEvents.LoadSingleWorkoutDataOffline -> {
                // Shows a workout without the network: the activity is wrapped in a
                // WorkoutResponse and marked as fully downloaded.
                _singleWorkoutScreenState.update {
                    it.copy(
                        singleWorkoutData = WorkoutResponse(workout = event.activity),
                        downloadState = DownloadProgress.DownloadFinished
                    )
                }
            }

            is BodySectionEvents.LoadSeriesData -> {
                viewModelScope.launch {
                    _seriesWorkoutScreenState.update { it.copy(isLoading = true) }
                    // The series JWT carries series_id and activity type 1.
                    val jwt = jwtBuilder.createJwt(mapOf("series_id" to event.seriesId, "activity_type" to 1))
                    val response = bodyRepo.getSeriesDetails(jwt)
                    val series = response.data
                    if (response.status == Status.SUCCESS && series != null) {
                        val isFavorite = favoriteUseCase.checkIfActivityIsFavorite("", 1, event.seriesId)
                        // completedSeriesPercent counts the items whose completed is exactly true,
                        // so null counts as not done, against the item count; with 4 items of
                        // which 3 are completed, percentageCalculator receives 3 and 4.
                        _seriesWorkoutScreenState.update {
                            it.copy(
                                currentSeriesItem = series.seriesDetails,
                                seriesItems = series.data,
                                isFavorite = isFavorite,
                                completedSeriesPercent = percentageCalculator(
                                    series.data.count { item -> item.completed == true },
                                    series.data.size
                                )
                            )
                        }
                        seriesDetailsItemLikedMap.putAll(series.data.associate { it.id to it.isFavorite })
                        series.data.forEach { updateInitialDownloadState(it.id) }
                        // The answer picks the DND action: 1 turns silent mode on at once and
                        // flags it in state, 2 shows the auto-DND dialog, and any other value
                        // changes nothing.
                        when (getAllWorkoutsUseCase.canTurnOnDndModeAutomatically()) {
                            1 -> {
                                dndModeEnabler.turnOnSilentMode()
                                _seriesWorkoutScreenState.update { it.copy(isDndModeOn = true) }
                            }
                            2 -> _seriesWorkoutScreenState.update { it.copy(isAutoDndDialogVisible = true) }
                        }
                    }
                    // Runs after both the success and the failure path, clearing the loading flag.
                    _seriesWorkoutScreenState.update { it.copy(isLoading = false) }
                }
            }

            is BodySectionEvents.StartDownloadImmediately -> {
                (event.activityToDownload ?: _singleWorkoutScreenState.value.singleWorkoutData?.workout)?.let {
                    // The event's activity wins over the loaded workout, and with neither nothing
                    // downloads; this path makes no availability check, unlike the two events
                    // below.
                    startDownload(event.context, it)
                }
            }

            is BodySectionEvents.StartSingleWorkoutDownload -> {
                // Does nothing until a workout has been loaded into the single-workout state.
                _singleWorkoutScreenState.value.singleWorkoutData?.workout?.let {
                    downloadIfAvailable(event.context, it, event.downloadAvailabilityCallback)
                }
            }

            is BodySectionEvents.StartDownloadFromSeries -> {
                downloadIfAvailable(event.context, event.activityToDownload, event.downloadAvailabilityCallback)
            }

            is BodySectionEvents.DeleteSingleWorkout -> {
                viewModelScope.launch {
                    // A null name is passed as an empty string, and the files are addressed under
                    // the same "Body" section that startDownload uses.
                    downloadHelper.deleteDownloadedActivity(
                        event.activity.id,
                        event.activity.name ?: "",
                        event.context,
                        "Body"
                    )
                    // Both the per-id map used by lists and the single-workout state are reset, so
                    // either screen shows the workout as not downloaded.
                    downloadStateMap[event.activity.id] = DownloadProgress.NotDownloaded
                    _singleWorkoutScreenState.update { it.copy(downloadState = DownloadProgress.NotDownloaded) }
                }
            }

            is BodySectionEvents.DndModeToggled -> {
                // Turning DND on without permission asks the caller to obtain it and returns from
                // onEvent before any state changes; turning it off skips the check.
                if (event.toggledTo && !dndModeEnabler.isDndPermissionGiven()) {
                    event.onGivePermission()
                    return
                }
                if (event.toggledTo) dndModeEnabler.turnOnSilentMode() else dndModeEnabler.turnOffSilentMode()
                // Both screen states take the new value, so the single-workout and series screens
                // agree.
                _singleWorkoutScreenState.update { it.copy(isDndModeOn = event.toggledTo) }
                _seriesWorkoutScreenState.update { it.copy(isDndModeOn = event.toggledTo) }
            }

            is BodySectionEvents.DismissAutoDndDialog -> {
                _singleWorkoutScreenState.update { it.copy(isAutoDndDialogVisible = false) }
                _seriesWorkoutScreenState.update { it.copy(isAutoDndDialogVisible = false) }
                // Only a true flag is written; nothing here sets it back to false.
                if (event.isDissmissedForever) preferencesManager.autoDndDialogDismissedForever = true
            }
        }
    }

    /**
     * A null result leaves the held categories unchanged.
     */
    private suspend fun loadCategories() {
        getAllWorkoutsUseCase.getCategories()?.let { data ->
            _bodySectionState.update { it.copy(workoutCategories = data.data) }
        }
    }

    /**
     * Takes the first value emitted by the user data flow.
     */
    private suspend fun referralCode() = userPreferencesManager.getData().first().referal_code ?: ""

    private suspend fun updateInitialDownloadState(activityId: Int) {
        // Any non-null answer counts as fully downloaded, and null means not downloaded.
        downloadStateMap[activityId] =
            if (downloadHelper.getInitialDownloadState(activityId) == null) DownloadProgress.NotDownloaded
            else DownloadProgress.DownloadFinished
    }

    /** Starts the download only when the user may download; any other answer goes to the callback. */
    private fun downloadIfAvailable(
        context: Context,
        activity: ActivityResponse,
        downloadAvailabilityCallback: (DownloadAvailabilityOptions) -> Unit
    ) {
        viewModelScope.launch {
            // The availability answer is awaited in a coroutine, so the callback may run after
            // this method has returned.
            when (val response = downloadHelper.getCanDownloadResponse()) {
                is DownloadAvailabilityOptions.CanDownload -> startDownload(context, activity)
                else -> downloadAvailabilityCallback(response)
            }
        }
    }

    private fun startDownload(context: Context, activity: ActivityResponse) {
        viewModelScope.launch {
            // The download flow is collected in viewModelScope by a DownloadStateCollector for
            // this activity, so collection stops when the flow ends or the view model is cleared.
            downloadHelper.startDownload(activity, "Body", context)
                .collect(DownloadStateCollector(this@BodySectionViewModel, activity))
        }
    }
}
