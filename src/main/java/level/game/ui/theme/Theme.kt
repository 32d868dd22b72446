/*
 * Wraps content in a Material 3 theme built from darkColorScheme, with five color roles replaced
 * by the app's colors and with its compact typography. Every role not named here keeps the
 * darkColorScheme default, and background and surface share one color.
 */
package level.game.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.secondaryContainer

@Composable
fun LevelGameTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = purpleIconColor,
            secondary = levelYellow,
            secondaryContainer = secondaryContainer,
            background = darkBackground,
            surface = darkBackground,
        ),
        typography = levelCompactTypography,
        content = content,
    )
}
