/*
 * Gathers everything a profile screen shows into one value: the loaded user analytics,
 * appreciation status, the contact-verification flow (country, OTP, countdown, session id), dialog
 * visibility, field validity flags, a pending profile-photo change and a loading flag.
 */
package level.game.feature_profile.events

import android.net.Uri
import level.game.ccp.data.CountryData
import level.game.level_core.domain.ProfileAnalyticsResponse

/**
 * Defaults describe the starting state: no user details, India selected, the pause dialog visible
 * and the delete dialog hidden. Only verifyType and errorMsg are var and can change in place;
 * every other field changes only through copy.
 */
data class ProfileState(
    val userDetails: ProfileAnalyticsResponse? = null,
    val isUserAppreciatedByCurrentUser: Boolean = false,
    val usersAppreciationCount: Int = 0,
    val selectedReason:String = "",
    val loggedOut:Boolean = false,
    val onContactVerified:Boolean = false,
    var verifyType:String="",
    val selectedCountryData:CountryData = CountryData.India,
    val otp:String = "",
    val startCountDown:Boolean = false,
    val sessionId:String = "",
    val pauseDialogVisible:Boolean =true,
    val deleteDialogVisible:Boolean =false ,
    val isEmailValid: Boolean = false,
    val isPhoneValid: Boolean = false,
    val isNameValid: Boolean = false,
    var errorMsg:String = "",
    val isProfilePhotoChanged:Boolean = false,
    val changedProfilePictureUri: Uri?=null,
    val isLoading:Boolean = false,
)
