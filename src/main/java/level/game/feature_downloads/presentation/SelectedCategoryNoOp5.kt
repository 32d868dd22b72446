/*
 * Takes an activity and discards it; invoking this changes no state.
 */
package level.game.feature_downloads.presentation

import level.game.level_core.domain.ActivityResponse

internal object SelectedCategoryNoOp5 : (ActivityResponse) -> Unit {
    override fun invoke(it: ActivityResponse) { }
}
