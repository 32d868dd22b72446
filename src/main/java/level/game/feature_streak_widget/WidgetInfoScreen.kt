/*
 * Shows the streak widget explanation with a single button. It logs a page visit when first
 * composed and logs a button click before each add request. All the real work sits in addWidget
 * and in the callbacks.
 */
package level.game.feature_streak_widget

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffold
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.addWidget
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import unnamed.levelContext

/**
 * Explains the home-screen streak widget and asks the launcher to pin it (addWidget); onWidgetAdded
 * runs once the request is made.
 */
@Composable
fun WidgetInfoScreen(
    onBackClick: () -> Unit,
    onWidgetAdded: () -> Unit,
    eventHelper: EventHelper,
) {
    // Captured during composition because the onClick lambda is not composable and cannot read
    // LocalContext itself.
    val context = LocalContext.current
    // Falls back to levelCompactTypography when levelContext supplies none.
    val typography = levelContext().typography ?: levelCompactTypography

    // Keyed on Unit, so the visit is logged once per entry into composition, not on every
    // recomposition. Leaving the screen and returning logs it again.
    LaunchedEffect(Unit) {
        eventHelper.pageVisitEvent("Widget Info", "Today")
    }

    LevelScaffold(
        modifier = Modifier.statusBarsPadding(),
        title = { Text(text = "Streak Widget", style = typography.titleMedium, color = Color.White) },
        onBack = onBackClick,
        content = { paddingValues ->
            item {
                // The scaffold's padding is applied first, then a further 20dp on every side.
                Text(
                    text = "Keep your streak in sight: add the streak widget to your home screen.",
                    style = typography.bodyLarge,
                    color = Color.White,
                    modifier = Modifier.padding(paddingValues).padding(20.dp),
                )
            }
        },
        bottomBar = { modifier ->
            LevelButton(
                modifier = modifier.navigationBarsPadding().padding(20.dp),
                onClick = {
                    eventHelper.buttonClickedEvent("Add Widget", "Widget Info")
                    addWidget(context)
                    onWidgetAdded()
                },
                backgroundColor = purpleIconColor,
                text = "Add Widget",
                textStyle = typography.titleMedium,
            )
        },
    )
}
