/*
 * Shows a short "Invalid OTP" toast, through the held context, every time the object is invoked.
 */
package level.game.feature_onboarding.presentation

import android.content.Context
import android.widget.Toast

private class OnboardingReSignUpInvalidOtpToast(private val context: Context) : () -> Unit {
    override fun invoke() {
        // makeText only builds the toast; the trailing show() call is what displays it.
        Toast.makeText(
            context,
            "Invalid OTP",
            Toast.LENGTH_SHORT
        ).show()
    }
}
