package level.game.feature_sleep.presentation

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse

/** One recently added sleep activity on the sleep main screen; a tap opens it. */
@Composable
internal fun SleepMainScreenCard(
    activity: ActivityResponse,
    onActivityClicked: (ActivityResponse, String, String?) -> Unit,
    cardHeight: Dp,
    cardWidth: Dp,
    typography: Typography,
) {
    VerticalActivityCard(
        onActivityClicked = { onActivityClicked(it, "Sleep", "Recently Added") },
        cardHeight = cardHeight,
        cardWidth = cardWidth,
        activity = activity,
        typography = typography,
        isSeries = false,
    )
}
