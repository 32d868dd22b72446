/*
 * Serves as a (String) -> Unit callback that shows whatever message it receives as a short toast.
 */
package level.game.feature_course_ad.presentation

import android.content.Context
import android.widget.Toast

private class ReSignUpStringToast(
    private val context: Context,
) : (String) -> Unit {
    override fun invoke(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
