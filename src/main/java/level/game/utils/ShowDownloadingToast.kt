/*
 * Callback that shows a short "Downloading..." toast; the Int argument it receives is ignored.
 */
package level.game.utils

import android.content.Context
import android.widget.Toast

internal class ShowDownloadingToast(
    private val context: Context
) : (Int) -> Unit {
    override fun invoke(data: Int) {
        Toast.makeText(context, "Downloading...", Toast.LENGTH_SHORT).show()
    }
}
