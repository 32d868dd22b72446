/*
 * Each invocation, with no arguments, shows a short fixed "Invalid OTP" toast through the held
 * Context.
 */
package level.game.feature_course_ad.presentation

import android.content.Context
import android.widget.Toast

private class CourseVerifyOtpInvalidToast(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, "Invalid OTP", Toast.LENGTH_SHORT).show()
    }
}
