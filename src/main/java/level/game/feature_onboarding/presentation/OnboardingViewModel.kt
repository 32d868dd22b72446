package level.game.feature_onboarding.presentation

import level.game.feature_onboarding.domain.withOptionSelected
import android.widget.Toast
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
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import level.game.feature_onboarding.domain.OnboardingRepo
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.feature_onboarding.events.OnboardingState
import level.game.level_core.components.LevelContext
import level.game.level_core.components.None
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.RevenueMapper
import level.game.level_core.data.StoreOnboardingTagsUseCase
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.domain.Validator
import level.game.level_core.networking.Status

/**
 * The onboarding flow: login by e-mail or phone code (or Google), the user's details, and the
 * goal/tag questionnaire. The user is saved in [UserDataRepository] once the code is verified;
 * the login flag and the chosen tags are stored when the questionnaire is saved (at once for a
 * returning user, whose onboarding the backend reports as completed).
 */
@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val jwtBuilder: JwtBuilder,
    private val onboardingRepo: OnboardingRepo,
    private val userRepo: UserDataRepository,
    internal val dataPreferencesManager: DataPreferencesManager,
    private val eventHelper: EventHelper,
    private val saveOnboardingTagsUseCase: StoreOnboardingTagsUseCase,
    internal val revenueMapper: RevenueMapper,
    private val levelContext: LevelContext
) : ViewModel() {

    private val _state = MutableStateFlow(
        OnboardingState(
            referralCode = dataPreferencesManager.referralCode,
            isFromCourseAd = dataPreferencesManager.courseAdParam,
            deferredDeeplink = levelContext.deferredDeeplinkType
        )
    )
    val state: StateFlow<OnboardingState> = _state.asStateFlow()

    private val validator = Validator()

    fun onEvent(event: OnboardingEvents) {
        when (event) {
            OnboardingEvents.LoadTagsAndQuestion -> viewModelScope.launch {
                val jwt = jwtBuilder.createJwt(emptyMap())
                val tags = onboardingRepo.getOnboardingTags(jwt).data
                val questions = onboardingRepo.getOnboardingQuestions(jwt).data?.onBoardingQuestion
                _state.update {
                    it.copy(onboardingTags = tags ?: it.onboardingTags, onboardingQuestions = questions ?: it.onboardingQuestions)
                }
            }

            is OnboardingEvents.OnGoogleSignInResult -> viewModelScope.launch {
                val result = event.signInResult
                _state.update { it.copy(loading = true, loginType = "google", emailId = result.email, name = result.userName, avatarUrl = result.photoUrl) }
                val jwt = jwtBuilder.createJwt(
                    mapOf(
                        "email" to result.email, "name" to result.userName, "id_token" to result.idToken,
                        "image_url" to result.photoUrl, "account_id" to result.accountId, "login_type" to "google"
                    )
                )
                val response = onboardingRepo.googleLogin(jwt)
                val message = response.data?.message
                if (response.status == Status.SUCCESS && message != null) {
                    onLoggedIn(message.user, message.onboardingCompleted)
                } else {
                    _state.update { it.copy(loading = false, errorToast = response.message ?: "Google sign-in failed") }
                }
            }

            is OnboardingEvents.SelectedCountryChanged -> _state.update { it.copy(selectedCountryData = event.countryData) }

            is OnboardingEvents.OnPhoneNumberChange -> _state.update {
                it.copy(
                    phoneNumber = event.phoneNumber,
                    countryCode = event.countryCode,
                    isValidPhone = validator.checkPhoneNumber(event.countryCode + event.phoneNumber).isValid
                )
            }

            is OnboardingEvents.ToggleTermsAndCondition -> _state.update { it.copy(termsAndCondition = event.termsAndCondition) }

            is OnboardingEvents.OnUserDetailsNextClicked -> viewModelScope.launch {
                val current = _state.value
                val jwt = jwtBuilder.createJwt(
                    mapOf(
                        "name" to current.name, "email" to current.emailId,
                        "contact_number" to current.countryCode + current.phoneNumber,
                        "dob" to current.birthday, "gender" to current.gender,
                        "referral_code" to current.referralCode,
                        "promotion_enabled" to if (current.marketingApproved) 1 else 0
                    )
                )
                val result = onboardingRepo.updateProfile(jwt)
                if (result.status == Status.SUCCESS) {
                    val user = userRepo.data.first()
                    userRepo.updateData(
                        user.copy(
                            name = current.name,
                            gender = current.gender,
                            email = current.emailId.ifEmpty { user.email },
                            contact_number = if (current.phoneNumber.isEmpty()) user.contact_number else current.countryCode + current.phoneNumber,
                            promotion_enabled = if (current.marketingApproved) 1 else 0
                        )
                    )
                    if (current.referralCode.isNotEmpty()) levelContext.saveReferralCode(current.referralCode)
                    eventHelper.setupProfile(fetchUserDetails = true)
                    event.onSuccess()
                } else {
                    Toast.makeText(event.context, result.message ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                }
            }

            is OnboardingEvents.OnDatePickerStatusChange -> _state.update { it.copy(showDatePicker = event.showDatePicker) }
            is OnboardingEvents.OnBirthdayChange -> _state.update { it.copy(birthday = event.birthday) }
            is OnboardingEvents.OnMarketingApprovedChange -> _state.update { it.copy(marketingApproved = event.marketingApproved) }
            is OnboardingEvents.OnInformationNextClicked -> _state.update { it.copy(currInfoPageNum = event.pageNum) }
            is OnboardingEvents.OnNameChange -> _state.update { it.copy(name = event.name, isValidName = validator.isValidName(event.name)) }
            is OnboardingEvents.OnEmailIdChange -> _state.update { it.copy(emailId = event.emailId, isValidEmail = validator.isValidEmail(event.emailId)) }
            is OnboardingEvents.OnGenderChange -> _state.update { it.copy(gender = event.gender) }
            is OnboardingEvents.OnReferralCodeChange -> _state.update { it.copy(referralCode = event.referralCode) }
            is OnboardingEvents.OnCountDownStatusChange -> _state.update { it.copy(startCountDown = event.startCountDown) }
            is OnboardingEvents.OnLoginTypeSelected -> _state.update { it.copy(loginType = event.loginType) }

            is OnboardingEvents.OnStaggeredOptionSelected -> _state.update {
                it.copy(
                    selectedOnboardingTags = if (event.isSelected) it.selectedOnboardingTags + event.option
                    else it.selectedOnboardingTags - event.option
                )
            }

            is OnboardingEvents.OnExpandableOptionSelected -> _state.update {
                it.copy(onboardingQuestions = it.onboardingQuestions.withOptionSelected(event.question, event.optionSelected, event.isMultiSelection))
            }

            is OnboardingEvents.SaveOnboardingAnswers -> viewModelScope.launch {
                val current = _state.value
                val answers = current.onboardingQuestions.flatMap { it.answers }.filter { it.isSelected }
                val tags = (current.selectedOnboardingTags.map { it.id } + answers.map { it.tagId }).distinct()
                val goal = current.onboardingQuestions.firstOrNull()?.answers?.firstOrNull { it.isSelected }?.goalId
                _state.update { it.copy(loading = true) }
                val result = saveOnboardingTagsUseCase(tags, goal?.toString(), mode = 0)
                if (result.status == Status.SUCCESS) {
                    dataPreferencesManager.onboardingTags = Json.encodeToString(tags)
                    goal?.let { dataPreferencesManager.userSelectedGoal = it }
                    dataPreferencesManager.loggedInPref = true
                    logOnboardingCompleted()
                    _state.update { it.copy(loading = false, onOnbComplete = OnbCompletionStatus.ONB_COMPLETED) }
                    event.onSuccess()
                } else {
                    _state.update { it.copy(loading = false, errorToast = result.message ?: "Something went wrong") }
                }
            }

            is OnboardingEvents.OnCustomiseScreenChange -> _state.update {
                it.copy(customiseScreenNum = event.customiseScreenNum, currProgress = event.customiseScreenNum / 4f)
            }

            is OnboardingEvents.OnResendOTPClicked -> viewModelScope.launch {
                val current = _state.value
                val contact = if (current.loginType == "phone") "contact_number" to current.countryCode + current.phoneNumber
                else "email" to current.emailId
                val jwt = jwtBuilder.createJwt(
                    mapOf(contact, "login_type" to current.loginType, "resend_type" to event.resendOtpType, "is_call" to event.isCalled)
                )
                val result = onboardingRepo.sendOtp(jwt)
                val data = result.data
                if (result.status == Status.SUCCESS && data != null) {
                    _state.update { it.copy(sessionId = data.details.sessionId, otp = "", startCountDown = true) }
                    event.isSuccess(true)
                } else {
                    event.isSuccess(false)
                }
            }

            is OnboardingEvents.OnOTPChange -> _state.update { it.copy(otp = event.otp) }

            is OnboardingEvents.OnVerifyOTPClicked -> viewModelScope.launch {
                _state.update { it.copy(loading = true) }
                val jwt = jwtBuilder.createJwt(mapOf("session_id" to _state.value.sessionId, "otp" to event.otp))
                val result = onboardingRepo.verifyOtp(jwt)
                val message = result.data?.message
                val user = message?.user?.firstOrNull()
                if (result.status == Status.SUCCESS && user != null) {
                    onLoggedIn(user, message.onboardingCompleted)
                } else {
                    _state.update { it.copy(loading = false) }
                    event.otpInvalid()
                }
            }

            OnboardingEvents.DeleteDeferredDeeplinkParams -> {
                dataPreferencesManager.deferredDeeplink = ""
                _state.update { it.copy(deferredDeeplink = None()) }
            }
        }
    }

    /**
     * Saves the signed-in user. A returning user (onboarding completed) is logged in at once; a
     * new one goes on to the details and the questionnaire first.
     */
    private suspend fun onLoggedIn(user: User, onboardingCompleted: Boolean) {
        userRepo.updateData(user)
        eventHelper.setupProfile(currentUser = user)
        if (onboardingCompleted) dataPreferencesManager.loggedInPref = true
        _state.update {
            it.copy(
                loading = false,
                name = it.name.ifEmpty { user.name.orEmpty() },
                emailId = it.emailId.ifEmpty { user.email.orEmpty() },
                onOnbComplete = if (onboardingCompleted) OnbCompletionStatus.ONB_COMPLETED else OnbCompletionStatus.ONB_INCOMPLETE
            )
        }
    }
}
