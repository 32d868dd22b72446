/*
 * Adapts a favourite-toggle callback that takes a Context and an activity into a one-argument
 * click handler by binding the stored Context.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.level_core.domain.ActivityResponse

private class FavouriteToggleClick(
    private val onFavouriteToggled: (Context, ActivityResponse) -> Unit,
    private val context: Context
) : (ActivityResponse) -> Unit {
    override fun invoke(workout: ActivityResponse) {
        onFavouriteToggled(context, workout)
    }
}
