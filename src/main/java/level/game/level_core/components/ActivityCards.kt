package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.runtime.derivedStateOf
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.LoadImageForUrlOrDefaultImage
import level.game.level_core.extensions.getTypeColorFromActivityId
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.levelPinkColor
import level.game.level_core.ui.likeButtonColor

import level.game.level_resources.R
import unnamed.levelContext

// Rectangular activity card with its thumbnail, badges, labels and drop-down menu.
@Composable
fun RectangleActivityCard(
    isFavorite: Boolean? = null,
    modifier: Modifier = Modifier,
    onActivityClicked: (ActivityResponse) -> Unit,
    cardHeight: Dp,
    cardWidth: Dp,
    activity: ActivityResponse,
    typography: Typography,
    category: String,
    isPlayIconVisible: Boolean = false,
    isInDeleteState: Boolean = false,
    onActivitySelected: () -> Unit = {},
    showFavIcon: Boolean = false,
    onRemovedFromFavs: () -> Unit = {},
    eventHelper: EventHelper,
    imFrom: String,
    subSection: String,
    onDownloadClicked: (ActivityResponse) -> Unit,
    onDelete: (ActivityResponse) -> Unit,
    onFavouritesClicked: (ActivityResponse) -> Unit,
    onShareClicked: (ActivityResponse) -> Unit,
    downloadProgress: DownloadProgress? = null,
    showDropDown: Boolean = true,
    showDownload: Boolean = true,
    showFavorite: Boolean = true,
    checkFavourite: () -> Unit,
) {
    // Computed once when the card enters composition. remember has no keys and the lambda reads no
    // snapshot state, so a later change to activity or category keeps the first colour. A missing
    // seriesId counts as 0 and a missing activityType as 2.
    val typeColor = remember {
        derivedStateOf {
            getTypeColorFromActivityId(
                seriesId = activity.seriesId ?: 0,
                activityType = activity.activityType ?: 2,
                activityName = category
            )
        }
    }
    val smallPadding = 10.dp
    val cardPadding = 15.dp
    val cornerRadius = 20.dp
    val isPremium = levelContext().isCurrentUserPremium.value

    // Horizontal padding comes before width, so the laid-out card is cardWidth plus 30dp. Clipping
    // comes before clickable, so the ripple stays inside the rounded corners.
    Box(
        modifier = modifier
            .padding(horizontal = cardPadding)
            .height(cardHeight)
            .width(cardWidth)
            .clip(RoundedCornerShape(cornerRadius))
            .border(
                width = 1.5.dp,
                color = darkBorder,
                shape = RoundedCornerShape(cornerRadius)
            )
            .clickable {
                // While in delete state, a tap selects the card instead of opening it. The
                // thumbnail's own onClick repeats this branch, so both tap targets behave the
                // same.
                if (isInDeleteState) {
                    onActivitySelected()
                } else {
                    onActivityClicked(activity)
                }
            }
            .background(
                color = activityCardBackgroundColor,
                shape = RoundedCornerShape(cornerRadius)
            )
    ) {
        Row {
            Box {
                // Width is set to cardHeight, which makes the thumbnail a square as tall as the
                // card.
                LoadImageForUrlOrDefaultImage(
                    imageUrl = activity.thumbnailSmUrl,
                    activityType = activity.activityType ?: 2,
                    isSeries = (activity.seriesId ?: 0) > 0,
                    height = cardHeight,
                    onClick = {
                        if (isInDeleteState) {
                            onActivitySelected()
                        } else {
                            onActivityClicked(activity)
                        }
                    },
                    width = cardHeight
                )

                // Only one top-left badge shows at a time. The premium marker wins for non-premium
                // users on paid items, then the favourite heart, then the NEW ribbon.
                if (!isPremium && activity.isPaid == 1) {
                    Icon(
                        painter = painterResource(R.drawable.premium_icon),
                        contentDescription = "",
                        modifier = Modifier
                            .size(30.dp)
                            .align(Alignment.TopStart)
                            .padding(start = smallPadding, top = smallPadding),
                        tint = Color.White
                    )
                } else if (showFavIcon) {
                    Box(
                        modifier = Modifier
                            .padding(start = smallPadding, top = smallPadding)
                            .align(Alignment.TopStart)
                            .clip(CircleShape)
                            .background(Color(0xFF282829).copy(alpha = 0.7f))
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.favorite_activity),
                            contentDescription = "",
                            modifier = Modifier
                                .clickable {
                                    // This tap only removes the item from favourites. It does not
                                    // reach the card's click handler.
                                    onRemovedFromFavs()
                                }
                                .padding(5.dp)
                                .size(cardPadding),
                            tint = likeButtonColor
                        )
                    }
                } else if (activity.isNew == true) {
                    // The ribbon is half the card height wide, which is half of the square
                    // thumbnail.
                    Box(
                        modifier = Modifier
                            .padding(top = 7.dp)
                            .width(cardHeight * .5f)
                            .clip(
                                RoundedCornerShape(
                                    topEnd = 3.dp,
                                    bottomEnd = 3.dp
                                )
                            )
                            .background(
                                levelPinkColor,
                                shape = RoundedCornerShape(
                                    topEnd = 3.dp,
                                    bottomEnd = 3.dp
                                )
                            ),
                    ) {
                        val openSansFontFamily = FontFamily(
                            Font(R.font.bold)
                        )
                        Text(
                            text = "NEW",
                            modifier = Modifier.align(Alignment.Center),
                            color = Color.White,
                            fontSize = 9.sp,
                            fontFamily = openSansFontFamily
                        )
                    }
                }
            }

            Box(modifier = Modifier.fillMaxSize()) {
                // The text column takes 85% of the row width, and the drop-down area's weight(1f)
                // takes what is left.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Text content
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(0.85f)
                            .padding(smallPadding),
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        // A coach name of "0" counts as no coach. The spacer fills the first slot
                        // so SpaceBetween still spreads the remaining rows the same way.
                        if (activity.coachName.isNullOrEmpty() || activity.coachName == "0") {
                            SpacerHeight20()
                        } else {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                activity.coachThumbnail?.loadImageForThisUrl(
                                    modifier = Modifier.clip(CircleShape).background(Color.White),
                                    width = cornerRadius,
                                    height = cornerRadius)
                                Spacer(modifier = Modifier.width(5.dp))
                                Text(
                                    text = activity.coachName,
                                    color = Color.White,
                                    style = typography.bodySmall
                                )
                            }
                        }

                        // A null name shows as empty. The marquee scrolls long titles on one line,
                        // and the extra end padding leaves room when the play icon is shown.
                        Text(
                            text = activity.name ?: "",
                            modifier = if (isPlayIconVisible) {
                                Modifier
                                    .basicMarquee()
                                    .padding(end = smallPadding)
                            } else {
                                Modifier.basicMarquee()
                            },
                            color = Color.White,
                            maxLines = 1,
                            style = typography.bodyMedium
                        )

                        // Duration appears only for non-series items and uses integer minutes. For
                        // example, 150 seconds shows "2 mins".
                        if (activity.seriesId == null || activity.seriesId == 0) {
                            Text(
                                text = "${activity.timeInSeconds?.div(60)} mins",
                                color = Color.White,
                                style = typography.bodySmall
                            )
                        }

                        // The category label takes its colour from the remembered type colour
                        // above.
                        Text(
                            text = category,
                            color = typeColor.value,
                            style = typography.bodySmall
                        )
                    }
                    if (showDropDown) {
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                        ) {
                            Row(
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .padding(end = smallPadding),
                                horizontalArrangement = Arrangement.spacedBy(7.dp)
                            ) {
                                var isDropDownVisible by remember {
                                    mutableStateOf(false)
                                }
                                // Seeded from activity.isFavorite only on first composition. After
                                // that it changes only through the menu toggle, not when a new
                                // activity value arrives for the same slot.
                                var isFavorited by remember {
                                    mutableStateOf(activity.isFavorite)
                                }
                                Box(modifier = Modifier
                                    .weight(1f)
                                    .fillMaxSize()
                                    .padding(end = smallPadding)
                                    .clickable {
                                        // The same tap opens or closes the menu. The event and the
                                        // checkFavourite call fire only when it opens, so closing
                                        // sends nothing.
                                        isDropDownVisible = !isDropDownVisible
                                        if (isDropDownVisible) {
                                            eventHelper.buttonClickedEvent(
                                                eventName = "Drop Down",
                                                from = imFrom,
                                                subSection = subSection
                                            )
                                            checkFavourite()
                                        }
                                    },
                                    contentAlignment = Alignment.CenterEnd) {
                                    // The menu is composed inside the same Box as the icon, so it
                                    // is anchored to the three-dot button.
                                    if (isDropDownVisible) {
                                        // An explicit isFavorite argument overrides the locally
                                        // tracked state, and a missing download progress is shown
                                        // as not downloaded.
                                        CustomDropdown(showDownload = showDownload,
                                            showFavorite = showFavorite,
                                            showDelete = activity.id == 0 && (activity.seriesId == null || activity.seriesId != 0),
                                            downloadProgress = downloadProgress ?: DownloadProgress.NotDownloaded,
                                            isFavorite = isFavorite ?: isFavorited,
                                            onDismiss = { isDropDownVisible = false },
                                            onDelete = {
                                                eventHelper.buttonClickedEvent(eventName = "Delete", from = imFrom, subSection = "Drop Down")
                                                onDelete(activity)
                                            },
                                            onDownload = {
                                                eventHelper.buttonClickedEvent(eventName = "Download", from = imFrom, subSection = "Drop Down")
                                                onDownloadClicked(activity)
                                            },
                                            onAddFavorite = {
                                                isFavorited = !isFavorited
                                                if (isFavorite == null) {
                                                    // With no isFavorite passed in, the event follows
                                                    // the value after the flip: a card that becomes
                                                    // favourited logs "Add Favourite".
                                                    if (!isFavorited) {
                                                        eventHelper.buttonClickedEvent(eventName = "Remove Favourite", from = imFrom, subSection = "Drop Down")
                                                    } else {
                                                        eventHelper.buttonClickedEvent(eventName = "Add Favourite", from = imFrom, subSection = "Drop Down")
                                                    }
                                                } else {
                                                    // With isFavorite passed in, the event follows the
                                                    // value from before the click: true means this tap
                                                    // removes, so it logs "Remove Favourite".
                                                    if (isFavorite) {
                                                        eventHelper.buttonClickedEvent(eventName = "Remove Favourite", from = imFrom, subSection = "Drop Down")
                                                    } else {
                                                        eventHelper.buttonClickedEvent(eventName = "Add Favourite", from = imFrom, subSection = "Drop Down")
                                                    }
                                                }
                                                onFavouritesClicked(activity)
                                                if (imFrom == "My Favorite") {
                                                    // Only the "My Favorite" screen closes the menu
                                                    // after toggling. Elsewhere it stays open so the new
                                                    // state can be seen.
                                                    isDropDownVisible = false
                                                }
                                            },
                                            onShare = {
                                                eventHelper.buttonClickedEvent(eventName = "Share", from = imFrom, subSection = "Drop Down")
                                                isDropDownVisible = false
                                                onShareClicked(activity)
                                            })
                                    }
                                    Icon(imageVector = Icons.Default.MoreVert,
                                        contentDescription = "",
                                        tint = Color.White)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
