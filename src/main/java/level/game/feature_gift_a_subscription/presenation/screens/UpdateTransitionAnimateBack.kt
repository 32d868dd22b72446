/*
 * Supplies the Float animation spec for a Transition over GiftRedeemScreenStates. Every segment
 * gets a 500 ms tween.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

private object UpdateTransitionAnimateBack {
    @Composable
    operator fun invoke(segment: Transition.Segment<GiftRedeemScreenStates>): FiniteAnimationSpec<Float> {
        // The segment is never read, so each state change animates the same, with tween's default
        // easing and no delay.
        return tween(durationMillis = 500)
    }
}
