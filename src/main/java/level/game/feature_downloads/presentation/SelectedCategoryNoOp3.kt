/*
 * Ignores the given activity; fits where a callback must do nothing.
 */
package level.game.feature_downloads.presentation

import level.game.level_core.domain.ActivityResponse

internal object SelectedCategoryNoOp3 : (ActivityResponse) -> Unit {
    override fun invoke(it: ActivityResponse) { }
}
