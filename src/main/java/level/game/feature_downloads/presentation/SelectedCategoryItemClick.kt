/*
 * Binds one activity to a selection callback, giving a no-argument click handler that passes that
 * activity on.
 */
package level.game.feature_downloads.presentation

import level.game.level_core.domain.ActivityResponse

internal class SelectedCategoryItemClick(
    private val activityClickedForSelection: (ActivityResponse) -> Unit,
    private val response: ActivityResponse,
) : () -> Unit {
    override fun invoke() {
        activityClickedForSelection(response)
    }
}
