package level.game.feature_body.presentation.screens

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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.CustomDropdown
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.LoadImageForUrlOrDefaultImage
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.diaryHistoryItemCardBorder
import level.game.level_resources.R
import unnamed.levelContext

// Workout activity card: thumbnail, premium badge, title, details, favourite state
// and the drop-down menu.
@Composable
fun PlayerSeriesCard(
    eventHelper: EventHelper,
    isFavorite: Boolean,
    modifier: Modifier = Modifier,
    cardWidth: Dp,
    cardHeight: Dp,
    onActivityClicked: () -> Unit,
    activity: ActivityResponse,
    typeColor: Color,
    typography: Typography,
    type: String,
    downloadProgress: DownloadProgress,
    onDownloadClicked: (activity: ActivityResponse) -> Unit,
    onDelete: (activity: ActivityResponse) -> Unit,
    onFavouritesClicked: (activity: ActivityResponse) -> Unit,
    onShareClicked: (activity: ActivityResponse) -> Unit
) {
    var isDropDownVisible by remember { mutableStateOf(false) }
    // Seeded from isFavorite only on the first composition. Later changes to isFavorite are not
    // picked up while this card stays composed, but a favourite toggle in the menu updates the
    // heart right away.
    var isActivityFavourite by remember { mutableStateOf(isFavorite) }
    val context = levelContext()
    val showPremiumIcon by remember {
        // Computed once, because remember has no keys. The badge shows only for a paid activity
        // (isPaid == 1) when the current user is not premium, and it won't change if premium
        // status changes while the card is on screen.
        mutableStateOf( (!context.isCurrentUserPremium.value) && activity.isPaid == 1)
    }

    // Padding comes before the size modifiers, so it sits outside the card. The full width is
    // cardWidth plus 40dp. Clip comes before border, clickable and background, so the ripple and
    // fill follow the rounded corners.
    Box(
        modifier = modifier
            .padding(horizontal = 20.dp, vertical = 0.dp)
            .height(cardHeight)
            .width(cardWidth)
            .clip(RoundedCornerShape(20.dp))
            .border(1.5.dp, darkBorder, RoundedCornerShape(20.dp))
            .clickable {
                onActivityClicked()
            }
            .background(color = activityCardBackgroundColor, RoundedCornerShape(20.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Square thumbnail, cardHeight on each side.
            Box(modifier = Modifier.size(cardHeight),
                contentAlignment = Alignment.Center){
                // The image gets its own click handler that opens the activity, the same as
                // tapping the card. When activityType is null, 2 is passed instead.
                LoadImageForUrlOrDefaultImage(
                    activity.thumbnailSmUrl,
                    cardHeight,
                    cardHeight,
                    Modifier,
                    { onActivityClicked() },
                    activity.activityType ?: 2,
                    false
                )
                if(showPremiumIcon){
                    Icon(
                        painter = painterResource(R.drawable.premium_icon),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 10.dp, top = 10.dp)
                            .align(Alignment.TopStart)
                            .size(25.dp),
                        tint = Color.White
                    )
                }
            }
            Box(
                modifier = Modifier.Companion
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                Row(modifier = Modifier.Companion
                    .align(Alignment.CenterStart)
                    .fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Column(
                        modifier = Modifier.padding(10.dp)
                            .fillMaxHeight(),
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                type,
                                fontFamily = FontFamily(
                                    Font(R.font.medium)
                                ),
                                color = typeColor,
                                fontSize = 10.sp
                            )
                            // A null completed value is treated as not completed.
                            if (activity.completed == true) {
                                Text(
                                    "  \u2022",
                                    fontFamily = FontFamily(
                                        Font(R.font.medium)
                                    ),
                                    color = typeColor,
                                    fontSize = 10.sp,
                                )
                                Text(
                                    "  Completed",
                                    fontFamily = FontFamily(
                                        Font(R.font.medium)
                                    ),
                                    color = diaryHistoryItemCardBorder,
                                    fontSize = 10.sp
                                )
                            }
                        }
                        // Limited to two lines and 65% of the row width, with an ellipsis after
                        // that.
                        Text(
                            text = activity.name ?: "",
                            color = Color.White,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.semi_bold)),
                            lineHeight = 16.sp,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.Companion
                                .fillMaxWidth(0.65f)
                        )
                        // Weight takes the height left in the column, so the duration and XP line
                        // sits at the bottom of the card.
                        Row(modifier = Modifier.weight(1f).fillMaxHeight(),verticalAlignment = Alignment.Bottom){
                            // Integer division drops seconds, so 150 seconds shows as "2 mins". A
                            // null timeInSeconds prints as "null".
                            Text("${activity.timeInSeconds?.div(60)} mins  \u2022  ${activity.xp} XP", style = typography.labelSmall, color = Color.White)
                        }
                    }
                    Box(modifier = Modifier.weight(1f).fillMaxWidth(),
                        contentAlignment = Alignment.TopStart){
                        Row(
                            modifier = Modifier.align(Alignment.CenterEnd).padding(end = 10.dp),
                            horizontalArrangement = Arrangement.spacedBy(7.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxSize()
                                    .padding(end = 10.dp)
                                    .clickable {
                                        // One tap toggles the menu. The analytics event is sent
                                        // only when it opens, not when it closes.
                                        isDropDownVisible = !isDropDownVisible

                                        if (isDropDownVisible)
                                            eventHelper.buttonClickedEvent("Drop Down", "Workout Details", "Series")
                                    }
                                ,
                                contentAlignment = Alignment.CenterEnd
                            ) {
                                if (isDropDownVisible) {
                                    // Favourite flips the local state before calling back, so the
                                    // menu shows the new state at once and stays open. Share
                                    // closes the menu first. Delete and download leave closing to
                                    // onDismiss.
                                    CustomDropdown(
                                        downloadProgress = downloadProgress,
                                        onDismiss = { isDropDownVisible = false },
                                        deleteClicked = { onDelete(activity) },
                                        downloadClicked = { onDownloadClicked(activity) },
                                        onFavouritesClicked = {
                                            isActivityFavourite = !isActivityFavourite
                                            onFavouritesClicked(activity)
                                                              },
                                        onShareClicked = {
                                            isDropDownVisible = false
                                            onShareClicked(activity)
                                        },
                                        isFavorite = isActivityFavourite
                                    )
                                }
                                Icon(
                                    imageVector = Icons.Default.MoreVert,
                                    contentDescription = "",
                                    tint = Color.Companion.White
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
