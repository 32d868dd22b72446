/*
 * Wraps a favourite-toggle callback so a short toast appears first, with its message chosen from
 * the favourite state in MusicScreenState.
 */
package level.game.feature_music.presentation

import android.content.Context
import android.widget.Toast

import level.game.level_core.domain.ActivityResponse

internal class FavouriteToastAction(
    private val state: MusicScreenState,
    private val context: Context,
    private val onFavouriteToggled: (ActivityResponse) -> Unit
) : (ActivityResponse) -> Unit {
    override fun invoke(response: ActivityResponse) {
        // Only an entry equal to true counts as a current favourite, so a false or missing id
        // shows the added message.
        if (state.favouriteMap[response.id] == true) {
            Toast.makeText(
                context,
                "Music removed from favourites",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(
                context,
                "Music added to favourites",
                Toast.LENGTH_SHORT
            ).show()
        }
        // Runs after the toast, so the message reflects the state read before the toggle.
        onFavouriteToggled(response)
    }
}
