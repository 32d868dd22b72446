/*
 * Holds the immutable form state for entering user details and verifying them by one-time code,
 * with validity, loading and countdown flags, a resend count, a session id and the selected
 * country.
 */
package level.game.feature_course_ad.presentation

import level.game.ccp.data.CountryData

data class UserDetailsState(
    val name: String = "",
    val email: String = "",
    val phoneNumber: String = "",
    val countryCode: String = "",
    val isValidNumber: Boolean = false,
    val isValidEmail: Boolean = false,
    val isValidName: Boolean = false,
    val isLoading: Boolean = false,
    val startCountDown: Boolean = false,
    val otp: String = "",
    val resendOtpCount: Int = 0,
    val sessionId: String = "",
    val accountCreated: Boolean = false,
    val userReInitiateState: Boolean = false,
    val selectedCountry: CountryData = CountryData.India
)
