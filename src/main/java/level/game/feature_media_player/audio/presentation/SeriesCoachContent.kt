/*
 * Holds the coach thumbnail, name, typography and current activity, then renders the coach section
 * when invoked from a lazy-list item.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.domain.ActivityResponse

internal class SeriesCoachContent(
    private val coachThumbnail: String,
    private val currentPlayingActivity: ActivityResponse?,
    private val coachName: String,
    private val typography: Typography,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // With no current activity, the coach description falls back to an empty string.
        CoachSection(
            coachImage = coachThumbnail,
            coachDescription = currentPlayingActivity?.coachDescription ?: "",
            coachName = coachName,
            typography = typography
        )
    }
}
