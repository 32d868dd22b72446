/*
 * Callback that shows a short "Download limit reached" toast; the Int it receives is not used.
 */
package level.game.utils

import android.content.Context
import android.widget.Toast

internal class ShowLimitReachedToast(
    private val context: Context
) : (Int) -> Unit {
    override fun invoke(data: Int) {
        Toast.makeText(context, "Download limit reached", Toast.LENGTH_SHORT).show()
    }
}
