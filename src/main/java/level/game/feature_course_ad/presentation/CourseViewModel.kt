/*
 * Holds the course ad flow's state as three StateFlows: the landing page, the buyer's form, and
 * the banner. It also mirrors the current user and the player's audio state through collectors
 * started in init. Screens send every change through onEvent. The form fields are validated as
 * they change, and sending and verifying the code build signed JWTs from the stored form. Because
 * one instance is shared across the graph, the code step reads the details typed on the previous
 * screen.
 */
package level.game.feature_course_ad.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_course_ad.data.BannerData
import level.game.feature_course_ad.data.CoursePaymentHandler
import level.game.feature_course_ad.domain.CourseRepo
import level.game.feature_media_player.common.LevelPlayerListener
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.StoreOnboardingTagsUseCase
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.networking.Status

/**
 * The course ad's flow: the course's landing page, the buyer's name, email and phone, the one-time
 * code that signs them up, and the plan's purchase.
 */
@HiltViewModel
class CourseViewModel @Inject constructor(
    internal val courseRepo: CourseRepo,
    internal val jwtBuilder: JwtBuilder,
    internal val levelPlayerListener: LevelPlayerListener,
    internal val coursePaymentHandler: CoursePaymentHandler,
    internal val eventHelper: EventHelper,
    private val preferencesManager: DataPreferencesManager,
    private val saveOnboardingTagsUseCase: StoreOnboardingTagsUseCase,
    internal val userRepo: UserDataRepository,
    internal val dataPreferencesManager: DataPreferencesManager,
    internal val levelContext: LevelContext,
) : ViewModel() {

    /**
     * Kept internal so the navigation graph can clear the purchase state once it has navigated.
     */
    internal val _coursePageState = MutableStateFlow(CoursePageState())
    val coursePageState = _coursePageState.asStateFlow()

    internal val _userDetailsState = MutableStateFlow(UserDetailsState())
    val userDetailsState = _userDetailsState.asStateFlow()

    internal val _bannerData = MutableStateFlow<BannerData?>(null)
    val bannerData = _bannerData.asStateFlow()

    /**
     * Mutable and public, and filled from the user repository in init. The graph reads its uuid to
     * decide whether Buy needs sign-up first.
     */
    val currentUser = MutableStateFlow(User())

    /**
     * Both collectors run for as long as the view model lives and stop when viewModelScope is
     * cancelled.
     */
    init {
        viewModelScope.launch { userRepo.data.collect(CurrentUserCollector(this@CourseViewModel)) }
        viewModelScope.launch { levelPlayerListener.audioState.collect(LevelAudioStateCollector(this@CourseViewModel)) }
    }

    fun onEvent(event: CoursePageEvents) {
        when (event) {
            is CoursePageEvents.OnNameChanged -> _userDetailsState.update { it.copy(name = event.name, isValidName = event.name.isNotBlank()) }
            is CoursePageEvents.OnEmailChanged -> _userDetailsState.update {
                // The email is trimmed before it is stored and checked, so surrounding spaces
                // never make it invalid.
                it.copy(email = event.email.trim(), isValidEmail = EMAIL.matches(event.email.trim()))
            }
            is CoursePageEvents.OnPhoneNumberChange -> _userDetailsState.update {
                // Valid numbers are 7 to 15 digits with nothing else. A number containing a space
                // or a dash is rejected, while ten plain digits pass.
                it.copy(
                    phoneNumber = event.phoneNumber, countryCode = event.countryCode,
                    isValidNumber = event.phoneNumber.all(Char::isDigit) && event.phoneNumber.length in 7..15,
                )
            }
            is CoursePageEvents.SelectedCountryChanged -> _userDetailsState.update { it.copy(selectedCountry = event.country) }
            is CoursePageEvents.OnOTPChange -> _userDetailsState.update { it.copy(otp = event.otp) }
            is CoursePageEvents.OnVerifyOTPClicked -> verifyOtp(event)
            is CoursePageEvents.OnResendOTPClicked -> sendOtp(event)
            // Only flips the flags. Starting or stopping playback is left to whatever observes
            // them.
            CoursePageEvents.ToggleAudioState -> _coursePageState.update { it.copy(isPlaying = !it.isPlaying, hasAudioStarted = true) }
            // The player is reset before the flags clear, so the page never shows audio as stopped
            // while the player still holds it.
            CoursePageEvents.ResetAudio -> {
                levelPlayerListener.resetPlayer()
                _coursePageState.update { it.copy(isPlaying = false, hasAudioStarted = false) }
            }
            CoursePageEvents.PlayAudio -> _coursePageState.update { it.copy(isPlaying = true, hasAudioStarted = true) }
            is CoursePageEvents.LoadCourseDetails -> CourseLoadLauncher(this, event).launchIn(viewModelScope)
            is CoursePageEvents.OnBuyClicked -> {
                // inProcess disables Buy before the billing coroutines start.
                _coursePageState.update { it.copy(inProcess = true) }
                viewModelScope.launch { OnBuyPaymentFlow(this@CourseViewModel, event).run() }
                // Watches for a failure alongside the payment flow, because a failure arrives
                // through a separate flow and not as a result of the launch.
                viewModelScope.launch { PaymentFailureWatcher(this@CourseViewModel).run() }
            }
            is CoursePageEvents.OnCountDownStatusChange -> _userDetailsState.update { it.copy(startCountDown = event.startCountDown) }
            // Copies the loaded course's testimonials. Before the course loads, this gives an
            // empty list.
            CoursePageEvents.LoadTestimonials -> _coursePageState.update {
                it.copy(testimonial = it.courseDetails?.testimonials.orEmpty())
            }
            CoursePageEvents.AccountCreatedSuccessfully -> _userDetailsState.update { it.copy(accountCreated = true) }
        }
    }

    /** Sends the one-time code to the phone number entered; a resend counts up. */
    private fun sendOtp(event: CoursePageEvents.OnResendOTPClicked) {
        // Reads the form after setting isLoading, so the JWT uses whatever is stored at that
        // moment.
        viewModelScope.launch {
            _userDetailsState.update { it.copy(isLoading = true) }
            val details = _userDetailsState.value
            // The country code and number are joined, so a code of +1 and 5550100 are sent as
            // +15550100.
            val jwt = jwtBuilder.createJwt(mapOf("contact_number" to details.countryCode + details.phoneNumber, "login_type" to "phone"))
            val response = courseRepo.sendOtp(jwt)
            val sessionId = response.data?.details?.sessionId
            // Counts as sent only with a success status and a session id. A success without an id
            // is treated as a failure.
            val sent = response.status == Status.SUCCESS && sessionId != null
            _userDetailsState.update {
                it.copy(
                    isLoading = false, sessionId = sessionId ?: it.sessionId, startCountDown = sent,
                    resendOtpCount = if (sent && event.isCalled) it.resendOtpCount + 1 else it.resendOtpCount,
                )
            }
            // The callback runs after the state update, so the screen already sees the new loading
            // and countdown flags.
            event.isSuccess(sent)
        }
    }

    /** Checks the code; a right one signs the buyer up with the name and email entered. */
    private fun verifyOtp(event: CoursePageEvents.OnVerifyOTPClicked) {
        viewModelScope.launch {
            _userDetailsState.update { it.copy(isLoading = true) }
            val details = _userDetailsState.value
            // The session id from the last successful send is signed together with the code and
            // the name and email entered earlier.
            val jwt = jwtBuilder.createJwt(
                mapOf("session_id" to details.sessionId, "otp" to event.otp.toString(), "name" to details.name, "email" to details.email)
            )
            val response = courseRepo.verifyOtp(jwt)
            _userDetailsState.update { it.copy(isLoading = false) }
            // Only the first user in the answer is used.
            val user = response.data?.message?.user?.firstOrNull()
            when {
                response.status == Status.SUCCESS && user != null -> {
                    _userDetailsState.update { it.copy(accountCreated = true) }
                    OtpVerifiedHandler(this@CourseViewModel, user, event).invoke()
                }
                // A successful call with no user in the answer counts as a failed sign-up, not as
                // a wrong code. Any other status, network errors included, is reported as an
                // invalid code.
                response.status == Status.SUCCESS -> AccountCreationFailedHandler(event).invoke("Account could not be created")
                else -> event.otpInvalid()
            }
        }
    }

    private companion object {
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
