/*
 * Callback that shows each received string as a short Toast using the captured Context.
 */
package level.game.feature_diary.presentation

import android.content.Context
import android.widget.Toast

internal class ImagePickerToast(private val context: Context) : (String) -> Unit {
    override fun invoke(toast: String) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show()
    }
}
