/*
 * Empty one-activity callback: passing any activity to it does nothing.
 */
package level.game.feature_downloads.presentation

import level.game.level_core.domain.ActivityResponse

internal object SelectedCategoryNoOp6 : (ActivityResponse) -> Unit {
    override fun invoke(it: ActivityResponse) { }
}
