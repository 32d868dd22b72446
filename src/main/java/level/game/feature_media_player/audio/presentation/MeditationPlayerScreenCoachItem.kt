/*
 * Renders the coach section as a lazy-list item. It reads the coach's thumbnail URL, description
 * and name from the playing activity and passes them, with the typography, to CoachSection.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

import level.game.level_core.domain.ActivityResponse

internal class MeditationPlayerScreenCoachItem(
    private val currentPlayingActivity: ActivityResponse,
    private val typography: Typography,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(item: LazyItemScope) {
        // Missing values fall back to empty strings rather than skipping the item, so CoachSection
        // is still drawn when the activity has no coach data.
        val coachThumbnailUrl = currentPlayingActivity.coachThumbnail ?: ""
        val coachDescription = currentPlayingActivity.coachDescription ?: ""
        val coach = currentPlayingActivity.coachName ?: ""

        CoachSection(
            coachImage = coachThumbnailUrl,
            coachDescription = coachDescription,
            coachName = coach,
            typography = typography,
        )
    }
}
