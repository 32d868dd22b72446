package level.game.feature_favourites.presentation

import level.game.level_core.domain.ActivityResponse

/**
 * Ties one response to the removal callback so the click handler takes no arguments.
 */
internal class RemoveFromFavsAction(
    private val onRemovedFromFavs: (ActivityResponse) -> Unit,
    private val response: ActivityResponse
) : () -> Unit {
    override fun invoke() {
        onRemovedFromFavs(response)
    }
}
