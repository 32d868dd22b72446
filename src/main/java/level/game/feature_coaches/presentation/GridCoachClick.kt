/*
 * Grid click callback that passes one coach item's id, as a string, and its name to
 * onCoachClicked.
 */
package level.game.feature_coaches.presentation

import level.game.level_core.data.CoachListResponseItem

@Suppress("kotlin:S117")
class GridCoachClick(
    private val onCoachClicked: (String, String) -> Unit,
    private val item: CoachListResponseItem
) : () -> Unit {
    override fun invoke() { onCoachClicked(item.id.toString(), item.name)
    }
}
