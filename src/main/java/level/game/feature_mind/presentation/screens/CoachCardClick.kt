/*
 * Handles a tap on one coach card by navigating with that coach's id, converted to a string, and
 * the coach's name.
 */
package level.game.feature_mind.presentation.screens

import kotlin.Unit
import level.game.level_core.data.CoachListResponseItem

internal class CoachCardClick(
    private val navigateToCoachDetails: Function2<String, String, Unit>,
    private val item: CoachListResponseItem
) : () -> Unit {
    override fun invoke() {
        navigateToCoachDetails(item.id.toString(), item.name)
    }
}
