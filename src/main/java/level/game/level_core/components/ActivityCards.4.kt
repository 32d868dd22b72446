package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.likeButtonColor
import level.game.level_resources.R
import unnamed.levelContext

// Card for a continued activity: thumbnail, favorite toggle, premium badge, type, title and description.
@Composable
fun ContinuePlayingBoxCard(
    activity: ActivityResponse,
    type: String,
    typeColor: Color,
    cardHeight: Dp,
    cardWidth: Dp,
    typography: Typography,
    description: @Composable () -> Unit,
    navigateToDetails: (ActivityResponse) -> Unit = {
    },
    isActivityFavorite: Boolean = false,
    onFavoriteClick: () -> Unit,
) {
    val isCurrentUserPremium = levelContext().isCurrentUserPremium.value

    Column(
        modifier = Modifier
            .clickable { navigateToDetails(activity) }
            .width(cardWidth)
            .height(cardHeight),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Box(contentAlignment = Alignment.TopStart) {

            val imageUrl = activity.thumbnailSmUrl
            if (imageUrl != null) {
                // The thumbnail is drawn square, `cardWidth` by `cardWidth`, with only the top
                // corners rounded. With a null URL no image is drawn, and the favorite toggle and
                // badge sit over an empty box.
                loadImageForThisUrl(
                    imageUrl,
                    Modifier.clip(RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp)),
                    cardWidth,
                    cardWidth,
                    {
                        // Tapping the image navigates the same way as tapping anywhere else on the
                        // card.
                        navigateToDetails(activity)
                    }
                )
            }

            // This box comes after the image, so the favorite toggle is drawn on top of it.
            Box(
                modifier = Modifier
                    .padding(top = 10.dp, end = 10.dp)
                    .align(Alignment.TopEnd)
                    .clip(CircleShape)
                    .background(Color(0xFF282829).copy(alpha = .7f)),
                contentAlignment = Alignment.TopStart
            ) {
                // Both icons call the same `onFavoriteClick`. The card keeps no favorite state, so
                // the caller must flip `isActivityFavorite` for the icon to change.
                if (isActivityFavorite) {
                    Icon(
                        painter = painterResource(id = R.drawable.favorite_activity),
                        contentDescription = "",
                        modifier = Modifier
                            .clickable { onFavoriteClick() }
                            .padding(5.dp)
                            .size(15.dp),
                        tint = likeButtonColor
                    )
                } else {
                    Icon(
                        painter = painterResource(id = R.drawable.not_favorite),
                        contentDescription = "",
                        modifier = Modifier
                            .clickable { onFavoriteClick() }
                            .padding(5.dp)
                            .size(15.dp),
                        tint = Color.White
                    )
                }
            }

            // The badge appears only for non-premium users on paid activities. Any `isPaid` value
            // other than 1, null included, shows no badge.
            if (!isCurrentUserPremium && activity.isPaid == 1) {
                Icon(
                    painter = painterResource(id = R.drawable.premium_icon),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(start = 10.dp, top = 10.dp)
                        .size(25.dp),
                    tint = Color.White
                )
            }
        }
        Text(
            text = type,
            color = typeColor,
            style = typography.bodySmall,
        )

        // The title and description each take weight 1f, splitting equally the height left after
        // the image and type label. A null name shows as empty text.
        Text(
            text = activity.name ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            color = Color.White,
            style = typography.bodyMedium,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // The description is pinned to the bottom of its share of the card.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize(),
            contentAlignment = Alignment.BottomStart
        ) { description() }
    }
}
