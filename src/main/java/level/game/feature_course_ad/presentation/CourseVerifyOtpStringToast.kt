/*
 * Serves as a (String) -> Unit callback that shows each message passed in as a short toast through
 * the held Context.
 */
package level.game.feature_course_ad.presentation

import android.content.Context
import android.widget.Toast

private class CourseVerifyOtpStringToast(
    private val context: Context,
) : (String) -> Unit {
    override fun invoke(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
