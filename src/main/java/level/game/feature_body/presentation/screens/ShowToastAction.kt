/*
 * Returns a lambda that shows the given message as a short toast.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import android.widget.Toast

internal fun ShowToastAction(
    context: Context,
) = { message: String ->
    Toast.makeText(context, message, Toast.LENGTH_SHORT)
        .show()
}
