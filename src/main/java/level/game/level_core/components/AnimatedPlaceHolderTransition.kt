/*
 * Provides a content transform for string-keyed animated content by delegating to ScrollAnimation.
 */
package level.game.level_core.components

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform

import level.game.level_core.extensions.ScrollAnimation

// Custom placeholder transition
    private object AnimatedPlaceHolderTransition : (AnimatedContentTransitionScope<String>) -> ContentTransform {
        /**
         * The transition scope is ignored, so every string change gets the same transform.
         */
        override fun invoke(transitionScope: AnimatedContentTransitionScope<String>): ContentTransform {
            return ScrollAnimation.invoke()
        }
    }
