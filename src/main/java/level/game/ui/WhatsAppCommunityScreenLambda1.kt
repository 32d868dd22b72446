package level.game.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/** Animated content showing the chat description page. */
internal object WhatsAppCommunityScreenLambda1 {
    /**
     * The AnimatedVisibilityScope receiver lets this be passed directly as AnimatedVisibility
     * content.
     */
    val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        ChatDescriptionPage()
    }
}
