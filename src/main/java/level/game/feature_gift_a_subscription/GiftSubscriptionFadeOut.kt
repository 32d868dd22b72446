/*
 * Supplies a plain fadeOut exit transition for a navigation destination. It ignores the transition
 * scope, so it can be passed wherever an exit-transition lambda is expected.
 */
package level.game.feature_gift_a_subscription

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

private object GiftSubscriptionFadeOut : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
        fadeOut()
}
