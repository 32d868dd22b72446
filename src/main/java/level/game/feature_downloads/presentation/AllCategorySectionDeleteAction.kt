/*
 * Binds one activity to a delete-selection callback, so a card can report that activity through a
 * no-argument click handler.
 */
package level.game.feature_downloads.presentation

import level.game.level_core.domain.ActivityResponse

internal class AllCategorySectionDeleteAction(
    private val onActivitySelectedToDelete: (ActivityResponse) -> Unit,
    private val response: ActivityResponse,
) : () -> Unit {
    override fun invoke() {
        onActivitySelectedToDelete(response)
    }
}
