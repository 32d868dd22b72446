/*
 * Shows a toast describing the favourite change, then asks the caller to toggle the favourite for
 * the captured activity.
 */
package level.game.feature_coaches.presentation

import android.content.Context
import android.widget.Toast

import level.game.level_core.domain.ActivityResponse

internal class FavouriteToggleHandler(
    private val state: CoachScreenState,
    private val activity: ActivityResponse,
    private val context: Context,
    private val onFavouriteToggled: (ActivityResponse) -> Unit
) : Function1<ActivityResponse, Unit> {
    override fun invoke(it: ActivityResponse) {
    
        // The message is picked from favouriteMap before onFavouriteToggled runs. An id missing
        // from the map counts as not favourite, so the toast says "added".
        if (state.favouriteMap[activity.id] == true) {
            Toast.makeText(context, "Meditation removed from favourites", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, "Meditation added to favourites", Toast.LENGTH_SHORT).show()
        }
        onFavouriteToggled(activity)
    }
}
