/*
 * Close-button handler that logs a click event for the post-journey affirmation screen, then
 * navigates home.
 */
package level.game.feature_affirmation.presentation

import level.game.level_core.data.EventHelper

internal class CloseClick(
	private val eventHelper: EventHelper,
	private val onNavigateToHome: () -> Unit,
) : () -> Unit {
	override fun invoke() {
		eventHelper.buttonClickedEvent(
			buttonName = "Close",
			imFrom = "Post Journey Affirmation",
			subSection = "Affirmation",
		)
		// Navigation is triggered only after the click event has been sent.
		onNavigateToHome()
	}
}
