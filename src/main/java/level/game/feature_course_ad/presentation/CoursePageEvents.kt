/*
 * Defines the user actions a course page can send: form input, OTP verification and resend with
 * result callbacks, audio controls, course loading and purchase. Because the interface is sealed,
 * a `when` over these events can be exhaustive, so a new case makes every such handler cover it.
 */
package level.game.feature_course_ad.presentation

import android.app.Activity
import level.game.ccp.data.CountryData

sealed interface CoursePageEvents {
    data class OnNameChanged(val name: String) : CoursePageEvents
    data class OnEmailChanged(val email: String) : CoursePageEvents
    data class OnPhoneNumberChange(val phoneNumber: String, val countryCode :String) : CoursePageEvents
    data class SelectedCountryChanged(val country: CountryData) : CoursePageEvents
    data class OnOTPChange(val otp: String) : CoursePageEvents
    /**
     * The receiver reports each outcome through one of the three callbacks instead of returning a
     * value.
     */
    data class OnVerifyOTPClicked(
        val otp: Int,
        val otpInvalid: () -> Unit,
        val onSuccess: () -> Unit,
        val onAccountCreationFailed: (String?) -> Unit
    ) : CoursePageEvents

    data class OnResendOTPClicked(
        val resendOtpType: Int,
        val isCalled: Boolean,
        val isSuccess: (Boolean) -> Unit
    ) : CoursePageEvents

    data object ToggleAudioState : CoursePageEvents
    data object  ResetAudio: CoursePageEvents
    data object PlayAudio : CoursePageEvents

    data class LoadCourseDetails(val courseId: String) : CoursePageEvents
    /**
     * Holds an Activity reference, so the event should not outlive that Activity.
     */
    data class OnBuyClicked(val activity: Activity) : CoursePageEvents
    data class OnCountDownStatusChange(val startCountDown: Boolean) : CoursePageEvents
    data object LoadTestimonials : CoursePageEvents
    data object AccountCreatedSuccessfully: CoursePageEvents
}
