/*
 * A one-activity callback with an empty body, so calls have no effect.
 */
package level.game.feature_downloads.presentation

import level.game.level_core.domain.ActivityResponse

internal object SelectedCategoryNoOp4 : (ActivityResponse) -> Unit {
    override fun invoke(it: ActivityResponse) { }
}
