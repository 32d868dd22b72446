/*
 * Renders one entry of a lazy list of previously played activities as a card labelled
 * "Meditation". The list owner builds one instance with the data and callbacks, then calls it for
 * each index. The card's description is the coach row, and a click opens details tagged "Continue
 * Played". Its favorite button only ever sends false for this id.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import level.game.level_core.components.ContinuePlayingBoxCard
import level.game.level_core.domain.ActivityResponse

internal class PreviousActivityItem(
    private val items: List<ActivityResponse>,
    private val favoriteMap: Map<String, Boolean>,
    private val cardHeight: Float,
    private val cardWidth: Float,
    private val typography: Typography,
    private val navigateToDetails: (ActivityResponse, String) -> Unit,
    private val onFavoriteClicked: (String, Boolean) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val activity = items[index]
        // Favorite state is looked up by the id as a string, and ids missing from the map show as
        // not favorite.
        val favoriteIdString = activity.id.toString()
        val color = Color(0xFF9D77EE)

        ContinuePlayingBoxCard(
            activity = activity,
            type = "Meditation",
            typeColor = color,
            cardHeight = cardHeight.dp,
            cardWidth = cardWidth.dp,
            typography = typography,
            description = { CoachRowContent(activity, typography) },
            navigateToDetails = remember(navigateToDetails) { ContinuePlayedNavigation(navigateToDetails) },
            isActivityFavorite = favoriteMap[favoriteIdString] ?: false,
            onFavoriteClick = remember(onFavoriteClicked, favoriteIdString) { FavoriteUnsetAction(onFavoriteClicked, favoriteIdString) }
        )
    }
}
