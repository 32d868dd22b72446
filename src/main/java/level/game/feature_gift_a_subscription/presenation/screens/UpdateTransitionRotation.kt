/*
 * Supplies the Float rotation animation spec for a Transition over GiftRedeemScreenStates. Every
 * segment gets a 500 ms tween.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

private object UpdateTransitionRotation {
    @Composable
    operator fun invoke(segment: Transition.Segment<GiftRedeemScreenStates>): FiniteAnimationSpec<Float> {
        // The segment is ignored, so each state pair rotates with the same 500 ms duration and
        // default easing.
        return tween(durationMillis = 500)
    }
}
