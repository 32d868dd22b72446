package level.game.level_core.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import level.game.level_core.ui.darkBackground

/**
 * A screen with a plain top bar (back button or backIcon, title, actions) over composable
 * content, which gets the scaffold's padding.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LevelScaffoldWithoutFade(
    modifier: Modifier = Modifier,
    title: (@Composable () -> Unit)? = null,
    backgroundColor: Color = darkBackground,
    contentColor: Color = Color.White,
    topBarColor: Color = darkBackground,
    onBack: () -> Unit,
    backIcon: (@Composable () -> Unit)? = null,
    actions: (@Composable RowScope.() -> Unit)? = null,
    content: @Composable (PaddingValues) -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    Scaffold(
        modifier = modifier,
        containerColor = backgroundColor,
        contentColor = contentColor,
        topBar = {
            TopAppBar(
                title = { LevelScaffoldWithoutFadeTitle(title) },
                navigationIcon = { LevelScaffoldWithoutFadeBackButton(backIcon, interactionSource, onBack) },
                actions = { LevelScaffoldWithoutFadeActions(actions) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = topBarColor, titleContentColor = contentColor, actionIconContentColor = contentColor,
                ),
            )
        },
        content = content,
    )
}
