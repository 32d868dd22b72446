/*
 * Composable content that draws the bordered WhatsApp drawable as a 30 dp icon tinted white.
 */
package level.game.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import level.game.level_resources.R

/** White WhatsApp icon. */
private object WhatsAppCommunityScreenLambda2 {
    /**
     * The tint replaces the drawable's own colours with white, and the content description is the
     * label that screen readers announce.
     */
    val content: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.whatsapp_border_icon),
            contentDescription = "whatsapp icon",
            modifier = Modifier.size(30.dp),
            tint = Color.White,
        )
    }
}
