/*
 * Animates a scroll to three times the given height over 500 ms at constant speed, with no easing.
 */
package level.game.feature_payments.presentation

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState

internal suspend fun ScrollState.animateScrollToTripleHeight(screenHeigt: Float) {
    // Truncates before tripling, so a height of 700.9 scrolls to 2100.
    animateScrollTo(
        (screenHeigt.toInt() * 3),
        animationSpec = tween(500, easing = LinearEasing)
    )
}
