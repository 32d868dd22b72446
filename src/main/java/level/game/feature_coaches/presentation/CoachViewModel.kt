/*
 * Backs the coach list and coach details screens by keeping one CoachScreenState flow that the
 * events sent to onEvent fill from CoachRepo responses, each requested with a JWT built from a
 * small key map. Search text is combined with that state into a filtered coach list. Loading
 * details starts two concurrent coroutines: one fills the details, series items and download map,
 * and the other fills the most-played activity. The download, delete and favourite methods patch
 * per-activity maps keyed by activity id, always by copying the map. The current user is read once
 * at start-up and supplies the referral code for share links.
 */
package level.game.feature_coaches.presentation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_coaches.data.CoachActivityResponse
import level.game.feature_coaches.data.MostPlayedCoachActivity
import level.game.feature_coaches.domain.CoachRepo
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.CoachesList
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.DownloadHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.SeriesNotificaitonScheduler
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.User
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.networking.Status
import level.game.level_core.use_cases.ActivityFavoriteUseCase

@HiltViewModel
class CoachViewModel  @Inject constructor(
   internal val coachRepo: CoachRepo,
   internal val jwtBuilder: JwtBuilder,
   private val seriesNotificaitonScheduler: SeriesNotificaitonScheduler,
    private val userDataRepository: UserDataRepository,
    internal val downloadHelper: DownloadHelper,
    private val activityFavoriteUseCase: ActivityFavoriteUseCase,
    private val urlShareHelper: UrlShareHelper,
)  : ViewModel() {


    /**
     * Starts as a default User and is replaced once init reads the repository, so a share made
     * before that reads the default's referal_code.
     */
    val currentUserDetails = MutableStateFlow(User())

    init {
        viewModelScope.launch {
            // first() takes a single emission, so later changes to stored user data never reach
            // currentUserDetails.
            val user = userDataRepository.data.first()
            currentUserDetails.update { user }
        }
    }


    /**
     * Every writer goes through update with copy, so concurrent coroutines each apply their change
     * to the latest state instead of overwriting it with a stale snapshot; internal visibility
     * lets other code in the module write it too.
     */
    internal val _coachScreenState = MutableStateFlow(CoachScreenState())
    val coachScreenState = _coachScreenState.asStateFlow()

    val currentSearchText = MutableStateFlow("")

    /**
     * Recomputed whenever the text or the state changes, and empty text yields an empty list
     * rather than all coaches: typing "a" keeps coaches where doesMatchSearchQuery("a") is true,
     * and clearing back to "" gives []. Until the first combined value arrives, subscribers see
     * the coaches held at construction, and WhileSubscribed(5000) keeps the upstream running five
     * seconds after the last collector leaves.
     */
    val filteredCoaches = combine(
        currentSearchText,
        _coachScreenState
    ) { text, state ->
        if (text.isEmpty()) {
            emptyList()
        } else {
            state.coaches.filter {
                it.doesMatchSearchQuery(text)
            }
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        _coachScreenState.value.coaches
    )

    /**
     * Dispatches by type check, and an event matching no branch is ignored; the loading branches
     * return at once and deliver their results later through coachScreenState.
     */
    fun onEvent(events: CoachScreenEvents) {
        if (events is CoachScreenEvents.LoadCoachList) {
            viewModelScope.launch {

                    launch {
                        // The request parameters travel only inside the JWT built from this map,
                        // not as separate arguments.
                        val map = mapOf(
                            "activity_type" to 2,
                        )
                        // Here isLoading is raised inside the coroutine, whereas the details
                        // branch raises it before launching.
                        _coachScreenState.update { coachScreenState ->
                            coachScreenState.copy(isLoading = true)
                        }
                        val JWT = jwtBuilder.createJwt(map)
                        val response = coachRepo.getCoachList(JWT)
                        // Any status other than SUCCESS leaves coaches and top3Coaches as they
                        // were and falls through to clearing isLoading.
                        when (response.status) {
                            Status.SUCCESS -> {
                                _coachScreenState.update { coachScreenState ->
                                    coachScreenState.copy(
                                        coaches = ((response.data) as CoachesList).exploreCoachList,
                                    )
                                }

                                val top3 = ((response.data) as CoachesList).top3Coaches

                                // An empty top-3 list from the response keeps the previous
                                // top3Coaches instead of clearing them.
                                if(top3.isNotEmpty()){
                                    _coachScreenState.update{state->
                                        state.copy(top3Coaches = (response.data as CoachesList).top3Coaches)
                                    }
                                }

                            }

                            else -> {

                            }
                        }

                        // Runs after both the success and the failure branch, so the loading flag
                        // drops either way.
                        _coachScreenState.update { coachScreenState ->
                            coachScreenState.copy(isLoading = false)
                        }
                    }

            }
        }
        else if(events is CoachScreenEvents.LoadCoachDetails){
            // Set synchronously, before any coroutine starts, so the loading state is visible as
            // soon as the event is handled.
            _coachScreenState.update { coachScreenState ->
                coachScreenState.copy(isLoading = true)
            }
            // The two child launches run concurrently, so the details request and the top-played
            // request never wait for each other.
            viewModelScope.launch{
                launch{
                    val map = mapOf(
                        "coachId" to events.coachId,
                        "language" to "1",
                        "mind_experience" to "2"
                    )
                    val JWT = jwtBuilder.createJwt(map)
                    val response = coachRepo.getCoachDetails(JWT)
                    when(response.status){
                        Status.SUCCESS -> {
                            _coachScreenState.update { coachScreenState ->
                                coachScreenState.copy(
                                    currentCoachDetails = response.data as CoachActivityResponse,
                                    coachSeriesItems = (response.data as CoachActivityResponse).series.map {
                                        // Copies values from the series' own fields into the
                                        // fields the series items expose: a series with id 7 and
                                        // totalItems 12 gets seriesId 7 and totalActivities 12.
                                        it.copy(
                                            contentType = it.activityType,
                                            seriesId = it.id,
                                            totalActivities = it.totalItems
                                        )
                                    },
                                )
                            }
                            // Built fresh and assigned whole, so entries left from a previously
                            // viewed coach's activities are dropped.
                            val mapofDownlount = mutableMapOf<Int, DownloadProgress>()

                            (response.data as CoachActivityResponse).activities.forEach {
                                // Only null versus non-null matters: any non-null initial state is
                                // shown as DownloadFinished.
                                val status = downloadHelper.getInitialDownloadState(it.id)
                                mapofDownlount[it.id] = if(status == null){
                                    DownloadProgress.NotDownloaded
                                } else {
                                    DownloadProgress.DownloadFinished
                                }
                            }

                            _coachScreenState.update { coachScreenState ->
                                coachScreenState.copy(
                                    downloadMap = mapofDownlount
                                )
                            }

                        }
                        else -> {

                        }
                    }

                    // Cleared inside the details coroutine, after the details request has
                    // returned.
                    _coachScreenState.update { coachScreenState ->
                        coachScreenState.copy(isLoading = false)
                    }
                }

                // isLoading does not wait for this request, and its result may land before or
                // after the details.
                launch {
                    val jwt = jwtBuilder.createJwt(
                        mapOf(
                            "coach_id" to events.coachId,
                        )
                    )
                    val coachAc = coachRepo.getTopPlayedActivityOfACoach(jwt)
                    when (coachAc.status) {
                        Status.SUCCESS -> {
                            // as? yields null for any other data type, which leaves
                            // mostPerformedCoachActivity unchanged.
                            val coach = coachAc.data as? MostPlayedCoachActivity
                            coach?.let {
                                _coachScreenState.update { state ->
                                    state.copy(
                                        mostPerformedCoachActivity = coach.data
                                    )
                                }
                            }
                        }

                        else -> {

                        }
                    }
                }
            }
        }

        else if(events is CoachScreenEvents.OnSearchTextChanged){
            // Each new text makes filteredCoaches recompute against the current coaches.
            currentSearchText.update {
                events.text
            }
        }
        else if(events is CoachScreenEvents.BackPressedFromCoachDetails){
            // The callback gets false when a series or coach notification is already scheduled,
            // and true only after the coach reminder has been saved; when no details are loaded,
            // the request fails or the data has another type, it returns without invoking the
            // callback at all.
            viewModelScope.launch{
                val isSeriesOneRunning = seriesNotificaitonScheduler.isSeriesNotificationScheduled()
                if(isSeriesOneRunning){
                    events.isNotificationScheduled.invoke(false)
                    return@launch
                }
                if(seriesNotificaitonScheduler.isCoachNotificationScheduled()){
                    events.isNotificationScheduled.invoke(false)
                    return@launch
                }
                // Uses the details from the most recent successful LoadCoachDetails; without them
                // nothing is scheduled.
                val coachDetails = _coachScreenState.value.currentCoachDetails ?: return@launch
                val jwt = jwtBuilder.createJwt(
                    mapOf(
                        "coach_id" to coachDetails.coach.id,
                    )
                )
                // Fetches the top-played activity again rather than reading
                // mostPerformedCoachActivity from state.
                val coachAc = coachRepo.getTopPlayedActivityOfACoach(jwt)
                when (coachAc.status) {
                    Status.SUCCESS -> {
                        val coach = coachAc.data as? MostPlayedCoachActivity
                        if (coach != null) {
                            // Null fields are replaced so saveCoachReminderNotification receives
                            // non-null values: empty strings for text, 0 for seriesId and 2 for
                            // activityType.
                            val image = coach.data.coachThumbnail?:""

                            val id = coach.data.id
                            val name = coach.data.name ?: ""
                            val seriesId = coach.data.seriesId ?: 0
                            val coachName = coach.data.coachName ?: ""
                            val activityType = coach.data.activityType ?: 2
                            seriesNotificaitonScheduler.saveCoachReminderNotification(
                                image,id,name,seriesId,activityType,coachName
                            )
                        } else {
                            return@launch
                        }
                    }

                    else -> {
                        return@launch
                    }
                }

                // Reached only after the reminder data has been saved, and the callback runs
                // before scheduleCoachReminderNotification is called.
                events.isNotificationScheduled.invoke(true)
                seriesNotificaitonScheduler.scheduleCoachReminderNotification()
            }

        }
        else if (events is CoachScreenEvents.onShareClicked) {
            viewModelScope.launch {
                // A null referral code is sent as an empty string.
                urlShareHelper.shareCoachLink(events.coachId, currentUserDetails.value.referal_code ?: "")
            }
        }

    }

    /**
     * Reached only from the public startDownload after a CanDownload answer. Each DownloadProgress
     * the flow emits is written into downloadMap under the activity id, and collection lasts as
     * long as the flow or viewModelScope.
     */
    private fun startDownload(context: Context, activityResponse: ActivityResponse) {
        viewModelScope.launch {
            val downloadFlow = downloadHelper.startDownload(activityResponse,"Mind", context = context)
            downloadFlow.collect {
                _coachScreenState.update { state ->
                    val currentDownloadMap = state.downloadMap
                    // Copying leaves the previous state's map untouched, so the new state compares
                    // unequal and StateFlow emits it.
                    val newDownloadMap = currentDownloadMap.toMutableMap()
                    newDownloadMap[activityResponse.id] = it
                    state.copy(
                        downloadMap = newDownloadMap
                    )
                }
            }
        }
    }

    fun deleteActivity(context: Context, activity: ActivityResponse) {
        viewModelScope.launch {
            // A null activity name is passed as an empty string.
            downloadHelper.deleteDownloadedActivity(activity.id, activity.name?:"",context = context)
            _coachScreenState.update {  state ->
                val currentDownloadMap = state.downloadMap
                val newDownloadMap = currentDownloadMap.toMutableMap()
                // Written only after the delete call returns, so the UI shows NotDownloaded once
                // the deletion has run.
                newDownloadMap[activity.id] = DownloadProgress.NotDownloaded
                state.copy(
                    downloadMap = newDownloadMap
                )
            }
        }
    }

    fun onShareActivity(context: Context, activity: ActivityResponse) {
        viewModelScope.launch {
            // Missing values fall back to activity type 2, an empty category and an empty referral
            // code.
            urlShareHelper.shareActivityLink(activity.activityType ?: 2, activity.category ?: "", activity.id.toString(), false, currentUserDetails.value.referal_code ?: "")
        }
    }

    /**
     * The favourite request is launched but not awaited, so the local flag flips immediately,
     * whatever the request returns.
     */
    fun onFavouriteToggled(activity: ActivityResponse) {
        viewModelScope.launch {
            activityFavoriteUseCase.addOrRemoveActivityFromFavorites(
                activity.id.toString(),
                activity.activityType?.toString() ?: "1",
                ""
            )
        }
        // Optimistically flip the favourite flag while the request runs
        _coachScreenState.update { state ->
            val currentFavouriteMap = state.favouriteMap
            val newFavouriteMap = currentFavouriteMap.toMutableMap()
            // A missing entry counts as false, so the first toggle of an activity stores true.
            newFavouriteMap[activity.id] = !(currentFavouriteMap[activity.id] ?: false)
            state.copy(
                favouriteMap = newFavouriteMap
            )
        }

    }

    /**
     * Asks downloadHelper whether a download is allowed, then either starts it or reports the
     * reason through the callback; an answer matching no branch produces neither a download nor a
     * callback.
     */
    fun startDownload(
        context: Context,
        downloadAvailabilityCallback: (DownloadAvailabilityOptions) -> Unit,
        activityToDownload: ActivityResponse
    ) {
        viewModelScope.launch {
            val canDownloadResponse = downloadHelper.getCanDownloadResponse()
            if (canDownloadResponse == DownloadAvailabilityOptions.NotAPremiumUser) {
                downloadAvailabilityCallback.invoke(DownloadAvailabilityOptions.NotAPremiumUser)
            } else if (canDownloadResponse is DownloadAvailabilityOptions.CanDownload) {
                startDownload(context,activityToDownload)
            } else if (canDownloadResponse is DownloadAvailabilityOptions.LimitExhausted) {
                // Passes the count on unchanged: LimitExhausted(count = 3) reaches the callback as
                // LimitExhausted with count 3.
                downloadAvailabilityCallback.invoke(
                    DownloadAvailabilityOptions.LimitExhausted(count = canDownloadResponse.count)
                )
            } else if (canDownloadResponse is DownloadAvailabilityOptions.MonthlyUserFirstDownload) {
                downloadAvailabilityCallback.invoke(
                    DownloadAvailabilityOptions.MonthlyUserFirstDownload(count = canDownloadResponse.count)
                )
            }
        }

    }

    /**
     * Writes the stored favourite status into favouriteMap, replacing any local flip that
     * onFavouriteToggled made for the same id.
     */
    fun checkFavourite(activity: ActivityResponse) {
        viewModelScope.launch {
            val isFavourite = activityFavoriteUseCase.checkIfActivityIsFavorite(activity.id.toString(), activity.activityType ?: 2)
            _coachScreenState.update { state ->
                val updatedFavouriteMap = state.favouriteMap.toMutableMap()
                updatedFavouriteMap[activity.id] = isFavourite
                state.copy(
                    favouriteMap = updatedFavouriteMap
                )
            }
        }
    }


}
