/*
 * Draws a "View All" list entry: a round purple arrow button above a white label, centred in a
 * column as tall as the activity cards. Tapping the button calls onPlayAllClicked with true
 * through a remembered wrapper, which is rebuilt only when that handler changes.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.darkPurple

internal class PlayAllItemContent(
    private val verticalActivityCardHeight: Dp,
    private val onPlayAllClicked: (Boolean) -> Unit,
    private val typography: Typography
) {
    @Composable
    fun LazyItemScope.Content() {
        // Fixing the height to verticalActivityCardHeight and centring vertically places the
        // button and label in the middle of a card-tall slot.
        Column(
            modifier = Modifier.height(verticalActivityCardHeight),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val playAllCallback = remember(onPlayAllClicked) { PlayAllClickedLambda(onPlayAllClicked) }
            // Both background and clip use CircleShape, giving a round button whose size comes
            // from the icon inside it.
            Box(
                modifier = Modifier
                    .background(darkPurple, CircleShape)
                    .clip(CircleShape)
                    .bounceClick(onClick = playAllCallback),
                contentAlignment = Alignment.Center
            ) {
                // The 10dp padding sits outside the 30dp size, so the Box is 50dp across and a
                // 10dp purple ring surrounds the arrow.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(10.dp)
                        .size(30.dp),
                    tint = Color.White
                )
            }
            SpacerHeight10()
            // The label takes the labelSmall style from the passed-in typography and is tinted
            // white to match the icon.
            Text(
                text = "View All",
                color = Color.White,
                style = typography.labelSmall
            )
        }
    }
}
