/*
 * Share-button handler that logs a click event and passes the recorded picture to the supplied
 * share function.
 */
package level.game.feature_affirmation.presentation

import android.graphics.Picture
import level.game.level_core.data.EventHelper

internal class ShareImageClick(
	private val eventHelper: EventHelper,
	private val shareImage: (Picture) -> Unit,
	private val picture: Picture,
) : () -> Unit {
	override fun invoke() {
		eventHelper.buttonClickedEvent(
			buttonName = "Share",
			imFrom = "Post Journey Affirmation",
			subSection = "Affirmation",
		)
		// The same Picture instance is passed each time, so it holds whatever was last recorded
		// into it.
		shareImage.invoke(picture)
	}
}
