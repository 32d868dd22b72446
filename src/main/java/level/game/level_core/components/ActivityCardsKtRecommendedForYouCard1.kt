/*
 * Receives an activity response and discards it without side effects, returning Unit.
 */
package level.game.level_core.components

import level.game.level_core.domain.ActivityResponse

private object ActivityCardsKtRecommendedForYouCard1 : (ActivityResponse) -> Unit {
    override fun invoke(activityResponse: ActivityResponse) = Unit
}
