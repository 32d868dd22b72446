package level.game.feature_streak_leaderboard.presentation

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import level.game.level_core.ui.dividerColor

/**
 * A reusable lambda that draws a vertical divider line on a [DrawScope].
 *
 * The divider is drawn along the right edge from the top to the bottom of the
 * given scope, with a width of 1 dp and a color defined by [dividerColor].
 * It is used as a drawBehind block to visually separate sections.
 */
internal val DividerDrawer: DrawScope.() -> Unit = {
    drawLine(
        color = dividerColor,
        start = Offset(size.width, 0f),
        end = Offset(size.width, size.height),
        strokeWidth = 1.dp.toPx()
    )
}
