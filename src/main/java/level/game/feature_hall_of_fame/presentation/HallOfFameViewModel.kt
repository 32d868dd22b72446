/*
 * Holds one HallOfFameState for the hall of fame screens. It updates that state from repository
 * calls launched in viewModelScope, each authorised by a token from JwtBuilder, with the target
 * user carried as a user_id claim. On failure, earlier data stays and the Resource message is
 * shown as a toast through the Context the event carries.
 */
package level.game.feature_hall_of_fame.presentation

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_hall_of_fame.data.UserAppreciateData
import level.game.feature_hall_of_fame.domain.HallOfFameRepo
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.networking.Resource

/** The hall of fame: users grouped by streak, a user's profile, and appreciating them (or taking it back). */
@HiltViewModel
class HallOfFameViewModel @Inject constructor(
    private val repo: HallOfFameRepo,
    private val jwtBuilder: JwtBuilder,
    private val userDataRepository: UserDataRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(HallOfFameState())
    val state = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // Only the first emission of the user data is read, once; a null uuid becomes empty.
            val userId = userDataRepository.data.first().uuid.orEmpty()
            _state.update { it.copy(currentUserId = userId) }
        }
    }

    fun onEvents(event: HallOfFameEvents) {
        when (event) {
            is HallOfFameEvents.LoadData -> viewModelScope.launch {
                // The hall of fame list is requested with an empty claims map. isLoading is
                // cleared on both success and failure, and on failure the old grouping stays.
                val result = repo.getHallOfFame(jwtBuilder.createJwt(emptyMap()))
                val groups = result.data
                if (groups == null) toast(event.context, result.message)
                // Each group becomes an entry keyed by its bounds pair. With associate, a later
                // group with the same bounds replaces an earlier one.
                _state.update { state ->
                    state.copy(isLoading = false, data = groups?.associate { (it.startCount to it.endCount) to it.users } ?: state.data)
                }
            }
            is HallOfFameEvents.LoadListData -> _state.update {
                // The detailed list holds only the chosen band, copied from data. Bounds missing
                // from data give an empty list.
                it.copy(currentDetailedList = mapOf(event.streakBounds to it.data[event.streakBounds].orEmpty()))
            }
            is HallOfFameEvents.LoadProfileData -> viewModelScope.launch {
                // The profile fields are reset to a fresh state's defaults before fetching, so the
                // previous user's profile and appreciation do not show while loading.
                val blank = HallOfFameState()
                _state.update {
                    it.copy(
                        isLoading = true,
                        userDetails = blank.userDetails,
                        isUserAppreciatedByCurrentUser = blank.isUserAppreciatedByCurrentUser,
                        usersAppreciationCount = blank.usersAppreciationCount,
                    )
                }
                // One token serves both the profile call and the status call. The appreciation
                // status is applied before the profile is stored.
                val jwt = jwtBuilder.createJwt(mapOf("user_id" to event.userId))
                val profile = repo.getUserProfile(jwt)
                if (profile.data == null) toast(event.context, profile.message)
                applyAppreciation(repo.getAppreciationStatus(jwt), event.context)
                _state.update { it.copy(isLoading = false, userDetails = profile.data ?: it.userDetails) }
            }
            is HallOfFameEvents.AppreciateUser -> viewModelScope.launch {
                // The server's reply carries the new status and count, so the state follows the
                // server rather than being flipped locally. Taking appreciation back works the
                // same way.
                applyAppreciation(repo.appreciateUser(jwtBuilder.createJwt(mapOf("user_id" to event.userId))), event.context)
            }
            is HallOfFameEvents.UnAppreciate -> viewModelScope.launch {
                applyAppreciation(repo.unAppreciateUser(jwtBuilder.createJwt(mapOf("user_id" to event.userId))), event.context)
            }
        }
    }

    private fun applyAppreciation(result: Resource<UserAppreciateData>, context: Context) {
        // toast returns Unit, so this elvis return shows the message and leaves the state
        // untouched.
        val data = result.data ?: return toast(context, result.message)
        // A currentUser value of 1 means appreciated; any other value means not. The count is
        // taken as applause.
        _state.update { it.copy(isUserAppreciatedByCurrentUser = data.currentUser == 1, usersAppreciationCount = data.applause) }
    }

    private fun toast(context: Context, message: String?) {
        // A null message falls back to a generic text.
        Toast.makeText(context, message ?: "Something went wrong", Toast.LENGTH_SHORT).show()
    }
}
