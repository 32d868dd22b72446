/*
 * Acts as a draw-with-content lambda that captures a composable's rendering into an Android
 * Picture while still showing it, so that other holders of the same Picture see the latest drawn
 * frame.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import android.graphics.Picture

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.draw
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas

class DrawTemplateAction(
    private val picture: Picture,
    private val width: Int,
    private val height: Int
) : (ContentDrawScope) -> Unit {
    // Records the content into the picture, then draws the recorded picture on screen.
    override fun invoke(drawScope: ContentDrawScope) {
        // Each invocation starts a new recording at the constructor's fixed size, replacing what
        // the picture held from the previous frame.
        val canvas = picture.beginRecording(width, height)
        val canvasAndroid = Canvas(canvas)
        // Redirects the scope's drawing onto the recording canvas, keeping density, layout
        // direction and size, so drawContent lands in the picture rather than on screen.
        drawScope.draw(drawScope, drawScope.layoutDirection, canvasAndroid, drawScope.size) {
            drawScope.drawContent()
        }
        picture.endRecording()
        drawScope.drawIntoCanvas { canvas ->
            canvas.nativeCanvas.drawPicture(picture)
        }
    }
}
