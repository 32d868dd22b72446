/*
 * Holds the favourites screen state in one StateFlow and fills it from a single repository call.
 * loadData signs a token with empty claims, fetches favourites and splits them into series entries
 * and single activities. It then checks each single activity's stored download and publishes
 * merged categories, a per-category map, category names and a deduplicated recent list.
 * removeFromFavs edits the state at once and then calls the favourite use case, so the screen
 * changes before that call finishes. The download methods write progress into downloadMap keyed by
 * activity id, and deletion resets that entry.
 */
package level.game.feature_favourites.presentation

import android.content.Context
import android.util.Log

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

import level.game.feature_favourites.data.FavoritesCategory
import level.game.feature_favourites.data.FavoritesRepo
import level.game.feature_favourites.data.activityTypeToTextMap
import level.game.feature_favourites.data.toFavoritesCategory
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
class FavouritesViewModel @Inject constructor(
   private val favoritesRepo: FavoritesRepo,
    private val jwtBuilder: JwtBuilder,
    private val activityFavoriteUseCase: ActivityFavoriteUseCase,
    private val downloadHelper: DownloadHelper,
    private val urlShareHelper: UrlShareHelper,
private val userDataRepository: UserDataRepository
) :ViewModel() {
    /**
     * State is written only through update on this private flow, so each coroutine (loadData,
     * download collectors, removals) applies its copy to the latest value.
     */
    private val _favoritesUiState: MutableStateFlow<FavoriteScreenUiState> =
        MutableStateFlow(
            FavoriteScreenUiState()
        )

val favoritesUiState: StateFlow<FavoriteScreenUiState> = _favoritesUiState.asStateFlow()


    /**
     * activityType picks the starting tab: its text from activityTypeToTextMap is selected only if
     * that text is among the returned category names, otherwise "All".
     */
    fun loadData(activityType:Int) {
        viewModelScope.launch {
            val token = jwtBuilder.createJwt(emptyMap())

            // isLoading is raised before the network call and cleared on both the success and
            // failure branches.
            _favoritesUiState.update {
                it.copy(
                   isLoading = true
                )
            }


            val response = favoritesRepo.getAllFavorites(token)

            if(response.status == Status.SUCCESS) {
// A missing or non-numeric seriesActivityType becomes 0, as for recents.
var list = response.data!!.series.map { it.copy(activityType = it.seriesActivityType?.toIntOrNull() ?: 0, seriesId = it.id).toFavoritesCategory( )}
// Single activities get seriesId 0, the marker that the recent mapping and removeFromFavs use to
// tell a standalone activity from a series entry.
var list2 = response.data!!.activities.map { it.copy(data = it.data.map { it.copy(seriesId = 0) }) }
                // Download state is looked up only for single activities, so series ids get no
                // entry; a null initial state maps to NotDownloaded and any other result to
                // DownloadFinished.
                var downloadMap = mutableMapOf<Int, DownloadProgress>()
                list2.forEach {
                    it.data.forEach {
                        var list = downloadHelper.getInitialDownloadState(it.id)
                        downloadMap[it.id] = if(list == null) DownloadProgress.NotDownloaded else DownloadProgress.DownloadFinished
                    }
                }
                // isLoading is cleared together with downloadMap before the remaining lists are
                // built, and the full update below sets it false again.
                _favoritesUiState.update {
                    it.copy(
                        isLoading = false,
                        downloadMap = downloadMap
                    )
                }

                // Recent entries with seriesId 0 stay as they are, while others take their
                // activity type from seriesActivityType; distinct then drops equal entries, and a
                // null recent list becomes an empty list.
                val recentFav = response.data?.recent?.map {
                    if(it.seriesId != null && it.seriesId == 0) {
                        it
                    }else {
                        it.copy(activityType = it.seriesActivityType?.toIntOrNull() ?: 0)
                    }
                }?.distinct() ?: emptyList()


// Names come from the activities' categories plus the text for each series' type, where an
// unmapped type adds ""; distinct keeps one copy of each name in first-seen order.
var favcategories = response.data!!.activities.map { it.category } + response.data!!.series.map { activityTypeToTextMap[it.seriesActivityType?.toIntOrNull()] ?: "" }
                var distinctFavCategories = favcategories.distinct()

                // Series items whose id matches a recent entry's seriesId are dropped, then empty
                // categories are removed; e.g. a category holding ids 4 and 7, with a recent entry
                // whose seriesId is 7, keeps only 4, and a category holding only 7 disappears.
                val list2Seriesfavs =   list.map{

                    it.copy(
                        data = it.data.filter {recentFav.none { rec -> it.id == rec.seriesId } }
                    )
                }.filter { it.data.filter {   recentFav.none { rec -> it.id == rec.seriesId } }.isNotEmpty() }
                // Single activities are filtered the same way, but matched on the recent entry's
                // own id instead of its seriesId.
                val list2SingleActFavs =list2.map{

                    it.copy(
                        data = it.data.filter {recentFav.none { rec -> it.id == rec.id } }
                    )
                }.filter { it.data.filter {   recentFav.none { rec -> it.id == rec.id } }.isNotEmpty() }
                // favoriteCategories leaves out what recentFavorite already shows, while data
                // below is built from the unfiltered lists so each name maps to all of its items.
                var addedList = addList(list2Seriesfavs,list2SingleActFavs)

                    Log.i("Recent Favorites", recentFav.toString())
                    // associate keeps the last pair for a repeated key, but addList has already
                    // merged equal names, so each category reaches data once.
                    _favoritesUiState.update { currentData ->



                            currentData.copy(
                                isLoading = false,
                                favoriteCategories = addedList,
                                data = addList(list, list2).associate { it.category to it.data },
                                selectedCategory = if (distinctFavCategories.contains(
                                        activityTypeToTextMap[activityType]
                                    )
                                ) activityTypeToTextMap[activityType] ?: "All" else "All",
                                categories = distinctFavCategories,
                                recentFavorite = recentFav
                            )

                    }

                _favoritesUiState.value.favoriteCategories.forEach { category ->
                    category.data.forEach {
                        it.copy(isFavorite = true)
                    }
                }
            } else {
                _favoritesUiState.update {
                    it.copy(
                       isLoading = false
                    )
                }
            }
        }


    }


    /**
     * Items equal to activity are removed from favoriteCategories, recentFavorite and every list
     * in data before the use case runs, so the screen updates without waiting for it.
     */
    fun removeFromFavs(activity: ActivityResponse) {
        viewModelScope.launch {
            _favoritesUiState.update {
                it.copy(
                    favoriteCategories = it.favoriteCategories.map {category ->  category.copy(
                        data = category.data.filter {  activity!=it}
                    )},
                    recentFavorite = it.recentFavorite.filter { activity!=it },
                    data = it.data.mapValues { (_, items) -> items.filter { activity != it } }
                )
            }

            launch {
                // A seriesId of 0 marks a standalone activity, sent by its own id; otherwise the
                // id argument is empty and the series id goes as the third argument.
                if(activity.seriesId != null && activity.seriesId == 0)
                {
                    activityFavoriteUseCase.addOrRemoveActivityFromFavorites(
                        activity.id.toString(),activity.activityType.toString()
                    )
                }else {
                    activityFavoriteUseCase.addOrRemoveActivityFromFavorites("",
                        activity.activityType.toString(),
                        activity.seriesId.toString()
                    )
                }
            }
        }
    }
    /**
     * Only CanDownload starts a download; the other outcomes hand control back through the
     * callbacks, passing the count carried by the result.
     */
    fun startDownload(
        activity: ActivityResponse,
        context: Context,
        onLimitExhausted: (Int) -> Unit,
        onFirstDownload: (Int) -> Unit,
        notAPremiumUser: () -> Unit
    ) {
        viewModelScope.launch {
            val result = downloadHelper.getCanDownloadResponse()

            Log.d("MusicViewModel", "OnDownloadMusic: $result")
            when (result) {
                is DownloadAvailabilityOptions.CanDownload -> {
                    // Activity type 1 is filed under "Body" and any other type, null included,
                    // under "Mind"; collect suspends this coroutine until the progress flow ends.
                    downloadHelper.startDownload(
                        activity,
                        if (activity.activityType == 1) "Body" else "Mind",
                        context
                    ).collect { status ->
                        _favoritesUiState.update {
                            // A fresh map is built for each status so the new state holds a new
                            // map object instead of a changed shared one.
                            val map = it.downloadMap.toMutableMap()
                            map[activity.id] = status

                            it.copy(
                                downloadMap = map
                            )
                        }
                    }
                }

                is DownloadAvailabilityOptions.LimitExhausted -> {
                    onLimitExhausted(result.count)
                }

                is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
                    onFirstDownload(result.count)
                }
                DownloadAvailabilityOptions.NotAPremiumUser -> notAPremiumUser()
            }
        }
    }

    /**
     * Runs the same download and progress collection as the CanDownload branch, for callers that
     * have already settled whether the download is allowed.
     */
    fun StartDownloadImmediately(
        activity: ActivityResponse,
        context: Context)
    {

        viewModelScope.launch {

        // This skips getCanDownloadResponse and picks the category by activity type.
        downloadHelper.startDownload(activity,
        if (activity.activityType == 1) "Body" else "Mind",
        context).collect { status ->
            _favoritesUiState.update {
                // Each progress status replaces the entry for this activity id in a copied map.
                val map = it.downloadMap.toMutableMap()
                map[activity.id] = status

                it.copy(
                    downloadMap = map
                )
            }}

        }


    }


    /**
     * selectedCategory is any string the caller passes; no check is made that it is among
     * categories.
     */
    fun onCategorySelected(category: String) {
        _favoritesUiState.update {
            it.copy(selectedCategory = category)
        }
    }

    /**
     * "All" is the same value loadData falls back to when the requested type has no matching
     * category.
     */
    fun deselectCategory() {
        _favoritesUiState.update {
            it.copy(selectedCategory = "All")
        }
    }

    // Merges categories with the same name, appending their activities
    private fun addList(
        seriesFavs: List<FavoritesCategory>,
        singleFavs: List<FavoritesCategory>
    ): List<FavoritesCategory> {
        // Categories keep the position where their name first appears, and series items come
        // before single items within a merged category; e.g. [Yoga: a], [Sleep: b], [Yoga: c]
        // gives [Yoga: a, c], [Sleep: b].
        val arrayList = ArrayList<FavoritesCategory>()
        (seriesFavs + singleFavs).forEach {

            if(arrayList.any { response -> response.category == it.category }) {

                var mutCat = arrayList.first { favoritesCategory -> it.category == favoritesCategory.category }
                val index = arrayList.indexOfFirst { favoritesCategory -> favoritesCategory.category == it.category }.coerceAtLeast(0)
                arrayList[index] = mutCat.copy(data = mutCat.data+it.data)
            }else {
                arrayList.add(it)
            }
        }
        return arrayList
    }
    /**
     * The deletion call completes before the entry is set to NotDownloaded, and a null name is
     * passed as "".
     */
    fun OnDeleteCLicked(context: Context,activity: ActivityResponse) {
        viewModelScope.launch {
            downloadHelper.deleteDownloadedActivity(activity.id,activity.name ?: "",context)
            _favoritesUiState.update {
                val map = it.downloadMap.toMutableMap()
                map[activity.id] = DownloadProgress.NotDownloaded

                it.copy(
                    downloadMap = map
                )
            }

        }
    }

    /**
     * Waits for the first stored user value to read the referral code, then shares using activity
     * type 2 when the type is null and "" when the category is null.
     */
    fun ShareActivity(contex: Context, activity: ActivityResponse) {
        viewModelScope.launch {
            var user = userDataRepository.getData().first()
            urlShareHelper.shareActivityLink(
                activity.activityType ?: 2,
                activity.category ?: "",
                activity.id.toString(),
                referralCode = user.referal_code ?: ""
            )
        }
    }


}
