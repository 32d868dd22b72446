/*
 * Draws a chat-bubble tail in the message colour, shaped as a closed path that juts past the right
 * edge of the draw area.
 */
package level.game.ui

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

internal class CommunityChatsBubbleDrawer(
	private val roundedCorner: Dp,
) : (DrawScope) -> Unit {
	override fun invoke(drawBehind: DrawScope) {
		val path = Path().apply {
			roundedCorner.let { radius ->
				moveTo(drawBehind.size.width, drawBehind.size.height - 60)
				// Each control point equals its end point, so each cubic draws a straight segment;
				// this one reaches 30 px beyond the right edge, 20 px above the bottom.
				cubicTo(drawBehind.size.width, drawBehind.size.height - 60, drawBehind.size.width + 30, drawBehind.size.height - 20, drawBehind.size.width + 30, drawBehind.size.height - 20)
				// Comes back to the corner radius (converted to px) left of the right edge, 10 px
				// above the bottom, before close joins the start.
				cubicTo(drawBehind.size.width + 30, drawBehind.size.height - 20, drawBehind.size.width - with(drawBehind) { radius.toPx() }, drawBehind.size.height - 10, drawBehind.size.width - with(drawBehind) { radius.toPx() }, drawBehind.size.height - 10)

				close()
			}
		}
		drawBehind.drawPath(path, COMMUNITY_MESSAGE_COLOR)
	}
}
