/*
 * Wraps a context as a text callback, so each string passed in appears unchanged as a short toast.
 */
package level.game.feature_profile.presentation

import android.content.Context
import android.widget.Toast

/** Shows [text] as a short toast. */
internal class PhotoPickerResultHandler(
    private val context: Context,
) : (String) -> Unit {
    override fun invoke(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
