/*
 * Shared by the cancel flow's three screens. currentUser mirrors the stored user from creation
 * onward. Stats are loaded only when loadUserStats is called. The reason and feedback live in
 * Compose MutableState, so screens reading them recompose on each change. Saving the reason and
 * taking the seven-day offer each run in viewModelScope and call their callback only on success.
 */
package level.game.feature_my_subscription.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_my_subscription.data.MySubscriptionRepo
import level.game.feature_my_subscription.presentation.UserStatsUiState
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.networking.Status

/**
 * The cancel-subscription flow's state, shared by its three screens: the user's stats and
 * subscription, the reason chosen and the feedback written.
 */
@HiltViewModel
class MySubscriptionViewModel @Inject constructor(
    private val mySubscriptionRepo: MySubscriptionRepo,
    private val jwtBuilder: JwtBuilder,
    private val userDataRepository: UserDataRepository,
) : ViewModel() {

    /**
     * Eagerly starts collecting when the view model is created. It holds a default User until the
     * stored value arrives.
     */
    val currentUser: StateFlow<User> =
        userDataRepository.getData().stateIn(viewModelScope, SharingStarted.Eagerly, User())

    private val _userStatsUiState = MutableStateFlow(UserStatsUiState())
    val userStatsUiState: StateFlow<UserStatsUiState> = _userStatsUiState.asStateFlow()

    val selectedReason: MutableState<String> = mutableStateOf("")
    val writtenFeedback: MutableState<String> = mutableStateOf("")

    fun loadUserStats() {
        // isLoading is set before launching, so a screen sees the loading state immediately.
        _userStatsUiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val jwt = jwtBuilder.createJwt(emptyMap())
            // The two calls run one after the other with the same token.
            val stats = mySubscriptionRepo.getUserStats(jwt)
            val subscription = mySubscriptionRepo.getSubscriptionDetails(jwt)
            // A failed call keeps the earlier value, while isLoading turns false either way. For
            // example, if stats succeed and the subscription call errors, the new stats are shown
            // with the old subscription details.
            _userStatsUiState.update {
                it.copy(
                    isLoading = false,
                    userStats = if (stats.status == Status.SUCCESS) stats.data else it.userStats,
                    userSubscriptionDetails = if (subscription.status == Status.SUCCESS) subscription.data else it.userSubscriptionDetails,
                )
            }
        }
    }

    /**
     * These setters send nothing; the values reach the backend only in saveUserCancelledReason.
     */
    fun onReasonSelected(reason: String) {
        selectedReason.value = reason
    }

    fun onFeedbackChanged(feedback: String) {
        writtenFeedback.value = feedback
    }

    /** Sends the chosen reason and the feedback; [onSaved] runs once the backend has kept them. */
    fun saveUserCancelledReason(onSaved: () -> Unit) {
        viewModelScope.launch {
            // Reads both values at call time, so empty strings are sent if nothing was chosen or
            // written.
            val jwt = jwtBuilder.createJwt(
                mapOf("reason" to selectedReason.value, "feedback" to writtenFeedback.value)
            )
            // On failure onSaved is not called, and no error is recorded.
            if (mySubscriptionRepo.saveCancelReason(jwt).status == Status.SUCCESS) onSaved()
        }
    }

    /** Asks for the seven days offered for keeping the subscription, then stores the user as the backend now has it. */
    fun getSevenDaysPremium(onDone: () -> Unit) {
        viewModelScope.launch {
            val jwt = jwtBuilder.createJwt(emptyMap())
            if (mySubscriptionRepo.getSevenDaysPremium(jwt).status == Status.SUCCESS) {
                // If the stats call fails or returns no userData, the stored user stays as it was
                // and onDone still runs.
                mySubscriptionRepo.getUserStats(jwt).data?.userData?.let { userDataRepository.updateData(it) }
                onDone()
            }
        }
    }
}
