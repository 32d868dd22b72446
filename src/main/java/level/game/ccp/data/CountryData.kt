package level.game.ccp.data

import androidx.annotation.StringRes
import level.game.ccp.R

/**
 * A country the phone-number picker offers: its ISO code, dialling code and name. India is the
 * one the onboarding, profile and course-ad states start with.
 */
sealed class CountryData(
    val countryCode: String,
    val countryPhoneCode: String,
    @StringRes val countryName: Int
) {
    data object India : CountryData("in", "+91", R.string.india)
}
