/*
 * Draws the activity cards used across the app as Compose UI. There is a wide row card with a
 * drop-down menu, a tall grid card with delete selection, a generic card with a drawable fallback,
 * a continue-playing card, a paged trending section, a recommended card, a compact trending row,
 * and a plain type-to-label mapper. Each card reads fields of an ActivityResponse, or values
 * passed in directly, and hands every user action back through callback lambdas, so the caller
 * owns navigation, favouriting, downloads and deletion. Premium badges compare the current user's
 * premium flag from levelContext() with the activity's isPaid value. State held here is limited to
 * remembered UI values such as drop-down visibility, a local favourite flag, pager position,
 * derived colours and animated sizes.
 */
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
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import level.game.level_core.ui.activityCardBorder
import level.game.level_core.ui.purpleIconColor
import androidx.compose.foundation.Image
import androidx.compose.ui.layout.ContentScale
import androidx.annotation.DrawableRes
import level.game.level_core.ui.contentColor
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.launch
import level.game.level_core.extensions.horizontalSwipeListener
import level.game.level_core.ui.darkBackground
import kotlin.math.absoluteValue
import level.game.level_core.extensions.getActivityNameFromType
import level.game.level_core.extensions.roundToNearestTen
import level.game.level_core.extensions.toKorSame
import level.game.level_core.ui.levelYellow
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import level.game.level_core.extensions.bounceClick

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
    // remember is keyed on activity and category, so the colour is computed again when either
    // changes. A missing seriesId counts as 0 and a missing activityType as 2.
    val typeColor = remember(activity, category) {
        // Wrapping the colour in derivedStateOf lets the category label further down read it
        // through typeColor.value.
        derivedStateOf {
            // getTypeColorFromActivityId picks the colour of the category label from the series
            // id, the activity type and the category string, using the defaults from the comment
            // above.
            getTypeColorFromActivityId(
                seriesId = activity.seriesId ?: 0,
                activityType = activity.activityType ?: 2,
                category = category
            )
        }
    }
    // These are shared sizes. smallPadding sets the badge insets and the text column padding.
    // cardPadding is both the outer horizontal margin and the favourite icon size. cornerRadius is
    // both the card corner and the coach avatar size.
    val smallPadding = 10.dp
    val cardPadding = 15.dp
    val cornerRadius = 20.dp
    // The premium flag decides whether a paid activity gets the premium badge in place of the
    // favourite heart or the NEW band.
    val isPremium = levelContext().isCurrentUserPremium.value

    // Modifier order matters here. Padding comes before height and width, so the card takes
    // cardWidth plus 15dp on each side. Clip precedes clickable, so the press ripple is cut to the
    // rounded shape.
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
                // In delete mode a tap goes to onActivitySelected and never opens the activity.
                // Otherwise the activity itself is passed to onActivityClicked.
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
        // The row places the square thumbnail on the left and the text and menu area on the right.
        Row {
            Box {
                // The thumbnail is cardHeight wide and tall, so its size follows the card height,
                // not cardWidth. A missing type defaults to 2, and a positive seriesId marks it as
                // a series. Its click handler repeats the card's delete-mode branch, so a tap on
                // the image follows the same rule as a tap elsewhere.
                LoadImageForUrlOrDefaultImage(
                    imageUrl = activity.thumbnailSmUrl,
                    activityType = activity.activityType ?: 2,
                    isSeries = (activity.seriesId ?: 0) > 0,
                    imageHeight = cardHeight,
                    modifier = Modifier,
                    clickableAction = {
                        if (isInDeleteState) {
                            onActivitySelected()
                        } else {
                            onActivityClicked(activity)
                        }
                    },
                    imageWidth = cardHeight
                )

                // Only one top-left badge is shown, checked in this order: the premium badge
                // (isPaid == 1 and the user is not premium), then the heart when showFavIcon is
                // set, then the NEW band when isNew is true. A paid, new activity seen by a free
                // user therefore shows only the premium badge.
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
                    // The heart sits on a dark circle at 70% opacity, inset by smallPadding from
                    // the top-left corner.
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
                                    // The icon has its own clickable, so a tap on the heart calls
                                    // onRemovedFromFavs instead of the card's click handler.
                                    onRemovedFromFavs()
                                }
                                .padding(5.dp)
                                .size(cardPadding),
                            tint = likeButtonColor
                        )
                    }
                } else if (activity.isNew == true) {
                    // The NEW band is half the card height wide. Only its top-end and bottom-end
                    // corners are rounded, so its left edge stays square against the thumbnail.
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
                        // The bold font resource is wrapped in a FontFamily each time this branch
                        // composes.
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

            // The right side fills the rest of the row. The text column takes 85% of that width,
            // and the menu area gets the remainder through weight(1f).
            Box(modifier = Modifier.fillMaxSize()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Text content
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(0.85f)
                            .padding(smallPadding),
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        // A coach name that is null, empty or the literal string "0" counts as no
                        // coach. A 20dp spacer then takes its slot, so the SpaceBetween column
                        // keeps the same number of children.
                        if (activity.coachName.isNullOrEmpty() || activity.coachName == "0") {
                            SpacerHeight20()
                        } else {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // The avatar is drawn only when coachThumbnail is non-null. The
                                // coach name still shows without it.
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

                        // The title is limited to one line and scrolls as a marquee when it is too
                        // long. With isPlayIconVisible set, it gets extra end padding.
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

                        // Duration appears only for single activities, where seriesId is null or
                        // 0. Minutes are timeInSeconds divided by 60, so 900 seconds shows as "15
                        // mins".
                        if (activity.seriesId == null || activity.seriesId == 0) {
                            Text(
                                text = "${activity.timeInSeconds?.div(60)} mins",
                                color = Color.White,
                                style = typography.bodySmall
                            )
                        }

                        // The category label is coloured by the derived typeColor value.
                        Text(
                            text = category,
                            color = typeColor.value,
                            style = typography.bodySmall
                        )
                    }
                    // With showDropDown false, the menu area is not composed at all, and the part
                    // of the row beyond the 85% text column stays empty.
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
                                // Both remember calls sit inside this branch, so their values are
                                // dropped and start again if showDropDown turns false and back to
                                // true.
                                var isDropDownVisible by remember {
                                    mutableStateOf(false)
                                }
                                // This local favourite flag is seeded from activity.isFavorite and
                                // flipped on each favourite tap. It decides the menu's state only
                                // when the isFavorite parameter is null.
                                var isFavorited by remember {
                                    mutableStateOf(activity.isFavorite)
                                }
                                // The whole box up to the end of the row toggles the menu, not
                                // only the three-dot icon.
                                Box(modifier = Modifier
                                    .weight(1f)
                                    .fillMaxSize()
                                    .padding(end = smallPadding)
                                    .clickable {
                                        isDropDownVisible = !isDropDownVisible
                                        // Only opening the menu logs the "Drop Down" event and
                                        // calls checkFavourite(). Closing it with a second tap
                                        // does neither.
                                        if (isDropDownVisible) {
                                            eventHelper.buttonClickedEvent(
                                                buttonName = "Drop Down",
                                                imFrom = imFrom,
                                                subSection = subSection
                                            )
                                            checkFavourite()
                                        }
                                    },
                                    contentAlignment = Alignment.CenterEnd) {
                                    if (isDropDownVisible) {
                                        // downloadProgress falls back to NotDownloaded. The
                                        // favourite state shown is the caller's isFavorite when
                                        // given, otherwise the local flag. onDismiss only hides
                                        // the menu. Share closes the menu before calling
                                        // onShareClicked, while delete and download leave it open.
                                        CustomDropdown(
                                            showDownload = showDownload,
                                            showFavorite = showFavorite,
                                            downloadProgress = downloadProgress ?: DownloadProgress.NotDownloaded,
                                            isFavorite = isFavorite ?: isFavorited,
                                            onDismiss = { isDropDownVisible = false },
                                            onDelete = {
                                                eventHelper.buttonClickedEvent(buttonName = "Delete", imFrom = imFrom, subSection = "Drop Down")
                                                onDelete(activity)
                                            },
                                            onDownload = {
                                                eventHelper.buttonClickedEvent(buttonName = "Download", imFrom = imFrom, subSection = "Drop Down")
                                                onDownloadClicked(activity)
                                            },
                                            onFavorite = {
                                                isFavorited = !isFavorited
                                                if (isFavorite == null) {
                                                    // With no isFavorite from the caller, the event
                                                    // follows the local flag after it was flipped: false
                                                    // now means the tap removed the favourite.
                                                    if (!isFavorited) {
                                                        eventHelper.buttonClickedEvent(buttonName = "Remove Favourite", imFrom = imFrom, subSection = "Drop Down")
                                                    } else {
                                                        eventHelper.buttonClickedEvent(buttonName = "Add Favourite", imFrom = imFrom, subSection = "Drop Down")
                                                    }
                                                } else {
                                                    // With a caller-supplied isFavorite, the event
                                                    // follows that value as it stood before the tap:
                                                    // true means this tap removes the favourite.
                                                    if (isFavorite) {
                                                        eventHelper.buttonClickedEvent(buttonName = "Remove Favourite", imFrom = imFrom, subSection = "Drop Down")
                                                    } else {
                                                        eventHelper.buttonClickedEvent(buttonName = "Add Favourite", imFrom = imFrom, subSection = "Drop Down")
                                                    }
                                                }
                                                onFavouritesClicked(activity)
                                                if (imFrom == "My Favorite") {
                                                    // Only when imFrom is "My Favorite" does a favourite
                                                    // tap also close the menu. Elsewhere it stays open.
                                                    isDropDownVisible = false
                                                }
                                            },
                                            onShare = {
                                                eventHelper.buttonClickedEvent(buttonName = "Share", imFrom = imFrom, subSection = "Drop Down")
                                                isDropDownVisible = false
                                                onShareClicked(activity)
                                            })
                                    }
                                    // The three-dot icon is drawn after CustomDropdown inside the
                                    // same end-aligned Box.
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

/**
 * This is a tall grid card. A square thumbnail with overlay badges sits on top, then a divider,
 * the category, a two-line title and an optional coach row. In delete mode, taps select the card
 * and an animated dot marks the selection.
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
    // padding5 pads icons and pills, and padding10 insets the badges and text from the card edges.
    val padding5 = 5.dp
    val padding10 = 10.dp
    // The selection dot's size animates between 0dp and 18dp, so it grows in when
    // isActivitySelectedForDeletion turns true and shrinks away when it turns false.
    val verticalActivityCardSize by animateDpAsState(
        targetValue = if (isActivitySelectedForDeletion) 18.dp else 0.dp,
        label = "delete selected icon"
    )
    // Further down, this flag limits the premium badge to users who are not premium.
    val isPremium = levelContext().isCurrentUserPremium.value

    val typeColor = remember{
        derivedStateOf {
            // The colour of the category label comes from the series id (0 when missing), the type
            // (2 when missing) and the category string.
            getTypeColorFromActivityId(
                activity.seriesId ?: 0,
                activity.activityType ?: 2,
                category
            )
        }
    }

    // Clickable comes first in the chain, so the card's whole area reacts to taps with the same
    // delete-mode branch used for the thumbnail below.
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
                // The arguments are passed by position, so their order must match
                // LoadImageForUrlOrDefaultImage's parameter order. cardWidth is given for both
                // sizes, which makes the thumbnail square.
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

                // Unlike RectangleActivityCard, the heart is not weighed against the premium or
                // NEW badges. It shows whenever showFavIcon is set, and the badge column below is
                // also placed at the top-left.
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

                // The selection marker is a 30dp circle at the top-right with the animated purple
                // dot centred in it. It is composed only while delete mode is active.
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

                // The details pill sits at the top-right. A positive seriesId with isSeries true
                // shows the playlist icon and seriesCount. Otherwise any type other than 6 (which
                // getActivityTextForRecommendedCard labels "Journal") shows the duration, and type
                // 6 shows no pill.
                if (isDetailsBoxVisible) {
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
                                // The count comes from the seriesCount parameter, not from the
                                // activity, and defaults to 0.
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
                                // Minutes are timeInSeconds divided by 60, with 1 used when the
                                // time is missing. For example, 1200 seconds shows as "20m".
                                Text(
                                    text = "${(activity.timeInSeconds?.div(60) ?: 1)}m",
                                    color = Color.White,
                                    style = typography.bodySmall
                                )
                            }
                        }
                    }
                }
                // The top-left stack holds the premium badge (paid activity, user not premium),
                // then a 5dp spacer that is always present, then the NEW band when isNew is true.
                Column(Modifier.align(Alignment.TopStart)) {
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
                    if (activity.isNew == true) {
                        // The NEW band spans a third of the width available to this column and is
                        // rounded only on its right-hand corners.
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
            // A 1dp divider in activityCardBorder separates the thumbnail from the text area.
            HorizontalDivider(thickness = 1.dp, color = activityCardBorder)

            Box {
                // The category label is coloured by typeColor and inset 10dp from the start and
                // top.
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
            // The title box takes the leftover height through weight(1f), which keeps the coach
            // row at the bottom when it is present. Titles longer than two lines end in an
            // ellipsis.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 8.dp)
                    .weight(1f),
                contentAlignment = Alignment.CenterStart
            ) {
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
            // The coach row uses the same rule as RectangleActivityCard: a name that is null,
            // empty or "0" hides it. The avatar appears only with a non-null thumbnail URL.
            if (!activity.coachName.isNullOrEmpty() && activity.coachName != "0") {
                Column(
                    modifier = Modifier.padding(bottom = 10.dp),
                ) {
                    Row(
                        modifier = Modifier
                            .padding(start = padding10),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        activity.coachThumbnail?.let {
                            it.loadImageForThisUrl(
                                modifier = Modifier
                                    .clip(CircleShape)
                                    .background(Color.White, CircleShape),
                                width = 18.dp,
                                height = 18.dp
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

/**
 * This generic card shows a square image area, a divider, and a centred title with an optional
 * details line. It takes plain values instead of an ActivityResponse, so callers pass the URL,
 * texts, colours and fallback drawable themselves.
 */
@Composable
fun BoxCardWithoutFillImage(onCardClicked : ()->Unit,cardWidth : Dp, cardHeight : Dp, thumbnailUrl : String,title : String,detailsString : String?=null,typography: Typography,backgroundColor : Color,@DrawableRes staticThumbnail : Int = 0,textColor : Color = Color.White,singleLine : Boolean = false) {
    val cardRoundness = 20.dp
    // One shape is reused for clip, border and background, so all three follow the same 20dp
    // corners.
    val cardShape = RoundedCornerShape(cardRoundness)
    Box(

        modifier = Modifier
            .clickable { onCardClicked() }
            .clip(cardShape)
            .height(cardHeight)
            .width(cardWidth)
            .border(1.5.dp, darkBorder,cardShape)
            .background(backgroundColor,cardShape),
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Thumbnail area is as tall as the card is wide
            Box(modifier = Modifier.fillMaxWidth().height(cardWidth), contentAlignment = Alignment.TopStart){
                // A non-empty URL is loaded at cardWidth by cardWidth, and a tap on it repeats
                // onCardClicked. An empty URL switches to the staticThumbnail drawable, so callers
                // passing an empty URL need to supply a real drawable id.
                if (thumbnailUrl.isNotEmpty()){
                    thumbnailUrl.loadImageForThisUrl(modifier = Modifier.fillMaxSize().align(Alignment.Center), width = cardWidth, height = cardWidth, onClick = { onCardClicked() })
                }else{
                    // ContentScale.FillBounds stretches the drawable to fill the square without
                    // keeping its aspect ratio.
                    Image(
                        painter = painterResource(staticThumbnail),
                        contentDescription = "",
                        contentScale = ContentScale.FillBounds,
                        modifier = Modifier
                            .fillMaxSize()
                    )
                }
            }

            // A 2dp divider in contentColor separates the image from the text.
            HorizontalDivider(Modifier, 2.dp, contentColor)
            // The text column takes all the height below the divider and centres its content
            // vertically.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                // The 18sp font size overrides the size from the style. singleLine limits the
                // title to one line, otherwise two, and longer text ends in an ellipsis.
                Text(
                    text = title,
                    color = textColor,
                    textAlign = TextAlign.Start,
                    fontSize = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.fillMaxWidth(0.85f),
                    style = typography.bodyMedium,
                    maxLines = if (singleLine)1 else 2
                )
                Spacer(Modifier.height(5.dp))
                // The details line appears only when detailsString is non-null. It is always
                // white, one line, and scrolls as a marquee when too long.
                if (detailsString!=null)
                    Text(
                        text = detailsString,
                        color = Color.White,
                        textAlign = TextAlign.Start,
                        modifier = Modifier.padding(
                            start = 10.dp
                        ).fillMaxWidth().basicMarquee(),
                        maxLines = 1,
                        style = typography.bodySmall)
            }
        }
    }

}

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
    // The current user's premium flag decides whether the paid badge below is shown.
    val isCurrentUserPremium = levelContext().isCurrentUserPremium.value

    // A tap anywhere in the column calls navigateToDetails, whose default does nothing. Children
    // are spaced 10dp apart.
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
            // With a null thumbnail URL, no image is drawn and the box holds only the badges.
            // Otherwise the image is square at cardWidth, with only the top corners rounded.
            if (imageUrl != null) {
                imageUrl.loadImageForThisUrl(
                    modifier = Modifier.clip(RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp)),
                    width = cardWidth,
                    height = cardWidth,
                    onClick = {
                        navigateToDetails(activity)
                    }
                )
            }

            // The favourite toggle sits at the top-right on a dark circle at 70% opacity. The card
            // keeps no favourite state, so the icon changes only when the caller passes a new
            // isActivityFavorite after onFavoriteClick.
            Box(
                modifier = Modifier
                    .padding(top = 10.dp, end = 10.dp)
                    .align(Alignment.TopEnd)
                    .clip(CircleShape)
                    .background(Color(0xFF282829).copy(alpha = .7f)),
                contentAlignment = Alignment.TopStart
            ) {
                // A favourite shows the filled heart in likeButtonColor, otherwise the outline in
                // white. Both icons call the same onFavoriteClick.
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

            // The premium badge appears at the top-left only for a paid activity (isPaid == 1)
            // when the user is not premium.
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
        // The type label uses the text and colour the caller passes in, not values read from the
        // activity.
        Text(
            text = type,
            color = typeColor,
            style = typography.bodySmall,
        )

        // The title and the description box each take weight(1f), so they split equally the height
        // left after the image and the type label.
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
        // description is caller-supplied content pinned to the bottom-left of its half.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize(),
            contentAlignment = Alignment.BottomStart
        ) { description() }
    }
}

/**
 * These layout values belong to RecommendedForYouCard. The preview is a square 35% of the
 * available width, so at 400dp it is 140dp wide. The three integers are multiplied by dp where
 * they are used.
 */
private const val MAX_WIDTH_FRACTION = 0.35f
private const val HORIZONTAL_PADDING = 20
private const val DOTS_INDICATOR_PADDING = 20
/**
 * LAZY_ROW_SPACED_BY is both the gap between the preview and the pager and the corner radius of
 * the preview and pager pages.
 */
private const val LAZY_ROW_SPACED_BY = 15

/**
 * Trending recommendations: a thumbnail of the current page, a horizontal pager of cards
 * and page indicator dots.
 */
@Composable
fun RecommendedForYouCard(
    recommendations: List<ActivityResponse>,
    typography: Typography,
    onNavigateToDetails: (ActivityResponse) -> Unit = {},
    backgroundColor: Color = darkBackground,
    isChatBotRecommendation: Boolean = false
) {
    // One pager state drives both the preview image and the card pager, so a swipe on either
    // changes the page both of them show.
    val pagerState = rememberPagerState(
        pageCount = { recommendations.size })
    // This scope runs the animated page changes launched from the preview's swipe callbacks.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The trending heading shows only for a non-empty list when isChatBotRecommendation is
        // false. With an empty list, nothing below is drawn either.
        if (recommendations.isNotEmpty() && !isChatBotRecommendation) {
            SpacerHeight10()
            Text(
                text = stringResource(R.string.trending),
                modifier = Modifier.padding(start = 20.dp),
                color = Color.White,
                style = typography.headlineSmall
            )
        }
        if (recommendations.isNotEmpty()) {
            // BoxWithConstraints supplies maxWidth for the preview size and is the parent the page
            // dots align to at its bottom centre.
            BoxWithConstraints {
                val cardWidth = maxWidth * MAX_WIDTH_FRACTION
                Row(
                    horizontalArrangement = Arrangement.spacedBy(LAZY_ROW_SPACED_BY.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    if (recommendations.isNotEmpty()) {
                        Box(
                            modifier = Modifier
                                .padding(start = HORIZONTAL_PADDING.dp, top = 20.dp, bottom = 20.dp)
                                .graphicsLayer {
                                    // The preview fades while the pager is between pages. Alpha is
                                    // 1 minus the absolute offset fraction, so an offset of 0.3
                                    // gives 0.7, and it returns to fully opaque once a page
                                    // settles.
                                    alpha = 1f - pagerState.currentPageOffsetFraction.absoluteValue
                                },
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The preview shows the current page's thumbnail, and with a null URL
                            // only the play icon remains. A drag to the right moves to the next
                            // page and a drag to the left to the previous one. A tap opens the
                            // current page's recommendation.
                            recommendations[pagerState.currentPage].thumbnailSmUrl?.loadImageForThisUrl(
                                    modifier = Modifier
                                        .width(cardWidth)
                                        .height(cardWidth)
                                        .clip(RoundedCornerShape(LAZY_ROW_SPACED_BY.dp))
                                        .horizontalSwipeListener(
                                            1,
                                            onDragToRight = {
                                                coroutineScope.launch {
                                                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                                                }
                                            },
                                            onDragToLeft = {
                                                coroutineScope.launch {
                                                    pagerState.animateScrollToPage(pagerState.currentPage - 1)
                                                }
                                            }
                                        ),
                                    width = cardWidth,
                                    height = cardWidth,
                                    onClick = {
                                        onNavigateToDetails(recommendations[pagerState.currentPage])
                                    }
                            )
                            // The 50dp white play icon is drawn centred over the preview.
                            Icon(
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .size(50.dp),
                                painter = painterResource(id = R.drawable.outlined_play_icon),
                                contentDescription = "",
                                tint = Color.White
                            )


                        }
                    }
                    // The pager takes the row's remaining width. Each page shows the name in bold
                    // and, unless isChatBotRecommendation is set, the description. A tap on a page
                    // opens that page's recommendation.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                    ) { page ->
                        val recommendation = recommendations[page]
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .padding(horizontal = 10.dp)
                                .clip(RoundedCornerShape(LAZY_ROW_SPACED_BY.dp))
                                .background(backgroundColor)
                                .clickable { onNavigateToDetails(recommendation) }
                        ) {
                            Column(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .fillMaxWidth()
                                    .padding(10.dp),
                                verticalArrangement = Arrangement.SpaceBetween,
                                horizontalAlignment = Alignment.Start
                            ) {
                                Text(
                                    text = recommendation.name.orEmpty(),
                                    style = typography.headlineSmall,
                                    color = Color.White,
                                    fontWeight = FontWeight.Bold
                                )
                                if (!isChatBotRecommendation) {
                                    Text(
                                        text = recommendation.description.orEmpty(),
                                        style = typography.labelLarge,
                                        color = Color.LightGray
                                    )
                                }
                            }
                        }
                    }
                }



                // Dots are drawn only with two or more pages, one per page. The current page's dot
                // animates to 20dp wide and the others to 8dp, so with 3 pages on page 1 the
                // widths are 8, 20 and 8dp.
                if (recommendations.size > 1) {
                    Row(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .padding(start = 15.dp, bottom = DOTS_INDICATOR_PADDING.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        repeat(pagerState.pageCount) {
                            val toogle = pagerState.currentPage == it
                            val animatedValue = animateDpAsState(
                                targetValue = if (toogle) 20.dp else 8.dp,
                                label = ""
                            )

                            // Each dot is a white pill 8dp high, with its width taken from the
                            // animated value.
                            Box(
                                modifier =
                                    Modifier
                                        .padding(2.dp)
                                        .clip(CircleShape)
                                        .background(Color.White)
                                        .width(animatedValue.value)
                                        .height(8.dp)
                            )
                        }
                    }
                }
            }

        }
    }

}

// This part of the ActivityCards file holds the RecommendedActivityCard composable: it shows
// one recommended activity with its name, type, play count or duration, and an optional coach section.
@Composable
fun RecommendedActivityCard(
    currentRecommendedActivity: ActivityResponse,
    activityType: String,
    typography: Typography,
    coachDetails: @Composable (() -> Unit)? = null,
    onNavigateToDetails: (ActivityResponse) -> Unit = {},
    typeColor: Color,
    backgroundColor: Color,
    isPersonalCoachRecommendation: Boolean = false
) {

    // The rounded play count is recomputed only when monthlyPlays changes. A missing count is
    // treated as 0 before roundToNearestTen.
    val currentPlaysState = remember(currentRecommendedActivity.monthlyPlays) {
        mutableStateOf(roundToNearestTen(currentRecommendedActivity.monthlyPlays ?: 0))
    }

    // The whole card is clickable and passes currentRecommendedActivity to onNavigateToDetails.
    BoxWithConstraints(
        modifier = Modifier
            .clickable {
                onNavigateToDetails(currentRecommendedActivity)
            }
            .fillMaxSize()
            .background(backgroundColor)
    ) {

        val cardWidth = maxWidth * 0.35f
        Column(
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxHeight()
                .padding(
                    top = 20.dp, end = 20.dp, bottom = 20.dp
                )
        ) {

            Row(
                modifier = Modifier
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {


                Column(
                    modifier = Modifier
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The type label is drawn in the caller's colour, above a one-line marquee
                    // title.
                    Text(
                        text = activityType,
                        color = typeColor,
                        style = typography.bodySmall
                    )
                    SpacerHeight10()
                    Text(
                        text = currentRecommendedActivity.name ?: "",
                        modifier = Modifier.basicMarquee(),
                        color = Color.White,
                        style = typography.bodyMedium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    SpacerHeight10()




                    // Coach content from the caller goes between the title and the metadata line.
                    // When it is null, the spacers on both sides still apply.
                    coachDetails?.invoke()

                    SpacerHeight10()
                    // Either show plays, or number of activities/time
                    if ((currentRecommendedActivity.monthlyPlays ?: 0) > 0) {


                        // Plays are shown only for a positive monthlyPlays. The text is the
                        // rounded count passed through toKorSame, followed by "+ plays", next to a
                        // yellow trending icon.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(5.dp),
                            verticalAlignment = Alignment.CenterVertically

                        ) {
                            Icon(
                                painter = painterResource(R.drawable.trending_up),
                                contentDescription = "",
                                tint = levelYellow,
                                modifier = Modifier.size(15.dp)

                            )
                            Text(
                                text = "${currentPlaysState.value.toKorSame()}+ plays",
                                color = levelYellow,
                                style = typography.bodySmall
                            )
                        }
                    } else {
                        // Without plays, a series shown outside personal-coach mode lists
                        // totalActivities and the name from getActivityNameFromType, with 0 and
                        // type 2 as defaults. Anything else shows minutes, so 600 seconds gives "
                        // 10 mins" with a leading space.
                        val metadataText = if (
                            (currentRecommendedActivity.seriesId ?: 0) > 0
                            && !isPersonalCoachRecommendation) {
                            "${currentRecommendedActivity.totalActivities ?: 0} ${getActivityNameFromType(currentRecommendedActivity.activityType ?: 2)}"
                        } else {
                            " ${currentRecommendedActivity.timeInSeconds?.div(60)} mins"
                        }

                        Text(
                            text = metadataText,
                            color = Color.White,
                            style = typography.bodySmall
                        )
                    }
                }
            }


        }

    }

}

/**
 * This compact row shows a 50dp thumbnail, the name, a duration and XP line, and a heart at the
 * end. The card keeps no favourite state, so the heart changes only when the caller passes a new
 * isFavorite.
 */
@Composable
fun TrendingActivityCard(
    activity: ActivityResponse,
    isFavorite: Boolean,
    onFavoriteClick: (item: ActivityResponse) -> Unit,
    typography: Typography,
    onActivityClicked: (item: ActivityResponse) -> Unit
) {

    // A tap on the row passes the activity to onActivityClicked. The 20dp end padding sets the
    // heart's distance from the edge.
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
        activity.thumbnailSmUrl?.let {
            // The thumbnail is drawn only with a non-null URL. The trailing lambda is its click
            // handler and repeats onActivityClicked.
            it.loadImageForThisUrl(
                modifier = Modifier.clip(RoundedCornerShape(10.dp)),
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
            // The name uses the semi-bold font at 14sp instead of a typography style.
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

            // Duration and XP are joined by a bullet, so 300 seconds and 50 XP give "5 mins • 50
            // XP".
            Text(
                text = "${activity.timeInSeconds?.div(60)} mins \u2022 ${activity.xp} XP",
                color = Color.White,
                style = typography.bodySmall
            )
        }

        // This box fills the width left after the text, so the heart, aligned CenterEnd, sits at
        // the row's end.
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // A favourite shows a filled pink heart, otherwise a white outline. Both pass the
            // activity to onFavoriteClick through bounceClick.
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
    // seriesId matters only for types 1 and 2, where a positive id adds "Series": (2, 4) gives
    // "Meditation Series" and (1, 0) gives "Workout". Types 5 and 6 ignore it, and every other
    // type, including 3, 4 and negative values, falls through to "Music".
    return when (activityType) {
        1 -> {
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
