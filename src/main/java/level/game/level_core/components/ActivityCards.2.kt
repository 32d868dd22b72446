package level.game.level_core.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.LoadImageForUrlOrDefaultImage
import level.game.level_core.extensions.getTypeColorFromActivityId
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.activityCardBorder
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.levelPinkColor
import level.game.level_core.ui.likeButtonColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Card with a square thumbnail, a text area with category, name and coach, and corner badges. In
 * delete mode every tap toggles selection instead of opening the activity.
 */
@Composable
fun VerticalActivityCard(
    onActivityClicked: (ActivityResponse) -> Unit,
    cardHeight: Dp,
    cardWidth: Dp,
    activity: ActivityResponse,
    typography: Typography,
    category: String = "",
    seriesCount: Int = 0,
    isSeries: Boolean = true,
    isDetailsBoxVisible: Boolean = true,
    isDeleteStateActive: Boolean = false,
    onActivitySelected: () -> Unit = {},
    isActivitySelectedForDeletion: Boolean = false,
    showFavIcon: Boolean = false,
    onRemovedFromFavs: () -> Unit = {}
) {
    val padding5 = 5.dp
    val padding10 = 10.dp
    // Size of the inner dot in the delete-selection circle. It grows to 18dp when selected and
    // shrinks to 0dp when not, so an unselected card shows an empty 30dp circle.
    val verticalActivityCardSize by animateDpAsState(
        targetValue = if (isActivitySelectedForDeletion) 18.dp else 0.dp,
        label = "delete selected icon"
    )
    val isPremium = levelContext().isCurrentUserPremium().value

    // Without remember keys, this value is computed once for this call site. derivedStateOf
    // re-runs only on snapshot state it reads, and activity and category are plain parameters, so
    // later changes to them do not update the colour here.
    val typeColor = remember{
        derivedStateOf {
            // A null seriesId is treated as 0 and a null activityType as 2, the same fallback the
            // thumbnail uses.
            getTypeColorFromActivityId(
                activity.seriesId ?: 0,
                activity.activityType ?: 2,
                category
            )
        }
    }

    // This routing is repeated on the thumbnail below. The image takes its own click, so without
    // the same branch there, tapping the image in delete mode would open the activity.
    Box(modifier = Modifier
        .clickable {
            if (isDeleteStateActive) {
                onActivitySelected()
            } else {
                onActivityClicked(activity)
            }
        }
        .clip(RoundedCornerShape(20.dp))
        .height(cardHeight)
        .width(cardWidth)
        .border(1.5.dp, darkBorder, RoundedCornerShape(20.dp))
        .background(
            color = activityCardBackgroundColor,
            shape = RoundedCornerShape(15.dp)
        )) {
        Column {
            Box {
                // The thumbnail is square, cardWidth by cardWidth. The text area gets whatever is
                // left of cardHeight.
                LoadImageForUrlOrDefaultImage(
                    activity.thumbnailSmUrl, cardWidth, cardWidth,
                    Modifier, {
                        if (isDeleteStateActive) {
                            onActivitySelected()
                        } else {
                            onActivityClicked(activity)
                        }
                    }, activity.activityType ?: 2
                    , isSeries
                )

                // Tapping the heart calls only onRemovedFromFavs, not the card's click action.
                if (showFavIcon) {
                    Box(
                        modifier = Modifier
                            .padding(start = padding10, top = padding10)
                            .align(Alignment.TopStart)
                            .clip(CircleShape)
                            .background(Color(0xff282829).copy(alpha = 0.7f))
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.favorite_activity),
                            contentDescription = "",
                            modifier = Modifier
                                .clickable { onRemovedFromFavs() }
                                .padding(padding5)
                                .size(15.dp),
                            tint = likeButtonColor
                        )
                    }
                }

                // The outer 30dp circle is always shown in delete mode. Only the inner dot shows
                // the selection.
                if (isDeleteStateActive) {
                    Box(
                        modifier = Modifier
                            .padding(top = padding10, end = padding10)
                            .background(activityCardBackgroundColor, CircleShape)
                            .size(30.dp)
                            .align(Alignment.TopEnd)
                    ) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(verticalActivityCardSize)
                                .background(purpleIconColor, CircleShape)
                                .clip(CircleShape)
                        )
                    }
                }

                if (isDetailsBoxVisible) {
                    // The series badge needs a positive seriesId and isSeries. Otherwise the
                    // duration badge is shown, except for activityType 6, which gets no badge.
                    if (activity.seriesId != null && activity.seriesId!! > 0 && isSeries) {
                        Box(
                            Modifier
                                .padding(top = padding10, end = padding10)
                                .align(Alignment.TopEnd)
                                .background(
                                    color = Color.Black.copy(alpha = .7f),
                                    shape = RoundedCornerShape(20.dp)
                                )
                                .clip(RoundedCornerShape(20.dp))
                        ) {
                            Row(
                                modifier = Modifier.padding(horizontal = 8.dp, vertical = 5.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.playlist_icon),
                                    contentDescription = "",
                                    modifier = Modifier.size(17.dp),
                                    tint = Color.White
                                )
                                SpacerWidth5()
                                Text(
                                    text = "$seriesCount",
                                    color = Color.White,
                                    style = typography.labelSmall
                                )
                            }
                        }
                    } else if (activity.activityType != 6) {
                        Box(
                            Modifier
                                .padding(top = padding10, end = padding10)
                                .align(Alignment.TopEnd)
                                .background(
                                    color = Color.Black.copy(alpha = .7f),
                                    shape = RoundedCornerShape(20.dp)
                                )
                                .clip(RoundedCornerShape(20.dp))
                        ) {
                            Row(
                                modifier = Modifier.padding(padding5),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.alarm_icon),
                                    contentDescription = "",
                                    modifier = Modifier.size(15.dp),
                                    tint = Color.White
                                )
                                SpacerWidth5()
                                // Integer division rounds minutes down: 150 s shows "2m" and 59 s
                                // shows "0m". A null timeInSeconds shows "1m".
                                Text(
                                    text = "${(activity.timeInSeconds?.div(60) ?: 1)}m",
                                    color = Color.White,
                                    style = typography.bodySmall
                                )
                            }
                        }
                    }
                }
                Column(Modifier.align(Alignment.TopStart)) {
                    // The premium marker is shown only to users who are not premium, and only for
                    // activities with isPaid equal to 1.
                    if (!isPremium) {
                        if (activity.isPaid == 1) {
                            Icon(
                                painter = painterResource(R.drawable.premium_icon),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(start = padding10, top = padding10)
                                    .size(25.dp),
                                tint = Color.White
                            )
                        }
                    }
                    SpacerHeight5()
                    // isNew is nullable, so null counts as not new.
                    if (activity.isNew == true) {
                        Box(
                            modifier = Modifier
                                .padding(top = 7.dp)
                                .fillMaxWidth(0.33f)
                                .clip(RoundedCornerShape(topEnd = 3.dp, bottomEnd = 3.dp))
                                .background(
                                    color = levelPinkColor,
                                    shape = RoundedCornerShape(
                                        topEnd = 3.dp,
                                        bottomEnd = 3.dp
                                    )
                                )
                        ) {
                            // The ribbon takes a third of the thumbnail width, with only its right
                            // corners rounded so it reads as a tab from the left edge.
                            Text(
                                text = "NEW",
                                modifier = Modifier.align(Alignment.Center),
                                color = Color.White,
                                fontSize = 9.sp,
                                fontFamily = FontFamily(Font(R.font.bold))
                            )
                        }
                    }
                }
            }
            // The divider separates the thumbnail from the text area.
            HorizontalDivider(thickness = 1.dp, color = activityCardBorder)

            Box {
                Text(
                    text = category,
                    modifier = Modifier
                        .padding(start = padding10, top = padding10)
                        .fillMaxWidth(),
                    color = typeColor.value,
                    textAlign = TextAlign.Start,
                    style = typography.bodySmall
                )
            }
            // weight(1f) gives the name box all the height left in the column. This pushes the
            // coach row to the bottom of the card whatever the name length.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 8.dp)
                    .weight(1f),
                contentAlignment = Alignment.CenterStart
            ) {
                // The name is capped at two lines with an ellipsis, so long names cannot push the
                // coach row out.
                Text(
                    text = activity.name ?: "",
                    modifier = Modifier
                        .padding(start = padding10, end = 20.dp)
                        .fillMaxWidth()
                        .align(Alignment.TopStart),
                    color = Color.White,
                    textAlign = TextAlign.Start,
                    lineHeight = 17.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = typography.bodyMedium
                )
            }
            // The coach row is hidden when coachName is null, empty, or the literal "0".
            if (!activity.coachName.isNullOrEmpty() && activity.coachName != "0") {
                Column(
                    modifier = Modifier.padding(bottom = 10.dp),
                ) {
                    Row(
                        modifier = Modifier
                            .padding(start = padding10),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // With no coachThumbnail, no avatar is drawn, but the 5dp spacer before
                        // the name stays.
                        activity.coachThumbnail?.let {
                            it.loadImageForThisUrl(
                                Modifier
                                    .clip(CircleShape)
                                    .background(Color.White, CircleShape),
                                18.dp,
                                18.dp
                            )
                        }
                        Spacer(modifier = Modifier.width(5.dp))
                        Text(
                            text = activity.coachName ?: "",
                            color = Color.White,
                            overflow = TextOverflow.Ellipsis,
                            style = typography.bodySmall
                        )
                    }
                }
            }
        }
    }
}
