package level.game.level_core.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.levelPinkColor
import level.game.level_resources.R

@Composable
private fun TrendingActivityCard(
    activity: ActivityResponse,
    isFavorite: Boolean,
    onFavoriteClick: (item: ActivityResponse) -> Unit,
    typography: Typography,
    onActivityClicked: (item: ActivityResponse) -> Unit
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 20.dp)
            .clickable {
                onActivityClicked.invoke(
                    activity
                )
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Without a small thumbnail no image is drawn, but the 10dp spacer still follows, so the
        // text shifts to the row's start.
        activity.thumbnailSmUrl?.let {
            loadImageForThisUrl(
                imageUrl = it,
                clipModifier = Modifier.clip(RoundedCornerShape(10.dp)),
                height = 50.dp,
                width = 50.dp
            ) {
                onActivityClicked.invoke(
                    activity
                )
            }
        }
        SpacerWidth10()
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = activity.name ?: "",
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = FontFamily(
                    Font(
                        resId = R.font.semi_bold,
                    )
                )
            )

            SpacerHeight5()

            // Converts seconds to minutes for display, e.g. 600 seconds shows as "10 mins • 50 XP"
            // when xp is 50.
            Text(
                text = "${activity.timeInSeconds?.div(60)} mins \u2022 ${activity.xp} XP",
                color = Color.White,
                style = typography.bodySmall
            )
        }

        // Filling the remaining width lets the CenterEnd-aligned heart sit at the row's right
        // edge, inside the 20dp end padding.
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Both branches toggle through the same callback; only the icon and its tint reflect
            // the favorite state.
            if (isFavorite) {
                Icon(
                    imageVector = Icons.Default.Favorite,
                    contentDescription = "",
                    modifier = Modifier
                        .size(25.dp)
                        .align(Alignment.CenterEnd)
                        .bounceClick {
                            onFavoriteClick.invoke(
                                activity
                            )
                        },
                    tint = levelPinkColor
                )
            } else {
                Icon(
                    imageVector = Icons.Default.FavoriteBorder,
                    contentDescription = "",
                    modifier = Modifier
                        .size(25.dp)
                        .align(Alignment.CenterEnd)
                        .bounceClick {
                            onFavoriteClick.invoke(
                                activity
                            )
                        },
                    tint = Color.White
                )
            }
        }
    }
}

// Maps an activity type id to the label shown on recommended cards.
fun getActivityTextForRecommendedCard(activityType: Int, seriesId: Int): String {
    // Any type not matched below, including 3, 4 and unknown ids, is labelled "Music".
    return when (activityType) {
        1 -> {
            // A positive seriesId marks the activity as part of a series; zero or negative means a
            // standalone one.
            if (seriesId > 0) {
                "Workout Series"
            } else {
                "Workout"
            }
        }
        2 -> {
            if (seriesId > 0) {
                "Meditation Series"
            } else {
                "Meditation"
            }
        }
        5 -> "Sleep"
        6 -> "Journal"
        else -> "Music"
    }
}
