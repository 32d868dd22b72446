/*
 * Defines the closed set of profile-screen actions: data classes carry inputs and data objects
 * need none, so a when over ProfileEvents can be exhaustive without an else.
 */
package level.game.feature_profile.events

import android.content.Context
import android.net.Uri
import level.game.ccp.data.CountryData

sealed interface ProfileEvents {

    data class OnVerificationClicked(val type: String) : ProfileEvents
    /**
     * otpInvalid lets the receiver send a rejection message back. Data class equality compares
     * lambdas by reference, so events built with different lambdas are never equal.
     */
    data class OnVerifyOTPClicked(val otp: String, val otpInvalid: (String) -> Unit) :
        ProfileEvents

    data class OnCountDownStatusChange(val startCountDown: Boolean) : ProfileEvents
    data class OnResendOTPClicked(val resendOtpType: Int) : ProfileEvents
    data class ToggleDialogVisibility(val dialogBox: String) : ProfileEvents
    data class OnGenderChanged(val gender: String) : ProfileEvents
    data class SelectedCountryChanged(val countryData: CountryData) : ProfileEvents
    data class OnOTPChange(val otp: String) : ProfileEvents
    data class OnNameChanged(val name: String) : ProfileEvents
    data class OnEmailChanged(val email: String) : ProfileEvents
    data class OnPhoneChanged(val phone: String) : ProfileEvents
    /**
     * uri is nullable, so a handler must also cover null; errors can come back through onFailure.
     */
    data class ImagePicked(
        val uri: Uri?,
        val context: Context,
        val onFailure: (String) -> Unit
    ) : ProfileEvents

    data object AppreciateUser : ProfileEvents
    data object UnAppreciateUser : ProfileEvents
    data object LoadProfileData : ProfileEvents
    /**
     * The two callbacks let the outcome come back as a message to onFailure or as a plain
     * onSuccess.
     */
    data class UpdateProfile(
        val context: Context,
        val onFailure: (String) -> Unit,
        val onSuccess: () -> Unit
    ) :
        ProfileEvents

    data class OnReasonSelected(val reason: String) : ProfileEvents

    data class PauseAccountClicked(val context: Context) : ProfileEvents
    data class DeleteAccount(val context: Context) : ProfileEvents
}
