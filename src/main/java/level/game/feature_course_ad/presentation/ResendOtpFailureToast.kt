/*
 * Serves as a (Boolean) -> Unit callback that shows a short "Failed to send OTP" toast only when
 * passed false; a true value shows nothing.
 */
package level.game.feature_course_ad.presentation

import android.content.Context
import android.widget.Toast

private class ResendOtpFailureToast(
    private val context: Context,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (!success) {
            Toast.makeText(context, "Failed to send OTP", Toast.LENGTH_SHORT).show()
        }
    }
}
