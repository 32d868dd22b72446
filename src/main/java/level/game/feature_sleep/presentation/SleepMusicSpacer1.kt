/*
 * Holds a lazy-list item for the end of the music list that keeps the last content clear of the
 * system navigation bar.
 */
package level.game.feature_sleep.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The height comes only from padding, namely the navigation bar inset plus 20dp. With no bar inset
 * it is 20dp tall.
 */
internal val SLEEP_MUSIC_SPACER_1: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier
        .navigationBarsPadding()
        .padding(bottom = 20.dp))
}
