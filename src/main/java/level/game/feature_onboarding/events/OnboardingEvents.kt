/*
 * Defines the closed set of onboarding actions as a sealed interface, so a `when` over
 * OnboardingEvents can be checked for exhaustiveness. Actions with no input are data objects. The
 * rest are data classes carrying typed values, and several also carry lambdas so the code handling
 * an event can report back to whoever sent it.
 */
package level.game.feature_onboarding.events

import android.content.Context
import level.game.ccp.data.CountryData
import level.game.feature_onboarding.domain.SignInResult
import level.game.feature_onboarding.domain.TagItem

sealed interface OnboardingEvents {
    data object LoadTagsAndQuestion: OnboardingEvents
    data class OnGoogleSignInResult(
        val signInResult: SignInResult
    ) : OnboardingEvents
    data class SelectedCountryChanged(val countryData: CountryData): OnboardingEvents
    data class OnPhoneNumberChange(val phoneNumber : String, val countryCode : String) : OnboardingEvents
    data class ToggleTermsAndCondition(val termsAndCondition : Boolean) : OnboardingEvents
    /**
     * Equality of this event includes the lambda and Context references, so two otherwise
     * identical clicks compare unequal unless the same instances are passed.
     */
    data class OnUserDetailsNextClicked(val onSuccess : () -> Unit, val context: Context): OnboardingEvents

    data class OnDatePickerStatusChange(val showDatePicker : Boolean) : OnboardingEvents
    data class OnBirthdayChange(val birthday : String) : OnboardingEvents
    data class OnMarketingApprovedChange(val marketingApproved : Boolean) : OnboardingEvents
    data class OnInformationNextClicked(val pageNum : Int) : OnboardingEvents
    data class OnNameChange(val name : String) : OnboardingEvents
    data class OnEmailIdChange(val emailId : String) : OnboardingEvents
    data class OnGenderChange(val gender : String) : OnboardingEvents
    data class OnReferralCodeChange(val referralCode : String) : OnboardingEvents
    data class OnCountDownStatusChange(val startCountDown : Boolean) : OnboardingEvents
    data class OnLoginTypeSelected(val loginType : String) : OnboardingEvents
    /**
     * The isSelected flag travels with the tag, so one event type covers both selecting and
     * deselecting an option.
     */
    data class OnStaggeredOptionSelected(val option : TagItem, val isSelected : Boolean) : OnboardingEvents
    data class OnExpandableOptionSelected(val question : String, val optionSelected : String, val isMultiSelection : Boolean) : OnboardingEvents
    data class SaveOnboardingAnswers(val onSuccess: () -> Unit) : OnboardingEvents
    data class OnCustomiseScreenChange(val customiseScreenNum : Int) : OnboardingEvents
    data class OnResendOTPClicked(val resendOtpType : Int, val isCalled : Boolean, val isSuccess : (Boolean) -> Unit) : OnboardingEvents
    data class OnOTPChange(val otp : String) : OnboardingEvents
    /**
     * Unlike OnOTPChange, the code here is an Int rather than a String, and otpInvalid takes no
     * arguments.
     */
    data class OnVerifyOTPClicked(val otp: Int, val otpInvalid: () -> Unit) : OnboardingEvents
    data object DeleteDeferredDeeplinkParams : OnboardingEvents
}
