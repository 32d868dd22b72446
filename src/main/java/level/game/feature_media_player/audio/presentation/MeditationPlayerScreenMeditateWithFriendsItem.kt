/*
 * A lazy-list item that shows the meditate-with-friends section. It forwards the typography and
 * the navigation callback to MeditationWithFriends unchanged, so navigation is left to whoever
 * supplies the callback.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

internal class MeditationPlayerScreenMeditateWithFriendsItem(
    private val typography: Typography,
    private val navigateToMeditateWithFriends: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(item: LazyItemScope) {
        MeditationWithFriends(
            typography = typography,
            navigateToMeditateWithFriends = navigateToMeditateWithFriends,
        )
    }
}
