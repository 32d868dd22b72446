/*
 * Draw callback that records a composable's rendering into an Android Picture and also shows it on
 * screen. The content is drawn once into the picture's recording canvas, and the finished picture
 * is then replayed onto the real canvas.
 */
package level.game.feature_affirmation.presentation

import android.graphics.Picture
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.draw
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas

internal class RecordedPictureDrawer(
    private val picture: Picture,
    private val width: Int,
    private val height: Int,
) : (ContentDrawScope) -> Unit {
	override fun invoke(drawScope: ContentDrawScope) {
		// The recording bounds are the constructor's width and height, not drawScope.size.
		val pictureCanvas = picture.beginRecording(width, height)
		val canvas = Canvas(pictureCanvas)
		// Record the content into the picture, then draw the picture on screen
		drawScope.draw(
			density = drawScope,
			layoutDirection = drawScope.layoutDirection,
			canvas = canvas,
			size = drawScope.size,
		) {
			drawScope.drawContent()
		}
		// Recording must end before the picture can be drawn. After this, the picture holds the
		// latest frame's content.
		picture.endRecording()
		drawScope.drawIntoCanvas { it.nativeCanvas.drawPicture(picture) }
	}
}
