/*
 * Cycles through the items on a timer. A coroutine tied to the list advances an index every
 * intervalMillis, and AnimatedContent cross-fades to the item at that index.
 */
package level.game.level_core.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

/**
 * Shows items one after another, each for intervalMillis, cross-fading and starting over after
 * the last.
 */
@Composable
fun <T> AnimateInfinitely(
    modifier: Modifier = Modifier,
    items: List<T>,
    intervalMillis: Long = 3000,
    content: @Composable (T) -> Unit,
) {
    var index by remember { mutableIntStateOf(0) }
    LaunchedEffect(items) {
        // With one item the loop never runs, so the item never changes; with three items the index
        // goes 0, 1, 2, 0.
        while (items.size > 1) {
            delay(intervalMillis)
            index = (index + 1) % items.size
        }
    }
    // index survives a list change, so the modulo keeps it in range: index 4 with three items
    // shows item 1. items must not be empty, because % 0 throws.
    AnimatedContent(items[index % items.size], modifier, transitionSpec = { fadeIn() togetherWith fadeOut() }, label = "AnimateInfinitely") {
        content(it)
    }
}
