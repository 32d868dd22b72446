/*
 * Draws the back control for the variant without fade. It uses the caller's icon if one is given.
 * Otherwise it draws a white default arrow that calls onBack on click with no ripple, using the
 * caller's interaction source.
 */
package level.game.level_core.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import level.game.level_resources.R

@Composable
internal fun LevelScaffoldWithoutFadeBackButton(
    backIcon: (@Composable () -> Unit)?,
    interactionSource: MutableInteractionSource,
    onBack: () -> Unit
) {
    // Invoking a non-null backIcon returns Unit, which is not null, so the default Icon after the
    // elvis appears only when backIcon itself is null.
    backIcon?.invoke() ?: Icon(
        painter = painterResource(id = R.drawable.back_btn_toolbar),
        contentDescription = "Back Arrow",
        tint = Color.White,
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = remember(onBack) { { onBack() } }
            )
            .padding(
                start = 15.dp,
                top = 40.dp,
                end = 5.dp,
                bottom = 40.dp
            )
            .size(18.dp)
    )
}
