/*
 * Checks whether a full phone number string is valid by parsing it with libphonenumber; input that
 * is too short or cannot be parsed yields false instead of an exception.
 */
package level.game.ccp.data.utils

import android.content.Context
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

class ValidatePhoneNumber(private val context: Context) {
    /**
     * Created on the first invoke, not at construction, and then reused for every later call.
     */
    private val phoneUtil by lazy {
        PhoneNumberUtil.createInstance(context)
    }

    operator fun invoke(fullPhoneNumber: String): Boolean {
        // Strings of six characters or fewer, such as "+12345", return false without being parsed.
        return if (fullPhoneNumber.length > 6) {
            try {
                // A null default region means only numbers in international form with a leading
                // plus can parse; any other input throws NumberParseException and returns false.
                val numberProto = phoneUtil.parse(fullPhoneNumber, null)
                phoneUtil.isValidNumber(numberProto)
            } catch (e: NumberParseException) {
                false
            }

        } else {
            false
        }
    }



}
