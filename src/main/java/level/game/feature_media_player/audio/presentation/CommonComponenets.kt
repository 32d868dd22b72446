/*
 * Composable building blocks for the audio player screen: an activity card with thumbnail, play or
 * pause overlay, premium badge, details and an options dropdown; a collapsible HTML description
 * box; and a coach box with avatar and HTML bio. None of them changes the activity it is given.
 * User actions leave through callbacks, and the card's callbacks take the ActivityResponse. The
 * only local state is held with remember: the card keeps dropdown visibility, a premium-badge flag
 * and a favourite flag, and the description box keeps its current line limit. HTML strings are
 * parsed with HtmlCompat and shown in platform TextViews hosted through AndroidView, which display
 * the resulting Spanned text.
 */
package level.game.feature_media_player.audio.presentation

import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat

import level.game.level_core.components.CustomDropdown
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.LoadImageForUrlOrDefaultImage
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.diaryHistoryItemCardBorder
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.playerDescriptionBoxBackground
import level.game.level_core.ui.purpleIconColor

import level.game.level_resources.R

import unnamed.levelContext

/**
 * Draws one activity as a fixed-size row: a square thumbnail cardHeight wide on the left and the
 * details filling the rest. isPlaying marks this card as the current item and changes its border,
 * background and overlay icon. playState then picks pause or play for that item. The options menu
 * only reports actions through the callbacks, and the caller decides what they do.
 */
@Composable
fun PlayerSeriesCard(
    eventHelper: EventHelper,
    isFavorite : Boolean,
    modifier: Modifier = Modifier,
    cardWidth : Dp,
    cardHeight : Dp,
    onActivityClicked : () -> Unit,
    activity: ActivityResponse,
    typeColor: Color,
    typography: Typography,
    type : String,
    downloadProgress: DownloadProgress,
    isPlaying: Boolean,
    onDownloadClicked: (ActivityResponse) -> Unit,
    onDelete: (ActivityResponse) -> Unit,
    onFavouritesClicked: (ActivityResponse) -> Unit,
    onShareClicked: (ActivityResponse) -> Unit,
    playState : Boolean,
    checkFavourite : () -> Unit,
) {
    // Used here only to read isCurrentUserPremium for the premium-badge decision below.
    val levelContext = levelContext()
    // Computed once when the card enters composition, because remember has no keys, and never
    // reassigned here. It is not recomputed if premium status or the activity changes later. For
    // example, a non-premium user with isPaid == 1 gets true, while isPaid == 0 or a premium user
    // gets false.
    var showPremiumBadge by remember { mutableStateOf(!levelContext.isCurrentUserPremium.value && activity.isPaid == 1) }
    // Shows the dropdown when true. It is flipped by tapping the menu icon and cleared by dismiss
    // or share.
    var isDropDownVisible by remember { mutableStateOf(false) }
    // Seeded from isFavorite and reset whenever isFavorite changes. Between changes, only the
    // dropdown's favourite action flips it, just before onFavouritesClicked is called.
    var isActivityFavourite by remember(isFavorite) { mutableStateOf(isFavorite) }
    // The shape is clipped before the border is drawn, so the 1.5dp outline follows the 20dp
    // rounded corners. A tap anywhere outside the thumbnail and the menu box calls
    // onActivityClicked. The border turns purple and the background switches while isPlaying is
    // true.
    Box(
        modifier = modifier
            .height(cardHeight)
            .width(cardWidth)
            .clip(RoundedCornerShape(20.dp))
            .border(
                1.5.dp,
                if (isPlaying) purpleIconColor else darkBorder,
                RoundedCornerShape(20.dp)
            )
            .clickable {
                onActivityClicked()
            }
            .background(
                if (isPlaying) playerDescriptionBoxBackground else activityCardBackgroundColor,
                RoundedCornerShape(20.dp)
            ),
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This is a square slot cardHeight by cardHeight, so the thumbnail, the centred 40dp
            // play or pause overlay and the top-start badge all stack in the same area.
            Box(
                modifier = Modifier
                    .size(cardHeight),
                contentAlignment = Alignment.Center
            ) {
                // display the image
                LoadImageForUrlOrDefaultImage(
                    activity.thumbnailSmUrl,
                    cardHeight,
                    cardHeight,
                    Modifier,
                    clickableAction = {
                        onActivityClicked() },
                    activityType = activity.activityType ?: 2,
                    isSeries = false
                )

                // display the play/pause button
                if (isPlaying && playState) {
                    // The pause icon appears only when this card is the current item and playState
                    // is true. In every other case, including the current item while playState is
                    // false, the else branch draws the play icon.
                    Box(
                        modifier = Modifier.size(40.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Box(
                            modifier = Modifier.background(
                                darkBackground.copy(alpha = 0.6f), CircleShape
                            ).clip(CircleShape)
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.player_pause),
                                contentDescription = "",
                                tint = Color.White,
                                modifier = Modifier
                                    .size(35.dp)
                                    .padding(5.dp)
                            )
                        }
                    }
                } else {
                    // The play icon uses the same 40dp box and translucent circular backing as the
                    // pause icon, so the two swap without any layout shift.
                    Box(
                        modifier = Modifier.size(40.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Box(
                            modifier = Modifier.background(
                                darkBackground.copy(alpha = 0.6f),
                                CircleShape
                            ).clip(CircleShape)
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.player_play),
                                contentDescription = "",
                                tint = Color.White,
                                modifier = Modifier
                                    .size(35.dp)
                                    .padding(5.dp)
                            )
                        }
                    }
                }

                //premium badge
                if (showPremiumBadge) {
                    // The badge is padded 10dp in from the thumbnail's top-start corner and tinted
                    // white.
                    Icon(
                        painter = painterResource(R.drawable.premium_icon),
                        contentDescription = "",
                        tint = Color.White,
                        modifier = Modifier
                            .padding(start = 10.dp, top = 10.dp)
                            .align(Alignment.TopStart)
                            .size(25.dp)
                    )
                }
            }

            // activity details
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                Row(
                    modifier = Modifier.align(Alignment.CenterStart).fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // SpaceBetween over the full height puts the type row at the top, the name in
                    // the middle and the duration row at the bottom. The 10dp padding insets all
                    // three.
                    Column(
                        modifier = Modifier
                            .padding(10.dp)
                            .fillMaxHeight(),
                        verticalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = type,
                                color = typeColor,
                                fontSize = 10.sp,
                                fontFamily = FontFamily(Font(R.font.medium))
                            )
                            // Completed label
                            if (activity.completed == true) {
                                // The label appears only when completed is exactly true; null or
                                // false shows the type text alone. The leading spaces inside the
                                // strings provide the gap, because the Row has no spacing.
                                Text(
                                    text = "  •",
                                    color = typeColor,
                                    fontSize = 10.sp,
                                    fontFamily = FontFamily(Font(R.font.medium))
                                )
                                Text(
                                    text = "  Completed",
                                    color = diaryHistoryItemCardBorder,
                                    fontSize = 10.sp,
                                    fontFamily = FontFamily(Font(R.font.medium))
                                )
                            }
                        }
                        // A null name shows as an empty string. The text takes 65% of the
                        // available width and is cut to two lines with an ellipsis.
                        Text(
                            text = activity.name ?: "",
                            modifier = Modifier.fillMaxWidth(0.65f),
                            color = Color.White,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.semi_bold)),
                            lineHeight = 16.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                        // weight(1f) lets this row take whatever height the Column has left, and
                        // Alignment.Bottom pins the duration text to the card's bottom edge.
                        Row(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Bottom
                        ) {
                            // Integer division truncates toward zero: 359 seconds gives 5 and 60
                            // gives 1. If timeInSeconds is null, the safe call makes time null as
                            // well.
                            val time = (activity.timeInSeconds?.div(60))

                            Text(
                                text = "$time mins  •  ${activity.xp} XP",
                                color = Color.White,
                                style = typography.labelSmall,
                            )
                        }
                    }

                    // Dropdown icon row
                    Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                        // Anchored to the centre-end of the remaining width, so the menu icon sits
                        // at the card's right edge, 10dp in.
                        Row(
                            modifier = Modifier.align(Alignment.CenterEnd).padding(end = 10.dp),
                            horizontalArrangement = Arrangement.spacedBy(7.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                                // This whole box is the tap target for the menu, not just the
                                // icon. Because it sits inside the card, this handler takes the
                                // tap and onActivityClicked is not called.
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxSize()
                                        .padding(end = 10.dp)
                                        .clickable {
                                            isDropDownVisible = !isDropDownVisible
                                            // The analytics event and checkFavourite run only when
                                            // a tap opens the menu. A tap that closes it reports
                                            // nothing.
                                            if(isDropDownVisible) {
                                                eventHelper.buttonClickedEvent("Drop Down", "Meditation Player", "Series")
                                                // checkFavourite is a caller-supplied callback with
                                                // no parameters, called right after the open event
                                                // is logged.
                                                checkFavourite()
                                            }
                                        },
                                    contentAlignment = Alignment.CenterEnd
                                ) {
                                    if (isDropDownVisible) {
                                        // The dropdown is composed inside the tap box, so it
                                        // anchors next to the icon. Only onDismiss and onShare
                                        // hide it here; delete, download and favourite call their
                                        // callbacks without closing it. For favourite, the local
                                        // flag flips before the callback, so the menu shows the
                                        // new state at once, and the next change of isFavorite
                                        // from the caller reseeds it.
                                        CustomDropdown(
                                            downloadProgress = downloadProgress,
                                            onDismiss = { isDropDownVisible = false },
                                            onDelete = { onDelete(activity) },
                                            onDownload = { onDownloadClicked(activity) },
                                            onFavorite = {
                                                isActivityFavourite = !isActivityFavourite
                                                onFavouritesClicked(activity)
                                            },
                                            onShare = {
                                                isDropDownVisible = false
                                                onShareClicked(activity) },
                                            isFavorite = isActivityFavourite,
                                        )
                                    }

                                    // The icon is drawn in every state, whether or not the
                                    // dropdown is open.
                                    Icon(Icons.Default.MoreVert, contentDescription = "", tint = Color.White)
                                }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows a titled box whose HTML description is limited to five lines until the user expands it.
 * Both the TextView and the label under it change the same line-limit state. The title defaults to
 * "About the meditation".
 */
@Composable
fun DescriptionSection(
    description: String,
    typography: Typography,
    title: String = "About the meditation"
) {
    // Start of description
    val htmlDesc = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_COMPACT)

    // Two values are used: 5 when collapsed and Int.MAX_VALUE when expanded. remember has no key,
    // so a new description keeps the current expanded or collapsed state. The state only resets to
    // 5 when the section leaves composition.
    var currentMaxLines by remember { mutableIntStateOf(5) }
    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .background(playerDescriptionBoxBackground, RoundedCornerShape(20.dp))
            .clip(RoundedCornerShape(20.dp))
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Text(
                text = title,
                color = Color.White,
                style = typography.titleMedium
            )
            // The factory runs once per view, so the listener branch is chosen from
            // currentMaxLines at creation time; the listener reads the value at tap time and
            // toggles it between 5 and Int.MAX_VALUE. The update block runs again whenever
            // currentMaxLines changes and pushes the new limit to the TextView.
            AndroidView(
                factory = { context ->
                    // creates the view and
                    // attaches a listener
                    TextView(context).apply{
                        // On first composition the state is still 5, so the view created then gets
                        // the toggling listener. Each tap on the text switches 5 to Int.MAX_VALUE
                        // or back again.
                        if (currentMaxLines == 5) {
                            setOnClickListener {
                                currentMaxLines = if (currentMaxLines == 5) Int.MAX_VALUE else 5
                            }
                        } else {
                            // This branch is taken only if the view is created while the section
                            // is expanded; its listener can only collapse the text.
                            setOnClickListener {
                                currentMaxLines = 5
                            }
                        }
                    }
                },
                modifier = Modifier,
                update = {
                    it.maxLines = currentMaxLines
                    it.text = htmlDesc
                }
            )

            // The label mirrors the state: "..see more" sets the limit to Int.MAX_VALUE, and
            // "..see less" sets it back to 5. It is recomposed whenever the TextView's listener
            // changes the same state.
            if(currentMaxLines==5){
                // text that says see more
                Text(
                    text = "..see more",
                    modifier = Modifier.bounceClick { currentMaxLines = Int.MAX_VALUE },
                    color = Color.White,
                    style = typography.bodySmall
                )
            }else{
                Text(
                    text = "..see less",
                    modifier = Modifier.bounceClick { currentMaxLines = 5 },
                    color = Color.White,
                    style = typography.bodySmall
                )
            }
        }
    }
}

/**
 * Shows a box with the coach's circular avatar and name on one row and the coach's HTML bio below
 * it. Unlike DescriptionSection, it keeps no state and the bio is always shown in full.
 */
@Composable
fun CoachSection(
    coachImage: String,
    coachDescription: String,
    coachName: String,
    typography: Typography
) {
    // FROM_HTML_MODE_COMPACT keeps block elements separated by single line breaks. The parsing
    // runs again on every recomposition, because the result is not remembered.
    val htmlDesc = HtmlCompat.fromHtml(coachDescription, HtmlCompat.FROM_HTML_MODE_COMPACT)

    // The box has 20dp of outer padding on all sides. The background and clip both use the 20dp
    // rounded shape, so the avatar row and the bio stay inside the rounded corners.
    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 20.dp)
            .fillMaxWidth()
            .background(activityCardBackgroundColor, RoundedCornerShape(20.dp))
            .clip(RoundedCornerShape(20.dp))
    ) {
        // The bio is shown in a plain TextView created with no setup. The update block sets its
        // text and forces the colour to white on every update, so the text stays readable on the
        // card's dark background.
        Column(
            verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            // The spacer adds 10dp above the first row, on top of the column's 5dp spacing between
            // children.
            SpacerHeight10()
            // coachName and coachImage
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(horizontal = 20.dp)
            ) {
                // The avatar is loaded at 40 by 40dp. The yellow circle is drawn behind it before
                // clipping, so it shows through any transparent parts of the image.
                coachImage.loadImageForThisUrl(
                    modifier = Modifier
                        .background(levelYellow, CircleShape)
                        .clip(CircleShape),
                    width = 40.dp,
                    height = 40.dp)
                // Uses typography.titleMedium, the same style as the description section's title,
                // so the two section headings match.
                Text(
                    text = coachName,
                    color = Color.White,
                    style = typography.titleMedium
                )
            }
            // description section
            AndroidView(
                factory = { context -> TextView(context) },
                modifier = Modifier.padding(20.dp),
                update = {
                    it.text = htmlDesc
                    it.setTextColor(Color.White.toArgb())
                }
            )
        }
    }
}
