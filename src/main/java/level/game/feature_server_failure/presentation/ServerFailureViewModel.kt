/*
 * Holds the server-failure screen state and turns screen events into changes to it. Email edits
 * overwrite the stored address. A next press builds a token and sends the current address through
 * the repository, and isEmailSent is set only on a SUCCESS status. The UI reads state only through
 * the read-only serverFailureState flow.
 */
package level.game.feature_server_failure.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_server_failure.domain.ServerFailureRepo
import level.game.feature_server_failure.events.ServerFailureEvents
import level.game.feature_server_failure.events.ServerFailureState
import level.game.level_core.data.JwtBuilder
import level.game.level_core.networking.Status

@HiltViewModel
class ServerFailureViewModel @Inject constructor(
    private val jwtBuilder: JwtBuilder,
    private val serverFailureRepo: ServerFailureRepo
) : ViewModel() {

    private val _serverFailureState = MutableStateFlow(ServerFailureState())
    val serverFailureState = _serverFailureState.asStateFlow()

    fun onEvent(events: ServerFailureEvents) {
        when (events) {
            ServerFailureEvents.NextButtonClicked -> {
                viewModelScope.launch {
                    // A new token with no claims is built on each press.
                    val jwt = jwtBuilder.createJwt(emptyMap())

                    // The email is read when the coroutine runs, so the latest edit is what gets
                    // stored.
                    val result = serverFailureRepo.storeEmail(jwt, _serverFailureState.value.userEmailId)
                    when (result.status) {
                        Status.SUCCESS -> {
                            _serverFailureState.update { it.copy(isEmailSent = true) }
                        }

                        else -> {}
                    }

                }
            }
            is ServerFailureEvents.OnEmailChange -> {
                _serverFailureState.update { it.copy(userEmailId = events.emailId) }
            }
        }
    }
}
