/*
 * Renders the activity description as a lazy-list item by handing the playing activity's
 * description and typography to DescriptionSection.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

import level.game.level_core.domain.ActivityResponse

internal class MeditationPlayerScreenDescriptionItem(
    private val currentPlayingActivity: ActivityResponse,
    private val typography: Typography,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(item: LazyItemScope) {
        // Nullability is resolved at the call below, where a missing description is passed as an
        // empty string.
        val description = currentPlayingActivity.description

        DescriptionSection(
            description = description ?: "",
            typography = typography,
        )
    }
}
