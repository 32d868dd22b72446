/*
 * Function object that shows a given message as a short Android toast using the stored context;
 * LikeSeriesItemHandler passes it in as showToast.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import android.widget.Toast

internal class ToastErrorHandler(
    private val context: Context,
) : (String) -> Unit {
    override fun invoke(message: String) {
        Toast.makeText(
            context,
            message,
            Toast.LENGTH_SHORT
        ).show()
    }

}
