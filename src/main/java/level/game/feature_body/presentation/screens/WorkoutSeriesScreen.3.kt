package level.game.feature_body.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import level.game.level_core.components.CustomDropdown
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.LoadImageForUrlOrDefaultImage
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.lightGray
import level.game.level_resources.R

// Workout series item card: its image, premium badge, coach line, title, time, type and the drop-down menu.

@Composable
fun RectangleWorkoutSeriesItemCard(
    modifier: Modifier = Modifier,
    onActivityClicked: (ActivityResponse) -> Unit,
    cardHeight: Dp,
    cardWidth: Dp,
    activity: ActivityResponse,
    typography: Typography,
    type: String,
    typeColor: Color,
    isPremium: Boolean = false,
    downloadState: DownloadProgress,
    onDownloadClicked: (ActivityResponse) -> Unit,
    onDelete: (ActivityResponse) -> Unit,
    isFavorite: Boolean,
    eventHelper: EventHelper,
    imFrom: String,
    subSection: String,
    onFavouritesClicked: (ActivityResponse) -> Unit,
    onShareClicked: (ActivityResponse) -> Unit,
    showDropDown: Boolean = true,
    showDownload: Boolean = true,
    showFavorite: Boolean = true
) {
    // One shape is shared by clip, border and background so all three keep the same 20dp corners.
    val villainAvatarShape =
        RoundedCornerShape(20.dp)
    val borderWidth = 1.5.dp
    val outerPadding = 12.dp
            // Modifier order matters here. The padding comes first, so it sits outside the card
            // and is not clickable. The card then takes cardWidth + 40dp by cardHeight + 20dp of
            // layout space. Clip comes before clickable, so the ripple stays inside the rounded
            // shape.
            Box(
                modifier = modifier
                    .padding(
                        horizontal = 20.dp,
                        vertical = 10.dp
                    )
                    .height(cardHeight)
                    .width(cardWidth)
                    .clip(villainAvatarShape)
                    .border(
                        width = borderWidth,
                        color = darkBorder,
                        shape = villainAvatarShape
                    )
                    .clickable {
                        onActivityClicked(activity)
                    }
                    .background(
                        color = activityCardBackgroundColor,
                        shape = villainAvatarShape
                    )
            ) {
                Row {
                    Box {
                        // The thumbnail is square, cardHeight by cardHeight, so the text gets only
                        // the card width left after it. A null activityType falls back to 1.
                        LoadImageForUrlOrDefaultImage(
                            activity.thumbnailSmUrl,
                            cardHeight,
                            cardHeight,
                            Modifier,
                            {
                                // Tapping the image has the same effect as tapping the card.
                                onActivityClicked(activity)
                            },
                            activity.activityType ?: 1,
                            false
                        )
                        if (!isPremium) {
                            // This is declared after the thumbnail in the same Box, so it is drawn
                            // on top of it at the top-left. The padding applies inside
                            // size(25.dp), so the icon itself is drawn at 15dp.
                            Icon(
                                painter = painterResource(id = R.drawable.premium_icon),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(25.dp)
                                    .align(Alignment.TopStart)
                                    .padding(start = 10.dp, top = 10.dp),
                                tint = Color.White
                            )
                        }
                    }

                    // Text content and drop-down menu
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                    ) {
                        Row() {
                            // The spacing works out to 12dp - 7dp = 5dp between the rows of text.
                            Column(
                                verticalArrangement = Arrangement.spacedBy(outerPadding - 7.dp),
                                modifier = Modifier.padding(horizontal = 10.dp, vertical = 15.dp)
                            ) {
                                // The coach row appears only when coachName is non-null, non-empty
                                // and not the string "0". A value of "0" hides it the same way a
                                // missing name does.
                                if (activity.coachName?.isNotEmpty() == true && activity.coachName != "0") {
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        // The coach thumbnail is optional. Without it the name
                                        // still follows the 5dp spacer, so it starts slightly
                                        // indented.
                                        activity.coachThumbnail?.let {
                                            loadImageForThisUrl(
                                                url = it,
                                                modifier = Modifier
                                                    .clip(CircleShape)
                                                    .background(Color.White),
                                                imageWidth = 20.dp,
                                                imageHeight = 20.dp,
                                                onCoachClicked = {
                                                    onActivityClicked(activity)
                                                }
                                            )
                                        }

                                        Spacer(modifier = Modifier.width(5.dp))

                                        Text(
                                            text = activity.coachName ?: "",
                                            style = typography.bodySmall,
                                            color = lightGray
                                        )
                                    }
                                }
                                // The title is capped at 75% of the column width and kept to one
                                // line. basicMarquee scrolls text that does not fit.
                                Text(
                                    text = activity.name ?: "",
                                    modifier = Modifier
                                        .fillMaxWidth(0.75f)
                                        .basicMarquee(),
                                    color = Color.White,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = typography.bodyMedium
                                )
                                // String templates print null as "null". A missing timeInSeconds
                                // shows "null mins", and a missing xp shows "null XP". Minutes
                                // come from dividing the seconds by 60.
                                Text(
                                    text = "${(activity.timeInSeconds?.div(60))} mins" + "  •  " + "${activity.xp} XP",
                                    color = Color.White,
                                    fontSize = 12.sp,
                                    style = typography.bodySmall
                                )

                                // Activity type label
                                Text(
                                    text = type,
                                    color = typeColor,
                                    fontSize = 12.sp,
                                    fontFamily = FontFamily(Font(R.font.medium))
                                )
                            }
                            // Drop-down menu (if enabled)
                            if (showDropDown) {
                                // weight(1f) gives the menu area whatever width the text column
                                // leaves in the row.
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxWidth()
                                ) {
                                    // remember has no key, so this state belongs to the call
                                    // position. If a different activity is later passed to the
                                    // same position, it keeps the previous open or closed value.
                                    var isDropDownVisible by remember { mutableStateOf(false) }

                                    // State to manage favorite status of the activity
                                    var isActivityFavourite by remember { mutableStateOf(activity.isFavorite()) }

                                    Row(
                                        modifier = Modifier
                                            .align(Alignment.CenterEnd)
                                            .padding(end = 10.dp),
                                        horizontalArrangement = Arrangement.spacedBy(7.dp),
                                    ) {
                                        // The whole remaining area is the tap target. The icon and
                                        // menu are aligned to its end edge.
                                        Box(
                                            modifier = Modifier
                                                .weight(1f)
                                                .fillMaxSize()
                                                .padding(end = 10.dp)
                                                .clickable {
                                                    // The "Drop Down" event is sent only when the menu
                                                    // opens, not when a second tap closes it.
                                                    isDropDownVisible = !isDropDownVisible
                                                    if (isDropDownVisible) {
                                                        eventHelper.buttonClickedEvent(
                                                            buttonName = "Drop Down",
                                                            from = imFrom,
                                                            subSection = subSection
                                                        )
                                                    }

                                                },
                                            contentAlignment = Alignment.CenterEnd
                                        ) {
                                            // The menu is composed only while open. Closing it
                                            // removes it from composition rather than hiding it.
                                            if (isDropDownVisible) {
                                                // Delete is offered only when id is 0 and seriesId
                                                // is not 0, with a null seriesId counting as not 0.
                                                // Download, Delete and Favourite leave the menu
                                                // open. Only Share and onDismissRequest set
                                                // isDropDownVisible back to false.
                                                CustomDropdown(
                                                    showDownload = showDownload,
                                                    showFavorite = showFavorite,
                                                    showDelete = activity.id == 0 && (activity.seriesId == null || activity.seriesId != 0),
                                                    downloadState = downloadState,
                                                    isPublicContent = false,
                                                    expandedState = null,
                                                    onDismissRequest = {
                                                        isDropDownVisible = false
                                                    },
                                                    onDeleteCLicked = {
                                                        eventHelper.buttonClickedEvent(
                                                            buttonName = "Delete",
                                                            from = imFrom,
                                                            subSection = "Drop Down"
                                                        )
                                                        onDelete(activity)
                                                    },
                                                    onDownloadClicked = {
                                                        eventHelper.buttonClickedEvent(
                                                            buttonName = "Download",
                                                            from = imFrom,
                                                            subSection = "Drop Down"
                                                        )
                                                        onDownloadClicked(activity)
                                                    },
                                                    onFavoriteClicked = {
                                                        isActivityFavourite = !isActivityFavourite // Toggle favorite state

                                                        if (isFavorite) {
                                                            // The event name follows the isFavorite parameter,
                                                            // which is the state before this click. A card
                                                            // showing a favourite therefore logs "Remove
                                                            // Favourite".
                                                            eventHelper.buttonClickedEvent(
                                                                buttonName = "Remove Favourite",
                                                                from = imFrom,
                                                                subSection = "Drop Down"
                                                            )
                                                        } else {
                                                            // Logged when the isFavorite parameter is false,
                                                            // whatever the local toggle now holds.
                                                            eventHelper.buttonClickedEvent(
                                                                buttonName = "Add Favourite",
                                                                from = imFrom,
                                                                subSection = "Drop Down"
                                                            )
                                                        }

                                                        // Trigger the callback to handle the favorite state update
                                                        onFavouritesClicked(activity)
                                                    },
                                                    onShareClicked = {
                                                        eventHelper.buttonClickedEvent(
                                                            buttonName = "Share",
                                                            from = imFrom,
                                                            subSection = "Drop Down"
                                                        )
                                                        isDropDownVisible = false
                                                        onShareClicked(activity)
                                                    },
                                                    isFavourite = isFavorite
                                                )

                                            }
                                            // More options icon (always visible)
                                            Icon(
                                                Icons.Default.MoreVert,
                                                "",
                                                tint = Color.White
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }



}
