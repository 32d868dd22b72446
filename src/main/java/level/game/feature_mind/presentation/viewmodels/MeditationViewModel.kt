/*
 * Runs the meditation screens: it holds four StateFlow-backed UI states (main list, categorised
 * technique list, language selection, single or series details) and Compose snapshot maps, keyed
 * by activity id, for favourites and download progress, plus a map of section loading flags. The
 * UI sends MeditationScreenEvents to onEvent. Most branches launch coroutines on viewModelScope
 * that call GetMeditationData, DownloadHelper or ActivityFavoriteUseCase and then copy the results
 * into the matching state. Download requests first ask DownloadHelper whether a download is
 * allowed: an allowed one collects its progress into downloadStateMap, and any other answer goes
 * back through the event's callback. Recommendations are fetched with usersPreviousSelectedTags,
 * which is restored from preferences by the load-all path or replaced on tag submission, so one of
 * those must run before recommendations reflect the user's tags.
 */
package level.game.feature_mind.presentation.viewmodels

import android.content.Context
import android.util.Log
import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import level.game.feature_mind.data.MeditationByTagData
import level.game.feature_mind.presentation.states.CategorisedMeditationScreenState
import level.game.feature_mind.presentation.states.LanguageSelectionScreenState
import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.feature_mind.presentation.states.MeditationMainScreenStates
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.use_cases.GetMeditationData
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.DownloadHelper
import level.game.level_core.data.EventHelper
import level.game.level_core.data.SeriesNotificaitonScheduler
import level.game.level_core.data.StoreOnboardingTagsUseCase
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.DndModeChecker
import level.game.level_core.domain.PageSections
import level.game.level_core.domain.User
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.extensions.percentageCalculator
import level.game.level_core.use_cases.ActivityFavoriteUseCase

/**
 * Built by Hilt. activityFavoriteUseCase, urlShareHelper and currentUserData are internal rather
 * than private, so other code in the module, such as the MeditationViewModelSeries calls that
 * receive this instance, can reach them.
 */
@HiltViewModel
class MeditationViewModel @Inject constructor(
    private val getMeditationData: GetMeditationData,
    internal val activityFavoriteUseCase: ActivityFavoriteUseCase,
    private val downloadHelper: DownloadHelper,
    private val dndModeChecker: DndModeChecker,
    private val userDataRepository: UserDataRepository,
    private val preferencesManager: DataPreferencesManager,
    internal val urlShareHelper: UrlShareHelper,
    private val eventHelper: EventHelper,
    private val storeOnboardingTagsUseCase: StoreOnboardingTagsUseCase,
    private val scheduler: SeriesNotificaitonScheduler
) : ViewModel() {

    // Main Screen State Flow
    private val _meditationMainScreenStates: MutableStateFlow<MeditationMainScreenStates> =
        MutableStateFlow(MeditationMainScreenStates())
    /**
     * Read-only view for the UI. Every write goes through update with copy on the latest value, so
     * the parallel loaders that each set different fields do not overwrite one another.
     */
    val meditationMainScreenStates = _meditationMainScreenStates.asStateFlow()

    // category state flow
    private val _categorisedMeditationScreenState: MutableStateFlow<CategorisedMeditationScreenState> =
        MutableStateFlow(CategorisedMeditationScreenState())
    /**
     * Holds the selected category, the selected language and the cached techniqueData, which
     * loadCategorisedMeditations reuses unless a reload is requested.
     */
    val categorisesMeditationScreenState = _categorisedMeditationScreenState.asStateFlow()

    /**
     * Per-section loading flags for the main screen, set true and then false around the
     * previous-sessions and recommendation updates. Because this is a snapshot state map, every
     * put is visible to Compose readers.
     */
    val sectionLoadingMap = mutableStateMapOf<PageSections, Boolean>()

    /**
     * Filled only by the OnLanguageSelected branch: the language list, the selected language, the
     * activity lists for that language and a loading flag.
     */
    private val _languageDetailsUiState = MutableStateFlow(LanguageSelectionScreenState())
    val languageDetailsUiState = _languageDetailsUiState.asStateFlow()

    /**
     * Shared by the single-meditation and series detail screens. Whether singleMeditationItem or
     * seriesItem is non-null decides which favourite call OnFavouriteToggled makes.
     */
    private val _meditationDetailsUiState: MutableStateFlow<MeditationDetailsUiState> =
        MutableStateFlow(MeditationDetailsUiState())
    val meditationDetailsUiState = _meditationDetailsUiState.asStateFlow()

    /**
     * Favourite flag per activity id, written by onCheckFavourites and by the favourite toggles.
     */
    val favouriteMap = mutableStateMapOf<Int, Boolean>()
    /**
     * Download progress per activity id. Initial checks store only NotDownloaded or
     * DownloadFinished, while startDownload writes every progress value it receives. The loaders
     * merge entries with putAll, so entries for ids from other screens stay in place.
     */
    val downloadStateMap = mutableStateMapOf<Int, DownloadProgress>()
    /**
     * The activity the player should use. It is null until a single load, a series load,
     * PlayDownloadedData or OnSeriesItemPlayed sets it.
     */
    val activityToPlay = MutableStateFlow<ActivityResponse?>(null)
    val previousSessionsLikedMap = mutableStateMapOf<String, Boolean>()
    /**
     * Starts as a default User until the init coroutine finishes, so referral-code reads before
     * then fall back to an empty string.
     */
    internal val currentUserData: MutableStateFlow<User> = MutableStateFlow(User())

    init {
        viewModelScope.launch {
            // Takes only the first emission of the repository flow, so later changes to the stored
            // user are not seen here.
            currentUserData.update { userDataRepository.getData().first() }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Branches on the integer returned by canTurnOnDndModeAutomatically. A 1 turns silent mode on
     * and marks DND as on, a 2 shows the auto-DND dialog, and any other value changes nothing. It
     * is only called at the end of updateSeriesData.
     */
    private fun getMeditationAutoDndStatus() {
        when (getMeditationData.canTurnOnDndModeAutomatically()){
            1 -> {
                dndModeChecker.turnOnSilentMode()
                _meditationDetailsUiState.update {
                    it.copy(
                        isDndModeOn = true
                    )
                }
            }
            2 ->{
                _meditationDetailsUiState.update {
                    it.copy(
                        isAutoDndDialogVisible = true,
                    )
                }
            }
        }
    }

    /**
     * Returns at once for most events because their work runs in launched coroutines. State
     * changes arrive later, and work started by different events may finish in any order.
     */
    fun onEvent(event: MeditationScreenEvents) {
        when (event) {
            is MeditationScreenEvents.LoadSingleMeditation -> {
                viewModelScope.launch {
                    launch {
                        getMeditationData.getSingleMeditationDetails(event.activityId)
                    }
                    // The loader is raised before the fetch and lowered after it, whether or not
                    // details came back.
                    _meditationDetailsUiState.update {
                        it.copy(
                            isLoading = true
                        )
                    }
                    // The deferred result is awaited immediately, so this is effectively a
                    // sequential call inside the coroutine.
                    val data = async {
                        getMeditationData.getSingleMeditationDetails(event.activityId)
                    }
                    val singleData = data.await()
                    if (singleData != null) {
                        // A stored download record means DownloadFinished and a null means
                        // NotDownloaded. Partial progress is never reported from this check.
                        val downloadData = downloadHelper.getInitialDownloadState(singleData.id)
                        // activityToPlay is set before the favourite lookup finishes, so an
                        // observer of it can start playback while the detail state is still being
                        // filled.
                        activityToPlay.value = singleData
                        val isFavorite = activityFavoriteUseCase.checkIfActivityIsFavorite(event.activityId, 2)
                        _meditationDetailsUiState.update {
                            it.copy(
                                singleMeditationItem = singleData,
                                isMeditationFavorite = isFavorite,
                                singleMeditationDownloadState = if (downloadData == null) DownloadProgress.NotDownloaded else DownloadProgress.DownloadFinished
                            )
                        }
                    }
                    // Runs even when no details were found, so the loader never stays on after an
                    // empty result.
                    _meditationDetailsUiState.update {
                        it.copy(
                            isLoading = false
                        )
                    }
                }
            }

            is MeditationScreenEvents.PlayDownloadedData -> {
                viewModelScope.launch {
                    // The activity to play is replaced first. The detail screen's download state
                    // is then refreshed from the stored record for that activity.
                    activityToPlay.update { event.activity }
                    val downloadData = downloadHelper.getInitialDownloadState(event.activity.id)
                    if (downloadData != null) {
                        _meditationDetailsUiState.update {
                            it.copy(
                                singleMeditationDownloadState = DownloadProgress.DownloadFinished
                            )
                        }
                    } else {
                        _meditationDetailsUiState.update {
                            it.copy(
                                singleMeditationDownloadState = DownloadProgress.NotDownloaded
                            )
                        }
                    }
                }
            }

            is MeditationScreenEvents.LoadSeriesMeditation -> {
                Log.d(
                    "MeditationViewModel",
                    "LoadSeriesMeditation: ${event.activityId} ${event.activityIdToPlay} ${event.isFromDeeplink} ${event.isFromIap}"
                )
                viewModelScope.launch {
                    _meditationDetailsUiState.update {
                        it.copy(
                            isLoading = true
                        )
                    }

                    // Requests the series with the literal type argument "2". The deferred result
                    // is awaited right away.
                    val data = async {
                        getMeditationData.getSeriesDetails(event.activityId, "2")
                    }

                    val seriesData = data.await()
                    val seriesItem = seriesData?.seriesDetails
                    val seriesDataList = seriesData?.data
                    // A null response leaves both arguments null, and updateSeriesData then
                    // returns without touching the state. Only the loading flag changes.
                    updateSeriesData(
                        event.activityIdToPlay,
                        seriesItem,
                        seriesDataList
                    )

                    _meditationDetailsUiState.update {
                        it.copy(
                            isLoading = false
                        )
                    }
                }
            }


            is MeditationScreenEvents.LoadAllMeditations -> {

                // Starts seven child coroutines in parallel under one parent, so the sections fill
                // in whichever order their fetches finish. Each part writes only its own fields
                // through update.
                viewModelScope.launch {

                    launch {
                        loadAllMeditationsPart(1)
                    }
                    launch {
                        loadAllMeditationsPart(2)
                    }
                    launch {
                        loadAllMeditationsPart(3)
                    }
                    launch {
                        loadAllMeditationsPart(4)
                    }
                    launch {
                        loadAllMeditationsPart(5)
                    }
                    launch {
                        loadAllMeditationsPart(6)
                    }
                    launch {
                        loadAllMeditationsPart(7)
                    }
                }

            }


            is MeditationScreenEvents.DeleteSingleMeditation -> {
                viewModelScope.launch {
                    // The entry is marked NotDownloaded only after the delete call returns. A
                    // missing name is passed as an empty string.
                    downloadHelper.deleteDownloadedActivity(
                        event.activity.id,
                        event.activity.name ?: "",
                        event.context
                    )
                    downloadStateMap[event.activity.id] = DownloadProgress.NotDownloaded

                    _meditationDetailsUiState.update {
                        it.copy(
                            singleMeditationDownloadState = DownloadProgress.NotDownloaded
                        )
                    }
                }
            }

            is MeditationScreenEvents.StartDownloadFromSeries -> {
                viewModelScope.launch {
                    // CanDownload starts the download. Each other answer is rebuilt with the same
                    // count and passed to the event's callback; for example, LimitExhausted with
                    // count 5 reaches the callback as LimitExhausted(5).
                    val downloadResponse = downloadHelper.getCanDownloadResponse()
                    when (downloadResponse) {
                        is DownloadAvailabilityOptions.CanDownload -> {
                            startDownload(
                                event.context,
                                event.activityToDownload,

                                )

                        }

                        DownloadAvailabilityOptions.NotAPremiumUser -> {
                            event.downloadAvailabilityCallback(DownloadAvailabilityOptions.NotAPremiumUser)
                        }

                        is DownloadAvailabilityOptions.LimitExhausted -> {
                            event.downloadAvailabilityCallback(
                                DownloadAvailabilityOptions.LimitExhausted(
                                    downloadResponse.count
                                )
                            )
                        }

                        is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
                            event.downloadAvailabilityCallback(
                                DownloadAvailabilityOptions.MonthlyUserFirstDownload(
                                    count = downloadResponse.count
                                )
                            )
                        }
                    }
                }
            }

            is MeditationScreenEvents.StartDownloadImmediately -> {
                // Skips the availability check. It uses the event's activity, or else the loaded
                // single meditation, which must then be non-null or the !! throws a
                // NullPointerException.
                event.activityToDownload?.let {
                    startDownload(
                        event.context,
                        it,
                    )
                } ?: startDownload(
                    event.context,
                    _meditationDetailsUiState.value.singleMeditationItem!!,

                    )
            }

            is MeditationScreenEvents.StartSingleMeditationDownload -> {
                viewModelScope.launch {
                    val downloadable: DownloadAvailabilityOptions =
                        downloadHelper.getCanDownloadResponse()
                    when (downloadable) {
                        is DownloadAvailabilityOptions.CanDownload -> {
                            // With no single meditation loaded, an allowed download does nothing
                            // and no callback is made.
                            if (_meditationDetailsUiState.value.singleMeditationItem != null) {
                                startDownload(
                                    event.context,
                                    _meditationDetailsUiState.value.singleMeditationItem!!,
                                )
                            }
                        }

                        DownloadAvailabilityOptions.NotAPremiumUser -> {
                            event.downloadAvailabilityCallback(DownloadAvailabilityOptions.NotAPremiumUser)
                        }

                        is DownloadAvailabilityOptions.LimitExhausted -> {
                            event.downloadAvailabilityCallback(
                                DownloadAvailabilityOptions.LimitExhausted(
                                    downloadable.count
                                )
                            )
                        }

                        is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
                            event.downloadAvailabilityCallback(
                                DownloadAvailabilityOptions.MonthlyUserFirstDownload(
                                    downloadable.count
                                )
                            )
                        }
                    }
                }

            }

            is MeditationScreenEvents.OnDndModeToggled -> {
                // Turning DND on needs permission; without it the event's onGivePermission
                // callback is invoked and the state stays unchanged. Turning it off without
                // permission does nothing.
                if (event.toggledTo) {
                    if (dndModeChecker.isDndPermissionGiven()) {
                        dndModeChecker.turnOnSilentMode()
                        _meditationDetailsUiState.update {
                            it.copy(
                                isDndModeOn = true
                            )
                        }
                    } else {
                        event.onGivePermission()
                    }
                } else {
                    if (dndModeChecker.isDndPermissionGiven()) {
                        dndModeChecker.turnOffSilentMode()
                        _meditationDetailsUiState.update {
                            it.copy(
                                isDndModeOn = false
                            )
                        }
                    }
                }
            }

            is MeditationScreenEvents.DismissAutoDndDialog -> {
                viewModelScope.launch {
                    _meditationDetailsUiState.update {
                        it.copy(
                            isAutoDndDialogVisible = false,
                        )
                    }
                    // Only a dismiss-forever choice is saved to preferences. A plain dismiss just
                    // hides the dialog for this state.
                    if(event.isDissmissedForever){
                        preferencesManager.autoDndDialogDismissedForever = true
                    }
                }
            }

            is MeditationScreenEvents.OnFavouriteToggled -> {

                // isSingle is true only when the detail state holds neither a single item nor a
                // series, and only in that case does the non-playing branch below call the
                // favourites use case for the event's activity.
                val isSingle = _meditationDetailsUiState.value.singleMeditationItem == null &&
                        _meditationDetailsUiState.value.seriesItem == null
                Log.i("MeditationViewModel", "OnFavouriteToggled: $isSingle")
                // For the currently playing item this block only flips the local flag; the use
                // case call for it happens in the coroutine further down.
                if (event.isCurrentPlaying) {
                    _meditationDetailsUiState.update {
                        it.copy(
                            isMeditationFavorite = !it.isMeditationFavorite
                        )
                    }
                } else {
                    if (isSingle) {
                        viewModelScope.launch {
                            // The activity type defaults to "1". The series argument is the
                            // seriesId as a string only when it is non-null and non-zero, so a
                            // seriesId of 0 or null sends an empty string.
                            val res = activityFavoriteUseCase.addOrRemoveActivityFromFavorites(
                                event.activity.id.toString(),
                                "${event.activity.activityType ?: "1"}",
                                if (event.activity.seriesId != null) if (event.activity.seriesId != 0) event.activity.seriesId.toString() else "" else ""
                            )
                            Log.i("MeditationViewModel", "OnFavouriteToggled2: $res")
                            // The result goes into both favouriteMap and a fresh copy of the
                            // detail favorites map. Copying gives the StateFlow a new value
                            // instead of mutating the old map.
                            favouriteMap[event.activity.id] = res
                            _meditationDetailsUiState.update {
                                val data = it.favorites.toMutableMap()
                                data[event.activity.id] = res
                                it.copy(
                                    favorites = data
                                )

                            }
                        }
                    }
                }
                // Written inside the coroutine below and read there after the use case call. It
                // stays null when no call assigns it.
                var isFav: Boolean? = null
                viewModelScope.launch {
                    // A loaded single item toggles that item with type "2". With a series loaded,
                    // a non-playing event toggles the event's activity, and a playing one toggles
                    // the series by its id with an empty activity id. With neither loaded, no call
                    // is made here.
                    if (_meditationDetailsUiState.value.singleMeditationItem == null) {
                        if (_meditationDetailsUiState.value.seriesItem != null) {
                            if (!event.isCurrentPlaying) {
                                isFav =
                                    activityFavoriteUseCase.addOrRemoveActivityFromFavorites(
                                        event.activity.id.toString(),
                                        "2",
                                        ""
                                    )
                            } else {
                                activityFavoriteUseCase.addOrRemoveActivityFromFavorites(
                                    "",
                                    "2",
                                    _meditationDetailsUiState.value.seriesItem!!.id.toString()
                                )
                            }
                        }
                    } else {
                        val res = activityFavoriteUseCase.addOrRemoveActivityFromFavorites(
                            _meditationDetailsUiState.value.singleMeditationItem!!.id.toString(),
                            "2"
                        )
                        isFav = res
                    }
                    // Flip the stored liked flag of the activity, or use the call result if unknown
                    val data = favouriteMap[event.activity.id]
                    if (data != null) {
                        favouriteMap[event.activity.id] = !data
                    } else {
                        // Example: with no stored flag and isFav still null, the entry becomes
                        // true.
                        favouriteMap[event.activity.id] = isFav ?: true
                    }
                }
            }

            is MeditationScreenEvents.OnFavouriteToggledForPreviousSessions -> {
                viewModelScope.launch {
                    // Favourites for previous sessions are handled by MeditationViewModelSeries,
                    // which is given this instance.
                    MeditationViewModelSeries.favouritePrevious(this@MeditationViewModel, event)
                }
            }

            is MeditationScreenEvents.OnSeriesItemPlayed -> {
                viewModelScope.launch {
                    // Only the activity to play changes; download and favourite state are not
                    // refreshed here.
                    activityToPlay.update { event.activity }
                }
            }


            is MeditationScreenEvents.LoadCategorisedMeditations -> {
                viewModelScope.launch {
                    // The category is stored before loading so that a later
                    // CategoriesLanguageChanged can reload the same category. This path always
                    // passes languageId "1".
                    _categorisedMeditationScreenState.update {
                        it.copy(
                            selectedCategoryId = event.categoryId
                        )
                    }
                    loadCategorisedMeditations(
                        event.categoryId,
                        reload = event.reload,
                        languageId = "1"
                    )
                }
            }

            is MeditationScreenEvents.ClearCategories -> {
                viewModelScope.launch {
                    // Resets to a default state, which drops the cached techniqueData so the next
                    // load fetches from scratch.
                    _categorisedMeditationScreenState.update {
                        CategorisedMeditationScreenState()
                    }
                }
            }

            is MeditationScreenEvents.CategoriesLanguageChanged -> {
                // Both analytics events fire before the language state changes.
                eventHelper.buttonClickedEvent(
                    buttonName = "Language Changed",
                    imFrom = "Mind",
                    subSection = "Technique"
                )
                eventHelper.languageChangeEvent(
                    imFrom = "Technique",
                    language = event.languageName
                )
                // The language is stored synchronously. The load then passes reload as false, so
                // cached techniqueData is filtered again rather than fetched.
                _categorisedMeditationScreenState.update { it.copy(selectedLanguage = event.languageId) }
                viewModelScope.launch {
                    loadCategorisedMeditations(
                        _categorisedMeditationScreenState.value.selectedCategoryId,
                        event.languageId,
                        reload = false
                    )
                }
            }

            is MeditationScreenEvents.OnLanguageSelected -> {
                // Show Loader
                _languageDetailsUiState.update { it.copy(isLanguageDataLoading = true) }

                // Fetch Data Asynchronously
                viewModelScope.launch {
                    // Languages are fetched on every selection but stored only while the list is
                    // still empty, so the first fetched list is kept afterwards.
                    val allLang = async { getMeditationData.getAllLanguages() }
                    val allLanData = allLang.await()
                    if (_languageDetailsUiState.value.allLanguages.isEmpty()) {
                        _languageDetailsUiState.update {
                            it.copy(
                                allLanguages = allLanData
                            )
                        }
                    }
                    // find returns null when no stored language has the selected id, which clears
                    // selectedLanguage.
                    _languageDetailsUiState.update {
                        it.copy(
                            selectedLanguage = _languageDetailsUiState.value.allLanguages.find {
                                it.id == event.languageId
                            },
                        )
                    }
                    // A null result keeps the previous activity lists. The download map below is
                    // then rebuilt from whatever lists are already in state.
                    val data = async { getMeditationData.getAllMeditations(event.languageId) }
                    val dataValue = data.await()
                    if (dataValue != null) {
                        _languageDetailsUiState.update {
                            it.copy(
                                singleActivities = dataValue.individuals ?: emptyList(),
                                seriesItems = dataValue.series ?: emptyList()
                            )
                        }
                    }
                    // States are gathered in a local map and merged in one putAll. map is used
                    // only for its side effects and its returned list is discarded.
                    val downloadMap = mutableMapOf<Int, DownloadProgress>()
                    _languageDetailsUiState.value.singleActivities.map {
                        val data = downloadHelper.getInitialDownloadState(it.id)
                        downloadMap[it.id] = if (data == null) {
                            DownloadProgress.NotDownloaded
                        } else {
                            DownloadProgress.DownloadFinished
                        }
                    }
                    // Series ids share the same map as individual ids, so when an id appears in
                    // both lists the series entry, written second, wins.
                    _languageDetailsUiState.value.seriesItems.map {
                        val data = downloadHelper.getInitialDownloadState(it.id)
                        downloadMap[it.id] = if (data == null) {
                            DownloadProgress.NotDownloaded
                        } else {
                            DownloadProgress.DownloadFinished
                        }
                    }
                    downloadStateMap.putAll(downloadMap)

                    // Hide Loader
                    _languageDetailsUiState.update { it.copy(isLanguageDataLoading = false) }
                }
            }

            is MeditationScreenEvents.ChangeCurrentVisibleRecommendation -> {
                // event.index must be a valid index into recommendedMeditations, or the list
                // lookup throws IndexOutOfBoundsException.
                _meditationMainScreenStates.update {
                    it.copy(
                        currentVisibleRecommendation = _meditationMainScreenStates.value.recommendedMeditations[event.index],
                    )
                }
            }

            is MeditationScreenEvents.ShareMeditation -> {
                viewModelScope.launch {
                    MeditationViewModelSeries.shareMeditation(this@MeditationViewModel, event)
                }
            }

            is MeditationScreenEvents.ShareBlog -> {
                viewModelScope.launch {
                    // Falls back to an empty referral code when the user has not loaded yet.
                    urlShareHelper.shareBlogLink(
                        event.activity.blogUrl,
                        event.activity.blogTitle,
                        event.activity.blogThumbnailUrl,
                        currentUserData.value.referal_code ?: ""
                    )
                }
            }

            is MeditationScreenEvents.OnOnboardingTagsToggled -> {
                viewModelScope.launch {
                    val currentTags = _meditationMainScreenStates.value.selectedTags
                    // Selecting a chosen tag removes it. A new tag is appended, and when three are
                    // already chosen the oldest is dropped first. Example: [A, B, C] plus D gives
                    // [B, C, D]; selecting B from [A, B, C] gives [A, C].
                    val newTags = if (currentTags.contains(event.tag)) {
                        currentTags - event.tag
                    } else {
                        if (currentTags.size >= 3) currentTags.drop(1) + event.tag else currentTags + event.tag
                    }
                    // The button is enabled only when the selection is non-empty and its ids
                    // differ from the last submitted ids. The comparison is list equality, so the
                    // same ids in a different order also count as a change.
                    _meditationMainScreenStates.update {
                        it.copy(
                            selectedTags = newTags,
                            isGetRecommendationsButtonEnabled = newTags.map { it.id } != usersPreviousSelectedTags && newTags.isNotEmpty()
                        )
                    }
                }
            }

            is MeditationScreenEvents.SubmitOnboardingTags -> {
                viewModelScope.launch {
                    // Ids are stored and names are sent with the category change event.
                    val tags = _meditationMainScreenStates.value.selectedTags.map { it.id }
                    val mixPanelTags = _meditationMainScreenStates.value.selectedTags.map { it.name }
                    eventHelper.categoryChangeEvent("Mind",mixPanelTags)


                    // Pad the previously selected tags with zeros up to three entries
                    if (usersPreviousSelectedTags.size < 3) {
                        repeat(3 - usersPreviousSelectedTags.size) {
                            usersPreviousSelectedTags.add(0)
                        }
                    }
                    var tagsWithZeros: MutableList<Int>

                    // The new tags are padded with zeros to three entries. Example: [4, 9] becomes
                    // [4, 9, 0], and a list of three is copied unchanged.
                    if (tags.size < 3) {
                        tagsWithZeros = tags.toMutableList()
                        repeat(3 - tags.size) {
                            tagsWithZeros.add(0)
                        }
                    } else {
                        tagsWithZeros = tags.toMutableList()
                    }


                    // Stores the padded ids, the user's goal from preferences as a string, and the
                    // literal mode 2.
                    storeOnboardingTagsUseCase(
                        tagsWithZeros,
                        userPreference = preferencesManager.userSelectedGoal.toString(),
                        mode = 2
                    )
                    // The unpadded ids become the new baseline for the button check. They are
                    // saved as JSON so that part 2 of the load-all path can restore them, and
                    // recommendations are then refetched with them.
                    usersPreviousSelectedTags = tags.toMutableList()
                    preferencesManager.onboardingTags = Json.encodeToString(tags)
                    getRecommendationsAndUpdateState()
                }
            }

            is MeditationScreenEvents.OnEditPreferencesClosed -> {
                viewModelScope.launch {
                    // Closing the editor throws away unsubmitted toggles by rebuilding the
                    // selection from the onboarding tags whose ids were last submitted. The order
                    // follows onboardingTags, not the submission order.
                    _meditationMainScreenStates.update {
                        it.copy(
                            selectedTags = _meditationMainScreenStates.value.onboardingTags.filter { usersPreviousSelectedTags.contains(it.id) }
                        )
                    }
                }
            }
        }
    }

    fun onShareActivity(context: Context, activity: ActivityResponse){
        viewModelScope.launch {
            // Shares the activity link with a type that defaults to 2, a category that defaults to
            // an empty string, a false flag and the user's referral code, or an empty string when
            // none is loaded.
            urlShareHelper.shareActivityLink(
                activity.activityType ?: 2,
                activity.category ?: "",
                activity.id.toString(),
                false,
                currentUserData.value.referal_code ?: ""
            )
        }
    }

    /**
     * Part 1 loads the previous sessions. Part 2 reads the stored onboarding tag ids (a JSON array)
     * and loads both recommendation sections. No other part has a section on this view model.
     */
    private suspend fun loadAllMeditationsPart(part: Int) {
        when (part) {
            1 -> updateContinuePlayingWithLikes()
            2 -> {
                val storedTags = preferencesManager.onboardingTags
                // An empty stored string skips decoding and keeps the in-memory list, which is
                // empty on a first load. Otherwise the text must be a JSON array of ints, as
                // written at submission, or decodeFromString throws.
                if (storedTags.isNotEmpty()) {
                    usersPreviousSelectedTags = Json.decodeFromString<List<Int>>(storedTags).toMutableList()
                }
                getRecommendationsAndUpdateState()
            }
            // Parts 3 and 4 copy the fetched categories and languages into the main state.
            3 -> getMeditationData.getCategories().let { categories -> _meditationMainScreenStates.update { it.copy(categories = categories) } }
            4 -> getMeditationData.getAllLanguages().let { languages -> _meditationMainScreenStates.update { it.copy(languages = languages) } }
        }
    }

    /**
     * Launches its own coroutine, so callers return before the data arrives. Both fetches run in
     * parallel with the current tag ids and are awaited together before any state is written.
     */
    internal fun getRecommendationsAndUpdateState() {
        viewModelScope.launch {
            val meditationData = async {
                getMeditationData.getRecommendationsByTags(usersPreviousSelectedTags)
            }

            val topRecommendationsData = async {
                getMeditationData.getTopRecommendations(usersPreviousSelectedTags)
            }
            val topRecommendationsDataValue = topRecommendationsData.await()
            val meditationDataValue = meditationData.await()
            // TopRecommendations is marked loading only while its state is written, and cleared
            // afterwards even when no data came back.
            sectionLoadingMap[PageSections.TopRecommendations] = true
            if (topRecommendationsDataValue != null) {
               // Top recommendations change only when the response has a series. That series comes
               // first, followed by the individual activities.
               if(topRecommendationsDataValue.response != null && topRecommendationsDataValue.response.series != null) {
                // The series' string activity type becomes an int, with null or empty falling back
                // to 2; for example, "3" becomes 3 and "" becomes 2. A non-numeric value would
                // throw NumberFormatException. seriesId is set to the series' own id.
                val x = topRecommendationsDataValue.response.series.seriesActivityType
                _meditationMainScreenStates.update {
                    it.copy(
                        topRecommendations = listOf(
                            topRecommendationsDataValue.response.series.copy(
                                activityType = x?.takeIf { it.isNotEmpty() }?.toInt() ?: 2,
                                seriesId = topRecommendationsDataValue.response.series.id
                            )
                        ) + topRecommendationsDataValue.response.individual,
                        prefferedTags = _meditationMainScreenStates.value.onboardingTags.filter {
                            // Preferred tag names are the onboarding tags whose ids are in the
                            // current submitted list.
                            usersPreviousSelectedTags.contains(
                                it.id
                            )
                        }.map { it.name }
                    )
                }
            }}
            sectionLoadingMap[PageSections.TopRecommendations] = false
            sectionLoadingMap[PageSections.ListOfVerticalCards] = true
            // With list data present, the vertical-card section is filled and its loading flag is
            // cleared. When recommendedMeditations is non-empty, its first entry becomes the
            // visible recommendation.
            if (meditationDataValue != null) {
                updateListRecommendations(meditationDataValue)
                _meditationMainScreenStates.update {
                    it.copy(
                        isListOfVerticalCardsLoading = false
                    )
                }
                if(_meditationMainScreenStates.value.recommendedMeditations.isNotEmpty()){
                    _meditationMainScreenStates.update {
                        it.copy(
                            currentVisibleRecommendation = _meditationMainScreenStates.value.recommendedMeditations.first()
                        )
                    }
                }
            }
            sectionLoadingMap[PageSections.ListOfVerticalCards] = false

        }
    }

    /**
     * Ids of the last submitted tags, possibly zero-padded to three entries during submission.
     * Read by the toggle check, restored from preferences on load, and passed to both
     * recommendation fetches.
     */
    private var usersPreviousSelectedTags: MutableList<Int> = mutableListOf()
    fun onCheckFavourites(activity: ActivityResponse) {
        viewModelScope.launch {
            // The activity type defaults to 2. The result overwrites any earlier flag for this id
            // in favouriteMap.
            val res = activityFavoriteUseCase.checkIfActivityIsFavorite(
                activity.id.toString(),
                activity.activityType ?: 2
            )
            Log.i("MeditationViewModel", "onCheckFavourites: $res")
            favouriteMap[activity.id] = res
            Log.i("MeditationViewModel", "onCheckFavourites2: ${favouriteMap}")
        }
    }

    private fun updateListRecommendations(
        recommendations: Map<String, MeditationByTagData>
    ) {
        // Each key comes from the map itself, so the lookups find an entry. Every key maps to its
        // series followed by its activities; for example, 2 series and 3 activities give a
        // five-item list with the series first.
        val tags = recommendations.keys
        val data = mutableMapOf<String, List<ActivityResponse>>()
        tags.forEach {
            data[it] = recommendations[it]!!.series + recommendations[it]!!.activities
        }
        // The state write runs in a separate coroutine, so it may land after the caller's next
        // update to the main state.
        viewModelScope.launch {
            _meditationMainScreenStates.update {
                it.copy(
                    activitiesRecommendations = data,
                )
            }
        }
    }

    private fun startDownload(
        context: Context,
        activityResponse: ActivityResponse
    ) {
        // Collects the download progress flow until it completes, and each emitted value
        // overwrites this activity's entry. The launch means callers do not suspend while the
        // download runs.
        viewModelScope.launch {
            downloadHelper.startDownload(activityResponse, "Mind", context)
                .collect { it ->
                    downloadStateMap[activityResponse.id] = it
                }
        }
    }

    fun startDownloadFromDropDown(
        context: Context,
        downloadAvailabilityCallback: (DownloadAvailabilityOptions) -> Unit,
        activityToDownload: ActivityResponse,
    ) {
        viewModelScope.launch {
            // The same availability handling as the series event, but with the callback and
            // activity passed in directly.
            val downloadResponse = downloadHelper.getCanDownloadResponse()
            when (downloadResponse) {
                is DownloadAvailabilityOptions.CanDownload -> {
                    startDownload(
                        context,
                        activityToDownload,
                    )
                }

                DownloadAvailabilityOptions.NotAPremiumUser -> {
                    downloadAvailabilityCallback(DownloadAvailabilityOptions.NotAPremiumUser)
                }

                is DownloadAvailabilityOptions.LimitExhausted -> {
                    downloadAvailabilityCallback(
                        DownloadAvailabilityOptions.LimitExhausted(
                            downloadResponse.count
                        )
                    )
                }

                is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
                    downloadAvailabilityCallback(
                        DownloadAvailabilityOptions.MonthlyUserFirstDownload(
                            count = downloadResponse.count
                        )
                    )
                }
            }

        }
    }

    fun deleteActivity(context: Context, activity: ActivityResponse) {
        viewModelScope.launch {
            // Unlike DeleteSingleMeditation, this updates only downloadStateMap and leaves the
            // detail screen's download state as it was.
            downloadHelper.deleteDownloadedActivity(
                activity.id,
                activity.name ?: "",
                context
            )
            downloadStateMap[activity.id] = DownloadProgress.NotDownloaded
        }
    }

    private suspend fun loadCategorisedMeditations(
        categoryId: String,
        languageId: String,
        reload: Boolean = false
    ) {
        // The loading flag is set before the child coroutine is launched, so this function returns
        // before the load ends. The flag is cleared only at the end of that coroutine, after
        // either branch.
        _categorisedMeditationScreenState.update { it.copy(areCategoriesLoading = true) }
        viewModelScope.launch {
            // Languages load in parallel with the category data. Both branches join this job
            // before filtering allLanguages.
            val languagesJob = launch {
                val allLanguages = getMeditationData.getAllLanguages()
                _categorisedMeditationScreenState.update { it.copy(allLanguages = allLanguages) }
            }
            // A network fetch with limit "5" happens only when nothing is cached or a reload is
            // requested. Otherwise the cached data is filtered again for the new language.
            if (_categorisedMeditationScreenState.value.techniqueData == null || reload) {
                val data = async {
                    getMeditationData.getCategorisedMeditations(
                        categoryId,
                        limit = "5"
                    )
                }
                val dataResponse = data.await()
                if (dataResponse != null) {
                    // Languages that occur in any series activity
                    val usedLanguages = dataResponse.data.flatMap { series ->
                        series.activities.map { it.language ?: "" }
                    }.distinct()
                    val seriesData = mutableMapOf<String, List<ActivityResponse>>()
                    // A series is kept when its first activity's language matches, so each series
                    // needs at least one activity or get(0) throws. Series are keyed by name: a
                    // null name is skipped and a repeated name keeps the later series.
                    dataResponse.data.filter { it.activities.get(0).language == languageId }.forEach {
                        it.seriesDetails.name?.let { name -> seriesData[name] = it.activities }
                    }
                    val singleData =
                        dataResponse.individuals.filter { it.language == languageId }
                    // Waiting for the languages job ensures the filter runs on the fetched list.
                    // Example: fetched ids a, b and c with used ids a and c keep only a and c.
                    // Activities with no language add an empty id to the used list.
                    languagesJob.join()
                    _categorisedMeditationScreenState.update {
                        it.copy(
                            techniqueData = dataResponse,
                            seriesItem = seriesData,
                            individualMeditations = singleData,
                            allLanguages = it.allLanguages.filter { usedLanguages.contains(it.id) }
                        )
                    }
                    // One entry per series, keyed by the id of its first activity rather than by
                    // the series id.
                    val downloadMap = mutableMapOf<Int, DownloadProgress>()
                    dataResponse.data.map {
                        val data = downloadHelper.getInitialDownloadState(it.activities.get(0).id)
                        downloadMap[it.activities.get(0).id] = if (data == null) {
                            DownloadProgress.NotDownloaded
                        } else {
                            DownloadProgress.DownloadFinished
                        }
                    }
                    downloadStateMap.putAll(downloadMap)
                }
            } else {
                // The cached branch keeps techniqueData unchanged. Individuals come from
                // getFilteredIndividuals, and a null result there becomes an empty list.
                val techniqueData = _categorisedMeditationScreenState.value.techniqueData
                val seriesData =
                    techniqueData?.data?.filter { it.activities.get(0).language == languageId }
                val singleData = getMeditationData.getFilteredIndividuals(languageId)
                val dataMap = mutableMapOf<String, List<ActivityResponse>>()
                seriesData?.forEach {
                    if (it.seriesDetails.name != null)
                        dataMap[it.seriesDetails.name] = it.activities
                }
                // Duplicates are left in here. They do not change the contains check in the filter
                // below.
                val usedLanguages = techniqueData?.data?.flatMap { series -> series.activities.map { it.language ?: "" } }.orEmpty()
                languagesJob.join()
                _categorisedMeditationScreenState.update {
                    it.copy(
                        seriesItem = dataMap,
                        individualMeditations = singleData ?: emptyList(),
                        allLanguages = it.allLanguages.filter { usedLanguages.contains(it.id) }
                    )
                }
            }
            _categorisedMeditationScreenState.update { it.copy(areCategoriesLoading = false) }
        }
    }

    /**
     * Writes only the non-empty lists, so a null or empty side keeps its previous value in state.
     * updateContinuePlayingWithLikes clears both lists first.
     */
    suspend fun updateContinuePlayingSection() {
        val continuePlayingData =
            getMeditationData.getContinuePlayingMeditations()
        if (continuePlayingData != null) {
            if (!continuePlayingData.series.isNullOrEmpty() && !continuePlayingData.activity.isNullOrEmpty()) {
                _meditationMainScreenStates.update {
                    it.copy(
                        previousSeriesSession = continuePlayingData.series,
                        previousSingleSessions = continuePlayingData.activity
                    )
                }
            } else if (!continuePlayingData.activity.isNullOrEmpty()) {
                _meditationMainScreenStates.update {
                    it.copy(
                        previousSingleSessions = continuePlayingData.activity
                    )
                }
            } else if (!continuePlayingData.series.isNullOrEmpty()) {
                _meditationMainScreenStates.update {
                    it.copy(
                        previousSeriesSession = continuePlayingData.series
                    )
                }
            }
        }
    }

    /**
     * Runs in its own launched coroutine, so callers do not wait for it. The PreviousSessions flag
     * is cleared right after the likes coroutine is started, not after that coroutine finishes.
     */
    internal suspend fun updateContinuePlayingWithLikes() {
        viewModelScope.launch {
            sectionLoadingMap[PageSections.PreviousSessions] = true
            val continuePlayingData =
                getMeditationData.getContinuePlayingMeditations()
            // Both lists are emptied before the new data is applied, so a side missing from the
            // response shows as empty instead of stale.
            _meditationMainScreenStates.update {
                it.copy(
                    previousSeriesSession = listOf(),
                    previousSingleSessions = listOf()
                )
            }

            if (continuePlayingData != null) {
                if (!continuePlayingData.series.isNullOrEmpty() && !continuePlayingData.activity.isNullOrEmpty()) {
                    _meditationMainScreenStates.update {
                        it.copy(
                            previousSeriesSession = continuePlayingData.series,
                            previousSingleSessions = continuePlayingData.activity
                        )
                    }
                } else if (!continuePlayingData.activity.isNullOrEmpty()) {
                    _meditationMainScreenStates.update {
                        it.copy(
                            previousSingleSessions = continuePlayingData.activity
                        )
                    }
                } else if (!continuePlayingData.series.isNullOrEmpty()) {
                    Log.d(
                        "MeditationViewModel",
                        "updateContinuePlayingWithLikes: ${continuePlayingData.series.size}"
                    )
                    _meditationMainScreenStates.update {
                        it.copy(
                            previousSeriesSession = continuePlayingData.series
                        )
                    }
                }

                launch {
                    // Likes for the loaded sessions are handled by MeditationViewModelSeries in a
                    // child coroutine, given this instance and the fetched data.
                    MeditationViewModelSeries.continuePlayingLikes(this@MeditationViewModel, continuePlayingData)
                }
            }
            sectionLoadingMap[PageSections.PreviousSessions] = false
        }

    }

    internal suspend fun updateSeriesData(
        activityIdToPlay: String,
        seriesItem: ActivityResponse?,
        seriesData: List<ActivityResponse>?
    ) {
        // A null or empty list returns at once and leaves every state unchanged.
        if (seriesData.isNullOrEmpty()) return
        // A non-empty id other than "0" selects the matching activity, and no match sets
        // activityToPlay to null. Otherwise the first activity is chosen.
        if (activityIdToPlay.isNotEmpty() && activityIdToPlay.toString() != "0") {
            activityToPlay.update {
                seriesData.find { it.id.toString() == activityIdToPlay.toString() }
            }
        } else {
            activityToPlay.update {
                seriesData.first()
            }
        }
        // seriesItem must be non-null whenever the list is non-empty, or the !! throws. The
        // favourite check passes an empty activity id with the series id.
        val isSeriesFavorite = activityFavoriteUseCase.checkIfActivityIsFavorite("", 2, seriesItem!!.id.toString())
        _meditationDetailsUiState.update {
            it.copy(
                seriesItem = seriesItem,
                seriesData = seriesData,
                completedSeries = percentageCalculator(seriesData.count {
                    it.isLocked == false
                }, seriesData.size),
                isMeditationFavorite = isSeriesFavorite,
                seriesCoachName = seriesData.first().coachName ?: "",
                seriesCoachThumbnail = seriesData.first().coachThumbnail ?: "",
                favorites = seriesData.associate { it.id to it.isFavorite },
            )
        }
        // The next item is the first one not locked and not completed, with null flags counting as
        // false; it is null when none qualifies. The series counts as completed when no item has
        // isLocked equal to true.
        _meditationDetailsUiState.update {
            it.copy(
                nextMeditationToBePlayedFromSeries = seriesData.firstOrNull { it.isLocked != true && it.completed != true },
                isSeriesCompleted = seriesData.none { it.isLocked == true }
            )
        }
        // Each series item's download state is set from its stored record, replacing any earlier
        // progress value for that id.
        seriesData.forEach {
            val data =
                downloadHelper.getInitialDownloadState(it.id)
            downloadStateMap[it.id] =
                if (data == null) {
                    DownloadProgress.NotDownloaded
                } else {
                    DownloadProgress.DownloadFinished
                }
        }
        // Checked only after the series state is filled, so the DND change or dialog follows a
        // successful series load.
        getMeditationAutoDndStatus()
    }
}
