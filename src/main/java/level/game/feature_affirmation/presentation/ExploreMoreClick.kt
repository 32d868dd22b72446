/*
 * Explore-more handler that logs both a button click and a page visit for the same screen, then
 * calls onBack.
 */
package level.game.feature_affirmation.presentation

import level.game.level_core.data.EventHelper

internal class ExploreMoreClick(
	private val eventHelper: EventHelper,
	private val onBack: () -> Unit,
) : () -> Unit {
	override fun invoke() {
		eventHelper.buttonClickedEvent(
			buttonName = "Explore More Affirmations",
			imFrom = "Post Journey Affirmation",
			subSection = "Affirmation",
		)
		eventHelper.pageVisitEvent(
			pageName = "Explore More Affirmations",
			imFrom = "Post Journey Affirmation",
			subSection = "Affirmation",
		)
		// Navigation comes last, after both analytics events are sent.
		onBack()
	}
}
