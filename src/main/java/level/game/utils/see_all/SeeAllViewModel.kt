/*
 * Backs a "see all" activity list screen by holding one SeeAllState in a StateFlow that the screen
 * observes and that every method changes through update and copy. Construction starts a language
 * fetch, and loadDistinctLanguages only acts once that list is present, then narrows it to the
 * given activities' languages. Download, favourite and share actions each launch a coroutine in
 * viewModelScope that calls a helper or use case and writes the result into the per-activity
 * downloadMap or favouriteMap. checkFavourite creates the favouriteMap entries that
 * onFavouriteToggled later flips, so it must run first for a toggle to show.
 */
package level.game.utils.see_all

import android.content.Context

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

import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.DownloadHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.networking.Status
import level.game.level_core.use_cases.ActivityFavoriteUseCase

@HiltViewModel
class SeeAllViewModel @Inject constructor(
    private val repository: SeeAllRepository,
    private val jwtBuilder: JwtBuilder, internal val downloadHelper: DownloadHelper,
    private val urlShareHelper: UrlShareHelper,
    private val activityFavoriteUseCase: ActivityFavoriteUseCase,
    private val userDataRepository: UserDataRepository
) : ViewModel() {

    private val useCase = SeeAllUseCase()
    /**
     * Each update below builds new maps with toMutableMap before copying, so a map held by an
     * earlier state value is never changed in place.
     */
    internal val _seeAllState = MutableStateFlow(SeeAllState())
    val seeAllState: StateFlow<SeeAllState> = _seeAllState.asStateFlow()

    init {
        viewModelScope.launch {

            // The language request is signed with a JWT carrying no claims; on a non-SUCCESS
            // status or null data languageList stays empty, which also makes loadDistinctLanguages
            // return without doing anything.
            val jwt = jwtBuilder.createJwt(emptyMap())
            val languages = repository.getAllLanguages(jwt)
            if (languages.status == Status.SUCCESS) {
                languages.data?.let { languageData ->
                    _seeAllState.update { it.copy(languageList = languageData) }
                }
            }
        }
    }



    fun loadDistinctLanguages(activites: List<ActivityResponse>) {
        // Returns early while languageList is empty, for example when called before the init fetch
        // has finished, and nothing retries the call later.
        if (_seeAllState.value.languageList.isEmpty()) {
            return
        }
        val languages = useCase.getDistinctLanguages(activites)
        if (languages.isNotEmpty()) {
            // Keeps only entries whose non-empty id, parsed to Int, appears among the activities'
            // languages, and selects the first of those languages. Example: list ids "1","2","3"
            // with languages [3, 1] leave "1" and "3", with 3 selected. The filter works on the
            // current list, so a later call can only narrow it further.
            _seeAllState.update { it.copy(languageList = _seeAllState.value.languageList.filter { it.id.isNotEmpty() && languages.contains(it.id.toInt()) }, selectedLanguageId = languages[0]) }
        }
    }


    fun initDownloadState(activity: List<ActivityResponse>) {
        viewModelScope.launch {
            val downloadingMap = mutableMapOf<Int, DownloadProgress>()
            activity.forEach {
                // A null initial state maps to NotDownloaded and any other value to
                // DownloadFinished, so no in-progress state is restored here; the whole
                // downloadMap is replaced, dropping entries for activities not in the list.
                downloadingMap[it.id] = if (downloadHelper.getInitialDownloadState(it.id) == null) DownloadProgress.NotDownloaded else DownloadProgress.DownloadFinished
            }
            _seeAllState.update { it.copy(downloadMap = downloadingMap) }
        }

    }


    fun changeLanguageSelection(languageId: Int) {
        _seeAllState.update { it.copy(selectedLanguageId = languageId) }
    }


    fun startDownload(context: Context, downloadAvailabilityCallback:(DownloadAvailabilityOptions) -> Unit, activityToDownload: ActivityResponse) {
        viewModelScope.launch {

            // Only CanDownload starts a download; every other answer goes to the caller's
            // callback, with LimitExhausted and MonthlyUserFirstDownload rebuilt with the same
            // count.
            when (val canDownload = downloadHelper.getCanDownloadResponse()) {
                is DownloadAvailabilityOptions.NotAPremiumUser -> {
                    downloadAvailabilityCallback(DownloadAvailabilityOptions.NotAPremiumUser)
                }

                is DownloadAvailabilityOptions.CanDownload -> {
                    startDownload(context, activityToDownload)
                }

                is DownloadAvailabilityOptions.LimitExhausted -> {
                    downloadAvailabilityCallback(DownloadAvailabilityOptions.LimitExhausted(count = canDownload.count))

                }

                is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
                    downloadAvailabilityCallback(DownloadAvailabilityOptions.MonthlyUserFirstDownload(canDownload.count))
                }
            }


        }
    }

    fun onFavouriteToggled(activity: ActivityResponse) {
        // A series is keyed by its seriesId, and a null or zero seriesId falls back to the
        // activity id, the same key that checkFavourite writes.
        val effectiveSeriesId = if (activity.seriesId != null && activity.seriesId != 0) activity.seriesId else activity.id
        viewModelScope.launch {
            // The local flip below only runs after this call returns.
            activityFavoriteUseCase.addOrRemoveActivityFromFavorites(
                activityId = activity.id.toString(),
                activityType = activity.activityType?.toString() ?: "1",
                seriesId = if (activity.seriesId == null || activity.seriesId == 0) "" else activity.seriesId.toString(),
            )
            // mapValues only flips an existing entry, so an activity never checked by
            // checkFavourite gets no entry here.
            _seeAllState.update { current ->
                val map = current.favouriteMap.mapValues { (id, isFav) ->
                    if (id == effectiveSeriesId) !isFav else isFav
                }
                current.copy(favouriteMap = map.toMutableMap())
            }
        }
    }


    fun checkFavourite(activity: ActivityResponse) {
        viewModelScope.launch {
            // The series id is sent only for series rows (id == 0), and activityType defaults to 2
            // here, unlike the "1" used when toggling.
            val isFavourite = activityFavoriteUseCase.checkIfActivityIsFavorite(
                activityId = activity.id.toString(),
                activityType = activity.activityType ?: 2,
                seriesId = if (activity.id == 0) activity.seriesId.toString() else "",
            )
            _seeAllState.update { current ->
                current.copy(favouriteMap = current.favouriteMap.toMutableMap().apply {
                    // takeIf turns a zero seriesId into null and a null seriesId stays null, so
                    // both fall back to activity.id.
                    put(activity.seriesId.takeIf { it != 0 } ?: activity.id, isFavourite)
                })
            }
        }
    }

    fun deleteActivity(context: Context, activity: ActivityResponse) {
        viewModelScope.launch {
            downloadHelper.deleteDownloadedActivity(
                activityId = activity.id,
                activityName = activity.name ?: "",
                context = context
            )
            // The map entry is set to NotDownloaded only after the delete call returns.
            _seeAllState.update { current ->
                current.copy(
                    downloadMap = current.downloadMap.toMutableMap().apply {
                        put(activity.id, DownloadProgress.NotDownloaded)
                    }
                )
            }

        }
    }



    /**
     * Called only from the public startDownload once the answer is CanDownload.
     */
    private fun startDownload(context: Context, activityResponse: ActivityResponse) {
        viewModelScope.launch {
            // Section is "Body" for activityType 1 and "Mind" for any other value, null included.
            downloadHelper.startDownload(
                activity = activityResponse,
                section = if (activityResponse.activityType == 1) "Body" else "Mind",
                context = context
            )
                .collect {
                    // Each progress value emitted by the flow overwrites this activity's entry, so
                    // the screen sees the latest stage until the flow completes.
                    _seeAllState.update { current ->
                        current.copy(
                            downloadMap = current.downloadMap.toMutableMap().apply {
                                put(activityResponse.id, it)
                            })
                    }


                }
        }
    }

    fun onShareActivity(activity:ActivityResponse){
        viewModelScope.launch {
            // Only the first emission of user data is read, and a missing referral code is shared
            // as an empty string.
            val referalCode =userDataRepository.getData().first().referal_code ?: ""
            val seriesId = activity.seriesId
            // Series rows (positive seriesId, id 0) are shared through the first activity of the
            // series fetched from the repository, and all other rows share their own id.
            if(seriesId != null && seriesId > 0 && activity.id==0){
                val jwt = jwtBuilder.createJwt(mapOf("series_id" to seriesId, "activity_type" to (activity.activityType ?: 2)),)
                val response = repository.getDataFromSeriesId(jwt)
                if(response.status==Status.SUCCESS){
                    response.data?.let {seriesItems ->
                        val activityid = seriesItems.data.firstOrNull()?.id
                        // A series with no items, a failed request or null data each fall back to
                        // the same fixed default link with type 2 and isSeries false.
                        if(activityid != null){
                            urlShareHelper.shareActivityLink(
                                activityType = activity.activityType ?: 2,
                                category = activity.category ?: "",
                                activityId = activityid.toString(),
                                isSeries = true,
                                referralCode = referalCode
                            )
                        }else{
                            urlShareHelper.shareActivityLink(
                                activityType = 2,
                                category = activity.category ?: "",
                                activityId = "490",
                                isSeries = false,
                                referralCode = referalCode
                            )
                        }
                        // Leaves the coroutine so the fallback share after this let block is
                        // skipped when data was present.
                        return@launch
                    }
                    // No series data: fall back to the default activity link
                    urlShareHelper.shareActivityLink(
                        activityType = 2,
                        category = activity.category ?: "",
                        activityId = "490",
                        isSeries = false,
                        referralCode = referalCode
                    )
                }else{
                    urlShareHelper.shareActivityLink(
                        activityType = 2,
                        category = activity.category ?: "",
                        activityId = "490",
                        isSeries = false,
                        referralCode = referalCode
                    )
                    return@launch
                }
            }
            else{
                urlShareHelper.shareActivityLink(
                    activityType = activity.activityType ?: 2,
                    category = activity.category ?: "",
                    activityId = activity.id.toString(),
                    isSeries = false,
                    referralCode = referalCode
                )
                return@launch
            }
        }
    }
}
