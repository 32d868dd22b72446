/*
 * Holds a drawn Compose path with its stroke width, 50 by default.
 */
package level.game.level_core.data

import androidx.compose.ui.graphics.Path

data class DraggedPath(val path: Path, val width: Float = 50f)
