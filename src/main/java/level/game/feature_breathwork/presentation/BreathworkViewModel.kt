/*
 * Keeps the breathwork screen's state in one StateFlow and changes it in response to UI events.
 * Most branches build a JWT from a query map or read the user, call a repository, helper or use
 * case, and write the result back by copying the state. The downloadMap is keyed by activity id
 * and is replaced by a new map whenever the list loads, an activity is deleted or a download
 * reports progress. Sharing and favouriting the current item do nothing until details have loaded,
 * because both read currentBreathwork.
 */
package level.game.feature_breathwork.presentation

import android.content.Context

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

import level.game.feature_breathwork.domain.BreathworkRepo
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.DownloadHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.SingleActivityDetails
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.DndModeChecker
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.networking.Status
import level.game.level_core.use_cases.ActivityFavoriteUseCase

@HiltViewModel
class BreathworkViewModel @Inject constructor(
  private val breathworkRepo: BreathworkRepo,
  private val jwtBuilder: JwtBuilder,
  private val activityFavoriteUseCase: ActivityFavoriteUseCase,
  private val dndModeChecker: DndModeChecker,
  private val urlShareHelper: UrlShareHelper,
  private val userDataRepository: UserDataRepository,
  private val downloadHelper: DownloadHelper
): ViewModel() {
  /**
   * Only this class writes the mutable backing flow, and the UI observes the read-only view below.
   */
  private val _breathworkScreenState: MutableStateFlow<BreathworkScreenState> = MutableStateFlow(
    BreathworkScreenState()
  )
  val breathworkScreenState: StateFlow<BreathworkScreenState> = _breathworkScreenState.asStateFlow()

  fun onEvents(events: BreathworkEvents) {
    when (events) {
      is BreathworkEvents.LoadBreathworkList -> {
        viewModelScope.launch {
          _breathworkScreenState.update { it.copy(isLoading = true) }

          val loginQuery = mapOf("mind_experience" to "5")
          val loginJwt = jwtBuilder.createJwt(loginQuery)
          val networkCall = breathworkRepo.getBreathworkList(loginJwt)
          when (networkCall.status) {
            Status.SUCCESS -> {
              // On success, null data becomes an empty list. On any other status the earlier list
              // stays and no error is recorded.
              _breathworkScreenState.update { it.copy(breathworks = networkCall.data ?: emptyList()) }
            }
            else -> {}
          }
          _breathworkScreenState.update { it.copy(isLoading = false) }


          // This runs after the list update, so it reads the list from the current state. If the
          // call failed, it uses the previous list.
          val downloadMap = mutableMapOf<Int, DownloadProgress>()
          _breathworkScreenState.value.breathworks.forEach {
            val existingDownloadIdentifier = downloadHelper.getInitialDownloadState(it.id)
            // A null initial download state means NotDownloaded and anything else means
            // DownloadFinished. The new map replaces the old one entirely, so earlier progress
            // values for these ids are overwritten.
            downloadMap[it.id] = if(existingDownloadIdentifier == null) DownloadProgress.NotDownloaded
            else DownloadProgress.DownloadFinished
          }
          _breathworkScreenState.update { it.copy(
            isLoading = false, downloadMap = downloadMap
          ) }
        }
      }

      is BreathworkEvents.ShareBreathework -> {
        viewModelScope.launch {
          // first() takes one snapshot of the user data instead of collecting updates.
          val user = userDataRepository.getData().first()
          // Does nothing when no details are loaded. The activity type 2 and an empty category or
          // referral code are sent when those values are missing.
          _breathworkScreenState.value.currentBreathwork?.let {
            urlShareHelper.shareActivityLink(
              activityType = 2,
              category = it.category ?: "",
              activityId = it.id.toString(),
              referralCode = user.referal_code ?: ""
            )
          }
        }
      }

      is BreathworkEvents.OnDndToggle -> {
        // Turning silent mode on needs the permission. Without it, the callback lets the UI ask
        // for it and isDndModeOn stays unchanged. Turning it off has no such check.
        if(events.isDndOn) {
          if(dndModeChecker.isDndPermissionGiven()) {
            dndModeChecker.turnOnSilentMode()
            _breathworkScreenState.update { it.copy(isDndModeOn = true) }
          } else {
            events.onGivePermission()
          }
        } else {
          dndModeChecker.turnOffSilentMode()
          _breathworkScreenState.update { it.copy(isDndModeOn = false) }
        }
      }

      is BreathworkEvents.StartDownload -> {
        viewModelScope.launch {
          // Only CanDownload starts a download. Every other outcome goes to the callback, and the
          // options that carry a count are rebuilt with the same count.
          when(val value = downloadHelper.getCanDownloadResponse()) {
            DownloadAvailabilityOptions.NotAPremiumUser -> {
              events.downloadAvailabilityCallback(DownloadAvailabilityOptions.NotAPremiumUser)
            }
            is DownloadAvailabilityOptions.CanDownload -> {
              startDownload(events.context, events.activity)
            }
            is DownloadAvailabilityOptions.LimitExhausted -> {
              events.downloadAvailabilityCallback(DownloadAvailabilityOptions.LimitExhausted(value.count))
            }
            is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
              events.downloadAvailabilityCallback(DownloadAvailabilityOptions.MonthlyUserFirstDownload(value.count))
            }
          }
        }
      }

      is BreathworkEvents.LoadBreathworkDetails -> {
        viewModelScope.launch {
          val loginQuery = mapOf("activity_type" to 4, "activity_id" to events.id)
          val loginJwt = jwtBuilder.createJwt(loginQuery)
          val networkCall = breathworkRepo.getBreathworkDetails(loginJwt)
          when (networkCall.status) {
            Status.SUCCESS -> {
              _breathworkScreenState.update {
                // The cast assumes the success payload is SingleActivityDetails and throws
                // otherwise. The favourite flag is looked up with the same id and type 4.
                val value = (networkCall.data as SingleActivityDetails).data
                it.copy(
                  currentBreathwork = value,
                  isFavorite = activityFavoriteUseCase.checkIfActivityIsFavorite(events.id, 4)
                )
              }
            }
            else -> {}
          }
        }
      }

      is BreathworkEvents.OnFavouriteToggled -> {
        viewModelScope.launch {
          // Returns early when nothing is loaded. Otherwise isFavorite becomes whatever the toggle
          // call returns.
          if(breathworkScreenState.value.currentBreathwork == null) return@launch
          val id = breathworkScreenState.value.currentBreathwork!!.id.toString()
          val value = activityFavoriteUseCase.addOrRemoveActivityFromFavorites(
            id, "4"
          )
          _breathworkScreenState.update { it.copy(isFavorite = value) }
        }
      }

      is BreathworkEvents.ResetState -> {
        viewModelScope.launch {
          // Clearing the item makes share and favourite toggles no-ops until details load again.
          _breathworkScreenState.update { it.copy(currentBreathwork = null, isFavorite = false) }
        }
      }

      is BreathworkEvents.DeleteActivity -> {
        viewModelScope.launch {
          // A null activity falls back to id 0 and an empty name, so the entry for id 0 is then
          // marked NotDownloaded.
          downloadHelper.deleteDownloadedActivity(
            events.activity?.id ?: 0,
            events.activity?.name ?: "",
            events.context
          )
          _breathworkScreenState.update {
            val map = it.downloadMap.toMutableMap()
            map[events.activity?.id ?: 0] = DownloadProgress.NotDownloaded
            it.copy(downloadMap = map)
          }
        }
      }

      is BreathworkEvents.OnParticularFavouriteToggled -> {
        viewModelScope.launch {
          // With a null activity, the id string is "null" and the type falls back to "1". The
          // result is not written to state, so isFavorite is not changed here.
          val id = events.activity?.id.toString()
          val type = events.activity?.activityType?.toString() ?: "1"
          activityFavoriteUseCase.addOrRemoveActivityFromFavorites(
            id, type, ""
          )
        }
      }

      is BreathworkEvents.ShareParticularBreathework -> {
        viewModelScope.launch {
          // Uses the activity's own type and falls back to 2 when it is null.
          val user = userDataRepository.getData().first()
          val referralCode = user.referal_code ?: ""
          events.activity?.let {
            urlShareHelper.shareActivityLink(
              activityType = it.activityType ?: 2,
              category = it.category ?: "",
              activityId = it.id.toString(),
              referralCode = referralCode
            )
          }
        }
      }
    }
  }

  /**
   * A null activity is ignored. A separate coroutine collects the progress flow and writes each
   * emitted value under the activity's id, so the map holds the latest progress until the flow
   * ends or viewModelScope is cancelled.
   */
  private fun startDownload(context: Context, activityResponse: ActivityResponse?){
    if(activityResponse == null) return
    viewModelScope.launch {
      downloadHelper.startDownload(activityResponse, "Mind", context).collect { progress ->
        _breathworkScreenState.update {
          val map = it.downloadMap.toMutableMap()
          map[activityResponse.id] = progress
          it.copy(downloadMap = map)
        }
      }
    }
  }
}
