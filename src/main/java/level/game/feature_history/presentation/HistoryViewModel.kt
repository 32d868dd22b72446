/*
 * Keeps a history screen's state in one StateFlow of HistoryScreenState and changes it through
 * copy-based updates. getHistoryData fetches the month of selectedDate with a JWT that carries
 * month and year. It splits the reply into freeze dates and completed items, then derives the
 * selected day's activities and their download state. onDateSelected re-derives that list from the
 * stored items, while onCalendarMonthToggled moves selectedDate and fetches again. Download,
 * delete, share and favourite calls run in viewModelScope and record outcomes in downloadMap or
 * favouriteMap, keyed by activity id, while a separate Calendar feeds only the month label.
 */
package level.game.feature_history.presentation

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

import level.game.feature_history.data.HistoryRepo
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.DownloadHelper
import level.game.level_core.data.HistoryResponseItem
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.extensions.getDateAsYouWant
import level.game.level_core.extensions.stringToLocalDate
import level.game.level_core.networking.Status
import level.game.level_core.use_cases.ActivityFavoriteUseCase

@HiltViewModel
class HistoryViewModel @Inject constructor(
    private val historyRepo: HistoryRepo,
    private val jwtBuilder: JwtBuilder,
    private val downloadHelper: DownloadHelper,
    private val activityFavoriteUseCase: ActivityFavoriteUseCase,
    private val urlShareHelper: UrlShareHelper,
    private val userDataRepository: UserDataRepository

) : ViewModel() {


    /**
     * Single source of the screen state; readers go through historyScreenState, which cannot be
     * written from outside.
     */
    private val _historyScreenState = MutableStateFlow(HistoryScreenState())
    val historyScreenState: StateFlow<HistoryScreenState> = _historyScreenState.asStateFlow()
    /**
     * Starts at the current month and is used only to build the label in onMonthForwarded and
     * onMonthBackward; it is independent of selectedDate.
     */
    private val _currentSelectedMonth = MutableStateFlow(Calendar.getInstance())

    /**
     * The first fetch uses whatever selectedDate the default HistoryScreenState holds.
     */
    init {
        getHistoryData()
    }

    /**
     * Callers ignore the returned list; the work is done by the launched coroutine, which sets
     * isLoading before the request and clears it only after the download states are built.
     */
    private fun getHistoryData(): List<HistoryResponseItem> = buildList {
        viewModelScope.launch {
            val year = _historyScreenState.value.selectedDate.year
            val month = _historyScreenState.value.selectedDate.monthValue
            // The year and month are read when the coroutine starts, so a later change to
            // selectedDate does not alter a fetch already running.
            val jwt = jwtBuilder.createJwt(mapOf("month" to month, "year" to year))
            _historyScreenState.update { it.copy(isLoading = true) }
            // The async block is awaited straight away, so the download map below is always built
            // from the displayed items computed inside it.
            async {
                val response = (historyRepo.getHistoryData(jwt))
                when (response.status) {
                    Status.SUCCESS -> {
                        // Freeze items contribute only reformatted dates; a date that cannot be
                        // reformatted becomes an empty string in freezeDates.
                        val frozenDates = response.data?.filter { it.isFreeze }?.map {
                            getDateAsYouWant(
                                it.completedAt,
                                outputPattern = "yyyy/MM/dd",
                                inputPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                            ) ?: ""
                        } ?: emptyList()
                        // calendarSelectedDates marks every returned day, freeze days included,
                        // while historyResponseItem keeps only non-freeze items.
                        _historyScreenState.update {
                            it.copy(
                                calendarSelectedDates = response.data?.map { stringToLocalDate(it.completedAt) }
                                    ?.toSet()
                                    ?: emptySet(),
                                historyResponseItem = response.data?.filter { !it.isFreeze }
                                    ?: emptyList(),
                                freezeDates = frozenDates
                            )
                        }
                    }

                    // ERROR clears the fetched lists and LOADING leaves them as they were; the
                    // displayed items are still recomputed below and isLoading is still cleared.
                    Status.ERROR -> {
                        _historyScreenState.update {
                            it.copy(historyResponseItem = emptyList(), freezeDates = emptyList())
                        }
                    }

                    Status.LOADING -> {

                    }
                }

                // Favourite lookups suspend, so the list is built before the state update
                val currentDisplayedItems = _historyScreenState.value.historyResponseItem.filter {
                    filterOutActivities(
                        it
                    )
                }.fold(emptyList<ActivityResponse>()) { acc, historyResponseItem ->
                    acc + historyResponseItem.activities
                        .map {
                            // The displayed copies carry the looked-up favourite flag. A missing
                            // activityType is looked up as 2.
                            it.copy(
                                isFavorite = activityFavoriteUseCase.checkIfActivityIsFavorite(
                                    it.id.toString(),
                                    it.activityType ?: 2
                                )
                            )
                        }
                }
                _historyScreenState.update {
                    it.copy(currentDisplayedItems = currentDisplayedItems)
                }
            }.await()
            // Each displayed id maps to DownloadFinished when the helper reports any initial state
            // and to NotDownloaded when it returns null; a repeated id keeps its last entry.
            val downloadMap = _historyScreenState.value.currentDisplayedItems.associate {
                it.id to (downloadHelper.getInitialDownloadState(it.id)?.let { DownloadProgress.DownloadFinished }
                    ?: DownloadProgress.NotDownloaded)
            }
            _historyScreenState.update {
                it.copy(isLoading = false, downloadMap = downloadMap)
            }
        }
    }

    /**
     * True when the item falls on the selected day. completedAt must match yyyy/MM/dd or
     * LocalDate.parse throws. Only the day of month is compared: "2024/03/05" gives 5 and matches
     * any selectedDate whose day is 5.
     */
    private fun filterOutActivities(
        historyItem: HistoryResponseItem
    ): Boolean {
        val dateFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
        val date = LocalDate.parse(historyItem.completedAt, dateFormatter)
        return date.dayOfMonth == _historyScreenState.value.selectedDate.dayOfMonth
    }

    /**
     * Re-filters the already fetched items without a network call; favourite flags are not looked
     * up again and downloadMap is left unchanged.
     */
    fun onDateSelected(date: LocalDate) {
        _historyScreenState.update {
            it.copy(selectedDate = date)
        }
        // This second update reads the state written by the first, so filterOutActivities already
        // sees the new selectedDate.
        _historyScreenState.update {
            it.copy(currentDisplayedItems = _historyScreenState.value.historyResponseItem.filter {
                filterOutActivities(
                    it
                )
            }.fold(emptyList()) { acc, historyResponseItem ->
                acc + historyResponseItem.activities
            })
        }
    }

    /**
     * Asks the helper whether a download is allowed. Only CanDownload starts one, and the three
     * refusal kinds are passed to the callback with their count. Any other answer does nothing.
     */
    fun startDownload(
        context: Context,
        downloadAvailabilityCallback: (DownloadAvailabilityOptions) -> Unit,
        activityToDownload: ActivityResponse,
    ) {
        viewModelScope.launch {
            val response = downloadHelper.getCanDownloadResponse()
            if (response == DownloadAvailabilityOptions.NotAPremiumUser) {
                downloadAvailabilityCallback.invoke(DownloadAvailabilityOptions.NotAPremiumUser)
            } else if (response is DownloadAvailabilityOptions.CanDownload) {
                startDownload(context, activityToDownload)
            } else if (response is DownloadAvailabilityOptions.LimitExhausted) {
                downloadAvailabilityCallback.invoke(
                    DownloadAvailabilityOptions.LimitExhausted(count = response.count)
                )
            } else if (response is DownloadAvailabilityOptions.MonthlyUserFirstDownload) {
                downloadAvailabilityCallback.invoke(
                    DownloadAvailabilityOptions.MonthlyUserFirstDownload(count = response.count)
                )
            }
        }
    }

    /**
     * The entry is set to NotDownloaded after the delete call returns; a missing name is passed as
     * an empty string.
     */
    fun deleteActivity(context: Context, activity: ActivityResponse) {
        viewModelScope.launch {
            downloadHelper.deleteDownloadedActivity(
                activity.id,
                activity.name ?: "",
                context
            )
            _historyScreenState.update {
                it.copy(downloadMap = it.downloadMap.toMutableMap().apply {
                    put(activity.id, DownloadProgress.NotDownloaded)
                })
            }
        }
    }

    /**
     * Each progress value the helper's flow emits replaces this activity's entry in a fresh copy
     * of downloadMap, so the screen follows the download until the flow ends or viewModelScope is
     * cancelled.
     */
    private fun startDownload(context: Context, activityResponse: ActivityResponse) {
        viewModelScope.launch {
            downloadHelper.startDownload(activityResponse, "Mind", context)
                .collect {
                    _historyScreenState.update { historyState ->
                        historyState.copy(
                            downloadMap = historyState.downloadMap.toMutableMap().apply {
                                put(activityResponse.id, it)
                            }
                        )
                    }
                }
        }
    }

    /**
     * Takes only the first emission of the stored user data for the referral code. Null
     * activityType, category and referral code become 2, an empty string and an empty string.
     */
    fun onShareActivity(context: Context, activity: ActivityResponse) {
        viewModelScope.launch {
            val usersReferalLink = userDataRepository.data.first().referal_code
            urlShareHelper.shareActivityLink(
                activityType = activity.activityType ?: 2,
                category = activity.category ?: "",
                activityId = activity.id.toString(),
                referralCode = usersReferalLink ?: ""
            )
        }
    }

    /**
     * Stores the shown month and the dates passed in, then fetches again. A successful fetch
     * replaces calendarSelectedDates with the server's dates.
     */
    fun onCalendarMonthToggled(
        selectedMonth: Int,
        selectedYear: Int,
        selectedDates: Set<LocalDate>
    ) {
        _historyScreenState.update {
            // Only a different month number moves selectedDate, and withMonth clamps the day
            // first. For example, 2024-03-31 toggled to February 2023 gives 2024-02-29, then
            // 2023-02-28.
            it.copy(selectedCalendarMonth = YearMonth.of(selectedYear, selectedMonth), calendarSelectedDates = selectedDates, selectedDate = if(selectedMonth != _historyScreenState.value.selectedDate.monthValue) {
                _historyScreenState.value.selectedDate.withMonth(selectedMonth).withYear(selectedYear)
            }
            else {
                _historyScreenState.value.selectedDate
            })
        }
        // Runs after the update, so the fetch reads the new selectedDate's year and month.
        getHistoryData()
    }

    fun onMonthForwarded() {
        _currentSelectedMonth.update {
            // The Calendar is mutated in place and the same instance is stored back, so the new
            // month is already visible through value on the next line.
            it.apply {
                add(Calendar.MONTH, 1)
            }
        }
        // Formats the label in the default locale, for example "Apr 2024" in English.
        _historyScreenState.update {
            it.copy(
                currentSelectedDate = SimpleDateFormat(
                    "MMM yyyy",
                    Locale.getDefault()
                ).format(_currentSelectedMonth.value.time)
            )
        }
    }

    /**
     * Flips the local flag without waiting for the favourites call. A missing entry counts as
     * false, so the first toggle stores true. A null activityType is sent as "1" here, not 2.
     */
    fun onFavouriteToggled(activity: ActivityResponse) {
        viewModelScope.launch {
            activityFavoriteUseCase.addOrRemoveActivityFromFavorites(
                activity.id.toString(),
                activity.activityType?.toString() ?: "1", ""
            )
        }
        _historyScreenState.update {
            it.copy(favouriteMap = it.favouriteMap.toMutableMap().apply {
                put(
                    activity.id,
                    !(this[activity.id] ?: false)
                )
            })
        }
    }

    /**
     * Stores the looked-up flag for this id once the check returns, overwriting any value set by
     * onFavouriteToggled.
     */
    fun onCheckFavourites(activity: ActivityResponse) {
        viewModelScope.launch {
            val result = activityFavoriteUseCase.checkIfActivityIsFavorite(
                activity.id.toString(),
                activity.activityType ?: 2
            )

            _historyScreenState.update {
                it.copy(favouriteMap = it.favouriteMap.toMutableMap().apply {
                    put(
                        activity.id,
                        result
                    )
                })
            }
        }
    }
    /**
     * Mirrors onMonthForwarded one month back; a step from January moves the Calendar into
     * December of the previous year.
     */
    fun onMonthBackward() {
        _currentSelectedMonth.update {
            it.apply {
                add(Calendar.MONTH, -1)
            }
        }
        _historyScreenState.update {
            it.copy(
                currentSelectedDate = SimpleDateFormat(
                    "MMM yyyy",
                    Locale.getDefault()
                ).format(_currentSelectedMonth.value.time)
            )
        }
    }
}
