/*
 * Builds a no-argument callback that passes one fixed activity to the favourite-check handler when
 * invoked.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.domain.ActivityResponse

fun checkFavouriteHandler(
    onCheckFavourite: (ActivityResponse) -> Unit,
    activity: ActivityResponse
): () -> Unit = {
    onCheckFavourite(activity)
}
