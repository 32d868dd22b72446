/*
 * Holds the account screens' editable fields in a StateFlow, seeded once from the stored user. It
 * turns events into repository calls. Each call runs in viewModelScope with a JWT built from a
 * claim map. After a successful pause or delete, it clears the stored user before running the
 * screen's callback. A failed save or OTP request puts the server's message into errorMessage
 * instead.
 */
package level.game.feature_my_account.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_my_account.domain.MyAccountRepo
import level.game.feature_my_account.ui.events.MyAccountDetailEvents
import level.game.feature_profile.presentation.ReasonRequest
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.networking.Status

/**
 * Every field defaults to an empty string. An empty selectedDeleteReason means no reason is
 * chosen, and an empty errorMessage means there is no error.
 */
data class MyAccountState(
    val name: String = "",
    val email: String = "",
    val phoneNumber: String = "",
    val imageUri: String = "",
    val selectedDeleteReason: String = "",
    val writtenReason: String = "",
    val errorMessage: String = "",
)

/** My account: the user's details, an OTP for a changed contact, and pausing or deleting the account. */
@HiltViewModel
class MyAccountViewModel @Inject constructor(
    private val jwtBuilder: JwtBuilder,
    private val myAccountRepo: MyAccountRepo,
    private val dataPreferencesManager: DataPreferencesManager,
    private val userDataPreferences: UserDataRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(MyAccountState())
    val state = _state.asStateFlow()

    /**
     * Reads only the first stored user. Null fields become empty strings, and this copy replaces
     * just the four profile fields.
     */
    init {
        viewModelScope.launch {
            val user = userDataPreferences.data.first()
            _state.update {
                it.copy(name = user.name.orEmpty(), email = user.email.orEmpty(), phoneNumber = user.contact_number.orEmpty(), imageUri = user.image_url.orEmpty())
            }
        }
    }

    /**
     * Field events only change local state; nothing reaches the backend until OnSave or one of the
     * verify, pause or delete events.
     */
    fun onEvent(event: MyAccountDetailEvents) {
        when (event) {
            is MyAccountDetailEvents.OnNameChanged -> _state.update { it.copy(name = event.name) }
            is MyAccountDetailEvents.OnEmailChanged -> _state.update { it.copy(email = event.email) }
            is MyAccountDetailEvents.OnPhoneNumberChanged -> _state.update { it.copy(phoneNumber = event.phoneNumber) }
            is MyAccountDetailEvents.OnImageUriChanged -> _state.update { it.copy(imageUri = event.imageUri) }
            is MyAccountDetailEvents.OnSelectedDeleteReasonChanged -> _state.update { it.copy(selectedDeleteReason = event.reason) }
            is MyAccountDetailEvents.OnWrittenReasonChanged -> _state.update { it.copy(writtenReason = event.reason) }
            is MyAccountDetailEvents.OnVerifyPhoneClicked -> sendOtp(mapOf("phone" to _state.value.phoneNumber), event.onSuccess)
            is MyAccountDetailEvents.OnVerifyEmailClicked -> sendOtp(mapOf("email" to _state.value.email), event.onSuccess)
            // Only the name is sent. Edited email, phone and image stay local.
            MyAccountDetailEvents.OnSave -> viewModelScope.launch {
                val name = _state.value.name
                val result = myAccountRepo.updateProfile(jwtBuilder.createJwt(mapOf("name" to name)))
                if (result.status == Status.SUCCESS) {
                    // Rereads the stored user and replaces only its name, so the other stored
                    // fields are kept.
                    userDataPreferences.updateData(userDataPreferences.data.first().copy(name = name))
                } else {
                    _state.update { it.copy(errorMessage = result.message ?: "") }
                }
            }
            is MyAccountDetailEvents.OnPauseAccount -> viewModelScope.launch {
                // Sends a token with no claims. On failure nothing changes, and onSuccess is not
                // called.
                if (myAccountRepo.pauseAccount(jwtBuilder.createJwt(emptyMap())).status == Status.SUCCESS) {
                    clearUser()
                    event.onSuccess()
                }
            }
            is MyAccountDetailEvents.OnDeleteAccount -> viewModelScope.launch {
                val state = _state.value
                // Drops blank parts and joins the rest with ": ". For example, "Too expensive"
                // with "  " gives "Too expensive", and "Too expensive" with "price" gives "Too
                // expensive: price".
                val reason = listOf(state.selectedDeleteReason, state.writtenReason).filter { it.isNotBlank() }.joinToString(": ")
                // Runs before deletion, while the stored uuid still exists. Its result is not
                // checked, so deletion goes ahead either way.
                myAccountRepo.storeDeleteReason(ReasonRequest(userDataPreferences.data.first().uuid.orEmpty(), reason))
                if (myAccountRepo.deleteAccount(jwtBuilder.createJwt(emptyMap())).status == Status.SUCCESS) {
                    clearUser()
                    event.onSuccess()
                }
            }
        }
    }

    /**
     * Success needs both SUCCESS status and non-null data. onSuccess then receives the whole
     * response, which carries the OTP session in its details.
     */
    private fun sendOtp(claims: Map<String, String>, onSuccess: (level.game.level_core.domain.CommonResponseOTP) -> Unit) {
        viewModelScope.launch {
            val result = myAccountRepo.sendContactOtp(jwtBuilder.createJwt(claims))
            val data = result.data
            if (result.status == Status.SUCCESS && data != null) onSuccess(data)
            else _state.update { it.copy(errorMessage = result.message ?: "") }
        }
    }

    /**
     * Wipes the preference data, then replaces the stored user with a default User. It is called
     * only after the backend has accepted a pause or delete.
     */
    private suspend fun clearUser() {
        dataPreferencesManager.clearUserData()
        userDataPreferences.updateData(User())
    }
}
