/*
 * Composable content for an animated-visibility block that draws a 30 dp streak-freeze image;
 * tapping it through bounceClick passes the date of the entry at the stored index to the freeze
 * callback.
 */
package level.game.level_core.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import level.game.level_core.domain.CommitmentStreak
import level.game.level_core.extensions.bounceClick
import level.game.level_resources.R

internal class StreakProgressFreezeIcon(
    private val freezeStreak: (String) -> Unit,
    private val commitmentDays: List<CommitmentStreak>,
    private val index: Int
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Image(
            painter = painterResource(id = R.drawable.ic_streak_freeze),
            contentDescription = "Streak Freeze Icon",
            modifier = Modifier
                .size(30.dp)
                .bounceClick { freezeStreak(commitmentDays[index].date) },
        )
    }
}
