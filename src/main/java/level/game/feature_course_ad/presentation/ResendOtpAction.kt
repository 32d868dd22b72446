/*
 * Opens the OTP verification screen, then asks CourseViewModel to resend the OTP, showing a short
 * toast when the callback reports failure.
 */
package level.game.feature_course_ad.presentation

import android.content.Context
import android.widget.Toast
import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda
import level.game.level_core.constants.Screens

internal class ResendOtpAction(
    private val navController: NavHostController,
    private val courseViewModel: CourseViewModel,
    private val context: Context
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Navigation happens before the resend request, so the screen opens whatever the outcome.
        this.navController.navigate(Screens.CourseDetailsOtpVerifyScreen)
        this.courseViewModel.onEvent(CoursePageEvents.OnResendOTPClicked(0, true) { successful ->
            if (!successful) {
                Toast.makeText(
                    this.context,
                    "Failed to send OTP",
                    0
                ).show()
            }
        })
    }
}
