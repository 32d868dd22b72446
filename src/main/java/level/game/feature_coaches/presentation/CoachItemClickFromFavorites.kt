/*
 * Binds one favorite entry to a click callback, so invoking it reports the entry's coachId as text
 * plus its name.
 */
package level.game.feature_coaches.presentation

import level.game.level_core.data.FavoriteCoachItem

@Suppress("kotlin:S117")
class FavoriteCoachClick(
    private val onCoachClicked: (String, String) -> Unit,
    private val item: FavoriteCoachItem
) : () -> Unit {
    override fun invoke() { onCoachClicked(item.coachId.toString(), item.name)
    }
}
