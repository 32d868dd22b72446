package level.game.feature_affirmation.presentation

import level.game.level_core.data.EventHelper

internal class ExploreMoreClick(
	private val eventHelper: EventHelper,
	private val onBack: () -> Unit,
) : () -> Unit {
	/**
	 * Both analytics events are sent before onBack, so logging always happens before leaving the
	 * screen.
	 */
	override fun invoke() {
		eventHelper.buttonClickedEvent(
			buttonName = "Explore More Affirmations",
			screenName = "Post Journey Affirmation",
			context = "Affirmation",
		)
		eventHelper.pageVisitEvent(
			name = "Explore More Affirmations",
			screenName = "Post Journey Affirmation",
			context = "Affirmation",
		)
		onBack()
	}
}
