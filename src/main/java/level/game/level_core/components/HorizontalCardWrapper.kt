/*
 * Wraps any composable so it slides in horizontally and fades in over 1500 ms when first shown. A
 * remembered flag starts false, and the launched effect sets it true after the first composition,
 * which gives AnimatedVisibility a false-to-true change to animate.
 */
package level.game.level_core.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun HorizontalCardAnimatorWrapper(
    child: @Composable () -> Unit,
){
    // Starting false is what makes the enter transition run; starting true would show the child at
    // once with no animation.
    val cardShown = remember { mutableStateOf(value = false) }

    AnimatedVisibility(
        visible = cardShown.value,
        enter = slideInHorizontally(animationSpec = tween(1500)) + fadeIn(animationSpec = tween(1500)),
        exit = slideOutHorizontally() + fadeOut()
    ) {
        child()
    }

    // Show the card once, right after the first composition
    LaunchedEffect(key1 = true, block = {
        cardShown.value = true
    })
}
