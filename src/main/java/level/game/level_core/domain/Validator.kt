/*
 * Checks user-entered phone numbers, emails, names, UPI IDs, account numbers and IFSC codes with
 * no shared state; the phone check uses libphonenumber and returns a result object, the others
 * return whether the whole string matches a regex.
 */
package level.game.level_core.domain

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

class Validator {
    fun checkPhoneNumber(
        phoneNumberStr: String
    ): PhoneNumberCheckResult {
        val phoneNumberUtil = PhoneNumberUtil.getInstance()

        return try {
            // With a null region, the input must start with + and a country code, or parse throws.
            val phoneNumber = phoneNumberUtil.parse(phoneNumberStr, null)
            val isValid = phoneNumberUtil.isValidNumber(phoneNumber)

            PhoneNumberCheckResult(
                isValid = isValid,
                countryCode = phoneNumber.countryCode,
                nationalNumber = phoneNumber.nationalNumber
            )
        } catch (e: Exception) {
            // Any parse failure gives an invalid result with no country code or national number.
            PhoneNumberCheckResult(false, null, null)
        }
    }

    fun isValidEmail(email: String): Boolean {
        val emailRegex = "^[a-zA-Z0-9_+&*-]+(?:\\.[a-zA-Z0-9_+&*-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,7}$"
        return email.matches(emailRegex.toRegex())
    }

    fun isValidName(name: String): Boolean {
        // Pattern to match alphabetic characters, spaces, dots, apostrophes, underscores, and hyphens
        val namePattern = "^[\\p{L} .'_-]+$"

        // Check that name matches the pattern and is at most 50 characters long
        return name.matches(namePattern.toRegex()) && name.length <= 50
    }

    data class PhoneNumberCheckResult(
        val isValid: Boolean,
        val countryCode: Int?,
        val nationalNumber: Long?
    )

    fun isValidUPI(upiId: String): Boolean {
        /**
         * For example, "name.1@bank" passes, but the part after @ may hold only 2 to 64 letters.
         */
        val upiRegex = "^[0-9A-Za-z.-]{2,256}@[A-Za-z]{2,64}$"
        return upiId.matches(upiRegex.toRegex())
    }

    fun isValidAccountNumber(accountNumber: String): Boolean {
        // Digits only, 9 to 18 long, so 8 digits fail.
        val accountNumberRegex = "^[0-9]{9,18}$"
        return accountNumber.matches(accountNumberRegex.toRegex())
    }

    fun isValidIFSC(ifsc: String): Boolean {
        // Four uppercase letters, a literal 0, then six uppercase letters or digits: 11
        // characters, and lowercase fails.
        val ifscRegex = "^[A-Z]{4}0[A-Z0-9]{6}$"
        return ifsc.matches(ifscRegex.toRegex())
    }
}
