/*
 * Renders a lazy-list item's description section, taking the text from the currently playing
 * activity and passing the shared typography through to DescriptionSection.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.domain.ActivityResponse

internal class ActivityDescriptionItemContent(
    private val currentPlayingActivity: ActivityResponse?,
    private val typography: Typography
) {
    /**
     * With no activity, or a null description, an empty string is passed instead.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        DescriptionSection(
            currentPlayingActivity?.description ?: "",
            typography
        )
    }
}
