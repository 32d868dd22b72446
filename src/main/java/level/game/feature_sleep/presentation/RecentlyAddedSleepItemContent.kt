package level.game.feature_sleep.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

/** Content type of a recently added sleep card: none, so all cards share one reuse pool. */
internal val RecentlyAddedSleepDefaultKey: (ActivityResponse) -> Any? = { null }

/** One recently added sleep card per index; a tap opens the player from "Recently Added". */
internal fun RecentlyAddedSleepItemContent(
    items: List<ActivityResponse>,
    navigateToPlayer: (ActivityResponse, String, String) -> Unit,
    cardHeight: Dp,
    cardWidth: Dp,
    typography: Typography,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    val category = item.getFormattedCategoryStringForThisActivity()
    VerticalActivityCard(
        onActivityClicked = { navigateToPlayer(it, category, "Recently Added") },
        cardHeight = cardHeight,
        cardWidth = cardWidth,
        activity = item,
        typography = typography,
        category = category,
    )
}
