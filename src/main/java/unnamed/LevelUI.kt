package unnamed

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import level.game.level_core.components.LevelContext

val LocalLevelContext = staticCompositionLocalOf<LevelContext> { error("LevelUI provides the LevelContext") }

/**
 * The app's LevelContext, as provided by the enclosing LevelUI.
 */
@Composable
fun levelContext(): LevelContext = LocalLevelContext.current

@Composable
fun LevelUI(windowSizeClass: WindowSizeClass, config: LevelContext, content: @Composable BoxWithConstraintsScope.() -> Unit) {
    config.currentSizeClass = windowSizeClass
    CompositionLocalProvider(LocalLevelContext provides config) {
        BoxWithConstraints {
            // The screen's size, which the cards and sheets are sized from (nothing else sets it).
            config.screenWidth = maxWidth
            config.screenHeight = maxHeight
            content()
        }
    }
}
