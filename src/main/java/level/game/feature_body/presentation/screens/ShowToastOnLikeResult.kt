/*
 * A callback that shows any string it receives as a short toast; it reports like-toggle results.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import android.widget.Toast

class ShowToastOnLikeResult(
    private val context: Context
) : (String) -> Unit {
    override fun invoke(it: String) {
        Toast.makeText(
            context,
            it,
            Toast.LENGTH_SHORT
        ).show()
    }
}
