/*
 * Supplies the Float animation spec for a Transition over GiftRedeemScreenStates. Every segment
 * gets a 500 ms tween.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

private object UpdateTransitionAnimateFront {
    @Composable
    operator fun invoke(segment: Transition.Segment<GiftRedeemScreenStates>): FiniteAnimationSpec<Float> {
        // The segment is unused, so Idle to Successful and every other change share one timing.
        return tween(durationMillis = 500)
    }
}
