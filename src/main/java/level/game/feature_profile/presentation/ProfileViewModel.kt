/*
 * Every screen action arrives at onEvent. A case either updates _profileState directly or launches
 * a coroutine on viewModelScope that calls ProfileRepository with a JWT built by jwtBuilder from
 * that request's claims. Edits to name, email, phone and gender change only the local copy of
 * userDetails; the server hears of them through UpdateProfile or the OTP flow. After a success,
 * the changes are mirrored into userDataRepository. otpContact ties a sent code to the contact it
 * went to. logout clears notifications, offline data and stored user data before it raises
 * loggedOut.
 */
package level.game.feature_profile.presentation

import android.util.Patterns
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_profile.domain.ProfileRepository
import level.game.feature_profile.events.ProfileEvents
import level.game.feature_profile.events.ProfileState
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.domain.UserProfileRepo
import level.game.level_core.networking.Status
import level.game.level_core.room.domain.CommonOfflineRepo
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The user's profile (the profile graph's screens share one instance): shown from the backend,
 * edited, a changed email or phone verified by OTP, and the account paused or deleted (then the
 * app logs out).
 */
@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val eventHelper: EventHelper,
    private val jwtBuilder: JwtBuilder,
    private val profileRepository: ProfileRepository,
    private val userProfileRepo: UserProfileRepo,
    private val userDataRepository: UserDataRepository,
    private val dataPreferencesManager: DataPreferencesManager,
    private val commonOfflineRepo: CommonOfflineRepo,
) : ViewModel() {
    /**
     * Updated only through update or copy, so concurrent coroutines each apply their change to the
     * latest state.
     */
    private val _profileState = MutableStateFlow(ProfileState())
    val profileState = _profileState.asStateFlow()
    private var otpContact: String? = null

    /**
     * Does nothing while no details are loaded; a null userData starts from a blank User() before
     * the change is applied.
     */
    private fun editUser(change: (User) -> User) = _profileState.update { state ->
        val details = state.userDetails ?: return@update state
        state.copy(userDetails = details.copy(userData = change(details.userData ?: User())))
    }

    fun onEvent(event: ProfileEvents) {
        when (event) {
            // On a failed load result.data is null, so the earlier details are kept and the
            // validity flags are recomputed from them, not reset.
            ProfileEvents.LoadProfileData -> viewModelScope.launch {
                _profileState.update { it.copy(isLoading = true) }
                val result = userProfileRepo.getProfileAnalytics(jwtBuilder.createJwt(emptyMap()))
                val user = (result.data ?: _profileState.value.userDetails)?.userData
                _profileState.update {
                    it.copy(
                        userDetails = result.data ?: it.userDetails,
                        isLoading = false,
                        isNameValid = !user?.name.isNullOrBlank(),
                        isEmailValid = user?.email?.let { email -> Patterns.EMAIL_ADDRESS.matcher(email).matches() } ?: false,
                        isPhoneValid = !user?.contact_number.isNullOrBlank(),
                    )
                }
            }
            is ProfileEvents.OnNameChanged -> {
                editUser { it.copy(name = event.name) }
                _profileState.update { it.copy(isNameValid = event.name.isNotBlank()) }
            }
            is ProfileEvents.OnEmailChanged -> {
                editUser { it.copy(email = event.email) }
                // Resetting onContactVerified makes the new value need a new verification.
                _profileState.update { it.copy(isEmailValid = Patterns.EMAIL_ADDRESS.matcher(event.email).matches(), onContactVerified = false) }
            }
            is ProfileEvents.OnPhoneChanged -> {
                editUser { it.copy(contact_number = event.phone) }
                // The phone must have 10 or more characters and all of them must be digits:
                // "0123456789" passes, while "+919876543210" fails because of the plus sign.
                _profileState.update { it.copy(isPhoneValid = event.phone.length >= 10 && event.phone.all(Char::isDigit), onContactVerified = false) }
            }
            is ProfileEvents.OnGenderChanged -> editUser { it.copy(gender = event.gender) }
            is ProfileEvents.SelectedCountryChanged -> _profileState.update { it.copy(selectedCountryData = event.countryData) }
            is ProfileEvents.OnOTPChange -> _profileState.update { it.copy(otp = event.otp) }
            is ProfileEvents.OnCountDownStatusChange -> _profileState.update { it.copy(startCountDown = event.startCountDown) }
            is ProfileEvents.OnReasonSelected -> _profileState.update { it.copy(selectedReason = event.reason) }
            is ProfileEvents.ToggleDialogVisibility -> _profileState.update {
                // Any dialogBox other than "delete" toggles the pause dialog.
                if (event.dialogBox == "delete") it.copy(deleteDialogVisible = !it.deleteDialogVisible)
                else it.copy(pauseDialogVisible = !it.pauseDialogVisible)
            }
            is ProfileEvents.OnVerificationClicked -> {
                // verifyType is set before sendOtp runs, because OnVerifyOTPClicked later reads it
                // to choose which contact to check and store.
                _profileState.update { it.copy(verifyType = event.type) }
                sendOtp(isForPhone = event.type == "phone")
            }
            is ProfileEvents.OnResendOTPClicked -> sendOtp(isForPhone = event.resendOtpType == 1)
            is ProfileEvents.OnVerifyOTPClicked -> viewModelScope.launch {
                // A snapshot is taken once; the contact check, the claims and the stored values
                // all come from it, even if the state changes while the request runs.
                val state = _profileState.value
                val edited = state.userDetails?.userData
                val contact = if (state.verifyType == "phone") edited?.contact_number else edited?.email
                // This check stops a code sent to one contact from verifying a contact that was
                // edited afterwards.
                if (contact != otpContact) return@launch event.otpInvalid("Please request a new OTP")
                val result = profileRepository.verifySecondaryDetails(
                    jwtBuilder.createJwt(mapOf("session_id" to state.sessionId, "otp" to event.otp))
                )
                if (result.status == Status.SUCCESS) {
                    // Clearing startCountDown stops the screen's timer, and clearing otp empties
                    // the field for the next verification.
                    _profileState.update { it.copy(onContactVerified = true, startCountDown = false, otp = "") }
                    // A verified phone also sets phone_verified to 1, while a verified email only
                    // copies the email; the rest of the stored user is kept.
                    state.userDetails?.userData?.let { changed ->
                        val user = userDataRepository.data.first()
                        userDataRepository.updateData(
                            if (state.verifyType == "phone") user.copy(contact_number = changed.contact_number, phone_verified = 1)
                            else user.copy(email = changed.email)
                        )
                    }
                } else {
                    event.otpInvalid(result.message ?: "Invalid OTP")
                }
            }
            is ProfileEvents.UpdateProfile -> viewModelScope.launch {
                // Validation runs before any request: with no profile loaded, or a blank name, the
                // caller gets a message and nothing is sent.
                val user = _profileState.value.userDetails?.userData ?: return@launch event.onFailure("Profile not loaded")
                if (!_profileState.value.isNameValid) return@launch event.onFailure("Please enter your name")
                val result = profileRepository.updateProfile(
                    jwtBuilder.createJwt(mapOf("name" to user.name, "gender" to user.gender))
                )
                if (result.status == Status.SUCCESS) {
                    // The local user store is updated only after the server accepts the change.
                    userDataRepository.updateData(userDataRepository.data.first().copy(name = user.name, gender = user.gender))
                    event.onSuccess()
                } else {
                    event.onFailure(result.message ?: "Something went wrong")
                }
            }
            is ProfileEvents.ImagePicked -> viewModelScope.launch {
                val uri = event.uri ?: return@launch
                // The whole image is read into memory; an unreadable uri reports a failure before
                // any state changes.
                val bytes = event.context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                    ?: return@launch event.onFailure("Could not read the image")
                // previous is taken before the update below, so a failed upload can roll back to
                // it.
                val previous = _profileState.value
                // Set before the upload, so the new picture shows while the request is under way.
                _profileState.update { it.copy(isProfilePhotoChanged = true, changedProfilePictureUri = uri) }
                val part = MultipartBody.Part.createFormData("image", "profile.jpg", bytes.toRequestBody("image/*".toMediaTypeOrNull()))
                val result = profileRepository.updateProfileImage(jwtBuilder.createJwt(emptyMap()), part)
                val imageUrl = result.data?.imgUrl
                // Success also needs a non-null imgUrl; without it the upload counts as failed and
                // is rolled back.
                if (result.status == Status.SUCCESS && imageUrl != null) {
                    editUser { it.copy(image_url = imageUrl) }
                    userDataRepository.updateData(userDataRepository.data.first().copy(image_url = imageUrl))
                } else {
                    // Only the two picture fields are restored, so other state changes made during
                    // the upload stay.
                    _profileState.update { it.copy(isProfilePhotoChanged = previous.isProfilePhotoChanged, changedProfilePictureUri = previous.changedProfilePictureUri) }
                    event.onFailure(result.message ?: "Could not update the photo")
                }
            }
            ProfileEvents.AppreciateUser -> appreciate(true)
            ProfileEvents.UnAppreciateUser -> appreciate(false)
            is ProfileEvents.PauseAccountClicked -> viewModelScope.launch {
                eventHelper.buttonClickedEvent("Pause Account", "Delete Account")
                // Logs out only on success; a failure leaves the state unchanged and raises no
                // message.
                if (profileRepository.pauseAccount(jwtBuilder.createJwt(emptyMap())).status == Status.SUCCESS) {
                    logout(event.context)
                }
            }
            is ProfileEvents.DeleteAccount -> viewModelScope.launch {
                val state = _profileState.value
                eventHelper.buttonClickedEvent("Delete Account", "Delete Account Reason", state.selectedReason)
                // A user without a stored uuid sends an empty string.
                val uuid = userDataRepository.data.first().uuid.orEmpty()
                // The reason is stored first and its result is not checked, so the deletion goes
                // ahead even if storing the reason fails.
                profileRepository.storeDeleteReason(ReasonRequest(uuid, state.selectedReason))
                if (profileRepository.deleteAccount(jwtBuilder.createJwt(emptyMap())).status == Status.SUCCESS) {
                    logout(event.context)
                }
            }
        }
    }

    private fun sendOtp(isForPhone: Boolean) {
        viewModelScope.launch {
            val user = _profileState.value.userDetails?.userData ?: return@launch
            // Only the claim for the chosen channel is sent, for example "phone" with the edited
            // contact_number.
            val claims = if (isForPhone) mapOf("phone" to user.contact_number) else mapOf("email" to user.email)
            val result = profileRepository.sendVerificationOtp(jwtBuilder.createJwt(claims), isForPhone)
            val data = result.data
            if (result.status == Status.SUCCESS && data != null) {
                // Recorded only on success, and from the same user snapshot the claims came from,
                // so the verify check compares against the contact the code really went to.
                otpContact = if (isForPhone) user.contact_number else user.email
                // The sessionId from this send is the one the next verification sends back;
                // setting startCountDown starts the screen's 30 s resend timer.
                _profileState.update { it.copy(sessionId = data.details.sessionId, startCountDown = true) }
            } else {
                // Without a server message, errorMsg becomes an empty string.
                _profileState.update { it.copy(errorMsg = result.message ?: "") }
            }
        }
    }

    private fun appreciate(appreciate: Boolean) {
        viewModelScope.launch {
            // Does nothing until a profile with a user_id is loaded.
            val userId = _profileState.value.userDetails?.userData?.user_id ?: return@launch
            val result = profileRepository.appreciateUser(
                jwtBuilder.createJwt(mapOf("user_id" to userId, "appreciate" to if (appreciate) 1 else 0))
            )
            val data = result.data
            if (result.status == Status.SUCCESS && data != null) {
                // The count comes from the server's applause value, not from adding or subtracting
                // one locally.
                _profileState.update { it.copy(isUserAppreciatedByCurrentUser = appreciate, usersAppreciationCount = data.applause) }
            }
        }
    }

    /** Logs out as the app's logout does, and drops the offline data kept for the user. */
    private suspend fun logout(context: android.content.Context) {
        // Notifications are cancelled, then the event helper logs out. Each offline completed
        // activity and download, taken from the first value of its flow, is deleted one by one
        // before the preferences and the stored user are cleared. loggedOut is set last, so the
        // screens navigate away only after everything has been cleared.
        NotificationManagerCompat.from(context).cancelAll()
        eventHelper.logout()
        commonOfflineRepo.getAllOfflineCompletedActivities().first().forEach { commonOfflineRepo.deleteOfflineCompletedActivity(it.id) }
        commonOfflineRepo.getAllDownloads().first().forEach { commonOfflineRepo.deleteDownloadedActivity(it.downloadedItem.activityId) }
        dataPreferencesManager.clearUserData()
        userDataRepository.updateData(User())
        _profileState.update { it.copy(loggedOut = true) }
    }
}
