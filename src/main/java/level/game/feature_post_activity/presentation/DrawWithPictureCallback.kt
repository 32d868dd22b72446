/*
 * Captures Compose content into an Android Picture of the given width and height while still
 * showing it on screen.
 */
package level.game.feature_post_activity.presentation

import android.graphics.Picture
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.draw
import androidx.compose.ui.graphics.nativeCanvas

class DrawWithPictureCallback(
    private val picture: Picture,
    private val width: Int,
    private val height: Int,
) : Function1<ContentDrawScope, Unit> {

    // Records the content into the picture, then draws the picture onto the original canvas.
    override fun invoke(contentDrawScope: ContentDrawScope) {
        val pictureCanvas = Canvas(
            picture.beginRecording(
                width,
                height
            )
        )
        // Redirects this draw pass onto the picture canvas, keeping the scope's layout direction
        // and size, so drawContent lands only in the picture.
        contentDrawScope.draw(
            contentDrawScope,
            contentDrawScope.layoutDirection,
            pictureCanvas,
            contentDrawScope.size
        ) {
            contentDrawScope.drawContent()
        }
        picture.endRecording()
        contentDrawScope.drawContext.canvas.nativeCanvas.drawPicture(picture)
    }
}
