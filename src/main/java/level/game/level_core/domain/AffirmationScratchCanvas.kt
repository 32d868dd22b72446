/*
 * Draws an overlay image that the user erases by dragging, and reports when enough of it is
 * cleared. The pointer loop adds each press and move to the caller's Path and marks the cell it
 * hits on a GRID by GRID grid. The draw pass paints the overlay and then clears the path from it
 * with BlendMode.Clear. The Offscreen compositing strategy makes that clear reveal only this
 * layer, not what lies behind the composable. Redraws depend on movedOffset, so the caller must
 * store each onMoved position in state and pass it back.
 */
package level.game.level_core.domain

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

/**
 * A scratch card: [overlay] covers the canvas and every drag clears it along [path], [strokeWidth]
 * wide. Each drag position goes to [onMoved] (the caller keeps it and hands it back as [movedOffset]).
 * Once [COMPLETED_SHARE] of the card's cells have been touched, [onCompleted] gets true.
 */
@Composable
fun AffirmationScratchCanvas(
    overlay: ImageBitmap,
    modifier: Modifier,
    movedOffset: Offset?,
    onMoved: (Float, Float) -> Unit,
    path: Path,
    strokeWidth: Float,
    width: Dp,
    height: Dp,
    onCompleted: (Boolean) -> Unit,
) {
    // Indices of the cells already touched. It is remembered across recompositions, and as a set
    // it counts a cell only once however often it is scratched.
    val touched = remember { HashSet<Int>() }
    Canvas(
        modifier = modifier
            .size(width, height)
            .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
            .pointerInput(Unit) {
                fun mark(offset: Offset) {
                    // Maps x to a column. On a 300 px wide canvas, x = 155 gives 155 / 300 * 10 =
                    // 5.16, so column 5. x = 300 gives 10, which is clamped to 9, and drags left
                    // of the canvas clamp to 0.
                    val column = (offset.x / size.width * GRID).toInt().coerceIn(0, GRID - 1)
                    val row = (offset.y / size.height * GRID).toInt().coerceIn(0, GRID - 1)
                    // row * GRID + column gives each cell a distinct index from 0 to 99; row 3,
                    // column 5 is 35.
                    touched.add(row * GRID + column)
                    // The threshold is 10 * 10 * 0.6 = 60 cells. After it is reached, every
                    // further mark calls onCompleted(true) again, so the caller sees repeats.
                    if (touched.size >= GRID * GRID * COMPLETED_SHARE) onCompleted(true)
                }
                awaitPointerEventScope {
                    while (true) {
                        // Only the first pointer is followed; an event with no changes is skipped.
                        val change = awaitPointerEvent().changes.firstOrNull() ?: continue
                        val position = change.position
                        // A new press starts a fresh subpath so separate strokes are not joined by
                        // a line, and moves while pressed extend it. A release adds nothing.
                        if (change.pressed && !change.previousPressed) path.moveTo(position.x, position.y)
                        else if (change.pressed) path.lineTo(position.x, position.y)
                        if (change.pressed) {
                            mark(position)
                            onMoved(position.x, position.y)
                        }
                    }
                }
            }
    ) {
        clipRect {
            // The overlay is stretched to the canvas's pixel size whatever its own size.
            drawImage(
                image = overlay,
                dstOffset = IntOffset.Zero,
                dstSize = IntSize(size.width.toInt(), size.height.toInt())
            )
            // Reading movedOffset makes every drag redraw the cleared path.
            if (movedOffset != null) {
                // Clearing along the stroke makes those pixels of the offscreen layer transparent,
                // which is what exposes the content under the card.
                drawPath(path, Color.Transparent, style = Stroke(strokeWidth), blendMode = BlendMode.Clear)
            }
        }
    }
}

/**
 * Cells per side of the coverage grid.
 */
private const val GRID = 10
/**
 * Share of all GRID * GRID cells that must be touched to count as completed.
 */
private const val COMPLETED_SHARE = 0.6f
