/*
 * Picks and draws the scaffold's navigation slot. When no custom icon is given and back is
 * visible, it draws a default back control; otherwise it draws the supplied icon. Either one can
 * be set to appear only while the scrolling flag is true.
 */
package level.game.level_core.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.material3.Icon
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import level.game.level_core.extensions.bounceClick
import level.game.level_resources.R

@Composable
private fun LevelScaffoldNavigationIcon(
    backIcon: @Composable (() -> Unit)?,
    isBackVisible: Boolean,
    animateToolbarContent: Boolean,
    onBack: () -> Unit,
    backButtonColor: Color,
    isScrolling: MutableState<Boolean>
) {
    // The default control needs both conditions. A custom icon takes the else branch, so it is
    // drawn even when isBackVisible is false.
    if (backIcon == null && isBackVisible) {
        if (animateToolbarContent) {
            // Reading isScrolling.value here means a change to that state animates the button in
            // with fade plus vertical expand, and out with fade plus shrink.
            AnimatedVisibility(
                visible = isScrolling.value,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically()
            ) {
                LevelScaffoldBackButton(
                    onBack = onBack,
                    backButtonColor = backButtonColor,
                )
            }
        } else {
            Icon(
                painter = painterResource(id = R.drawable.back_btn_toolbar),
                contentDescription = "navigate_back",
                modifier = Modifier
                    .padding(start = 15.dp, end = 5.dp)
                    .size(18.dp)
                    .bounceClick {
                        onBack()
                    },
                tint = backButtonColor
            )
        }
    } else {
        // The else branch is also reached when backIcon is null and back is hidden; let then draws
        // nothing and the slot stays empty.
        backIcon?.let { nonNullNavigationIcon ->
            if (animateToolbarContent) {
                // Custom icons only fade in and out, with no vertical expand or shrink like the
                // default button.
                AnimatedVisibility(
                    visible = isScrolling.value,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    nonNullNavigationIcon()
                }
            } else {
                nonNullNavigationIcon()
            }
        }
    }
}
