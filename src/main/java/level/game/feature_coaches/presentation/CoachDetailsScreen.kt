/*
 * Renders a coach's profile page: a square coach image with its description, a horizontal row of
 * the coach's series, and a vertical list of single activity cards, all inside a scaffold with a
 * share action. CoachDetailsScreen reads sizes and typography from the level context. It then
 * hands the state and the navigation, download, favourite and share callbacks down to
 * CoachDetailsScreenContent, which splits the page into lazy list items. Leaving the screen can be
 * intercepted: when a most performed activity exists and the screen was not opened from course
 * details, a dimmed bottom sheet offers to start that activity before onBack runs.
 */
package level.game.feature_coaches.presentation

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.LevelBottomSheet
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow
import level.game.level_resources.R

/**
 * Entry composable for the page. While state.currentCoachDetails is null, only the dark background
 * is drawn, so the scaffold and the sheet appear only after the details arrive. The system back
 * path and the toolbar back path both end in onBack, either directly or through the sheet's
 * dismiss action.
 */
@Composable
fun CoachDetailsScreen(
    state: CoachScreenState,
    coachName:String,
    onBack: () -> Unit,
    navigateToActivity: (ActivityResponse,String) -> Unit,
    onEvents: (CoachScreenEvents) -> Unit,
    eventHelper: EventHelper,
    onShare: () -> Unit,
    userName: String,
    imFrom: String,
    startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    downloadMap: Map<Int, DownloadProgress>,
    deleteActivity: (Context, ActivityResponse) -> Unit,
    onFavouriteToggled: (ActivityResponse) -> Unit,
    onShareActivity: (Context, ActivityResponse) -> Unit,
    favouriteMap: Map<Int, Boolean>,
    checkFavourite: (ActivityResponse) -> Unit,
    navigateToPremium: () -> Unit,
) {
    // Uses plain remember, so the sheet is closed again after the activity is recreated.
    var showBottomSheet by remember { mutableStateOf(false) }
    // Saved across recreation. Once the sheet is dismissed this stays true, which stops the system
    // back path from offering the sheet again and hides the sheet through its visibility
    // condition.
    var isOpenOrDismissedOnce by rememberSaveable { mutableStateOf(false) }
    // Screen dimensions, typography, premium status and the coach reminder update all come from
    // this context.
    val levelContext = unnamed.levelContext()
    val coachCardHeight =
        levelContext.screenHeight.getHeightFor(ActivityCardType.CATEGORY_CARD)
    // Worked example: 39% of the screen width gives 156dp on a 400dp-wide screen.
    val coachCardWidth = (levelContext.screenWidth * 0.39f)
    // Falls back to the compact typography when the context supplies none.
    val typography = levelContext.typography ?: levelCompactTypography
    val seriesActivityCardHeight =
        levelContext.screenHeight.getHeightFor(ActivityCardType.VERTICAL_CARD)
    val seriesActivityCardWidth = levelContext.screenWidth.getWidthFor(ActivityCardType.VERTICAL_CARD)
    // Single activity cards span the full screen width, while their height comes from the
    // rectangle card type.
    val singleActivityCardWidth = levelContext.screenWidth
    val singleActivityCardHeight =
        levelContext.screenHeight.getHeightFor(ActivityCardType.RECTANGLE_CARD)
    // Offer a coach reminder once before leaving, unless opened from course details
    BackHandler {
        // All three conditions must hold before the sheet is offered: it has not been dismissed,
        // there is a most performed activity, and the screen was not reached from course details.
        // Otherwise back leaves immediately.
        if (!isOpenOrDismissedOnce && (state.mostPerformedCoachActivity != null) && imFrom!="Course Details") {
                // Stores the coach's thumbnail and name in the context before the sheet shows,
                // using empty strings when the details or the coach are missing.
                levelContext.updateCoachReminderNotificationData(
                coachImageUrl =state.currentCoachDetails?.coach?.thumbnail?:"",
                coachName =state.currentCoachDetails?.coach?.name?:""
            )
            showBottomSheet = true
        } else {
            onBack()
        }
    }
    Box(
        Modifier
            .fillMaxSize()
            .background(darkBackground),
        contentAlignment = Alignment.TopStart
    ) {
        // Everything below depends on loaded coach details, so a null value leaves only the
        // background visible.
        if (state.currentCoachDetails != null) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                LevelScaffoldWithoutFade(
                    backgroundColor = darkBackground,
                    title = {
                        Text(
                            text = coachName,
                            color = Color.White,
                            style = typography.titleMedium,
                        )
                    },
                    contentColor = Color.White,
                    topBarColor = darkBackground,
                    onBack = {
                        if (imFrom != "Course Details" && state.mostPerformedCoachActivity != null) {
                            // Makes the same reminder update as the system back path, so either
                            // exit route leaves the context holding this coach's thumbnail and
                            // name.
                            levelContext.updateCoachReminderNotificationData(
                                coachImageUrl =state.currentCoachDetails?.coach?.thumbnail?:"",
                                coachName =state.currentCoachDetails?.coach?.name?:""
                            )
                            showBottomSheet = true
                        } else {
                            onBack()
                        }
                    },
                    actions = {

                        Icon(painter = painterResource(R.drawable.share_3d),
                            contentDescription = "",
                            modifier = Modifier
                                .size(40.dp)
                                .bounceClick {
                                    // The share action calls onShare with no arguments, so what
                                    // gets shared is up to the caller.
                                    onShare()
                                }
                                .padding(end = 20.dp),
                            tint = Color.White)
                    },
                    content = {
                        CoachDetailsScreenContent(
                            state = state,
                            coachCardHeight = coachCardHeight,
                            coachCardWidth = coachCardWidth,
                            typography = typography,
                            seriesActivityCardHeight = seriesActivityCardHeight,
                            seriesActivityCardWidth = seriesActivityCardWidth,
                            singleActivityCardWidth = singleActivityCardWidth,
                            singleActivityCardHeight = singleActivityCardHeight,
                            isPremiumUser = levelContext.isCurrentUserPremium.value,
                            navigateToActivity = navigateToActivity,
                            eventHelper = eventHelper,
                            startDownload = startDownload,
                            downloadMap = downloadMap,
                            deleteActivity = deleteActivity,
                            onFavouriteToggled = onFavouriteToggled,
                            onShareActivity = onShareActivity,
                            favouriteMap = favouriteMap,
                            checkFavourite = checkFavourite,
                            navigateToPremium = navigateToPremium,
                        )
                    },
                )
            }
            // This is drawn after the scaffold inside the outer Box, so the scrim and sheet sit on
            // top of the page. The visibility check repeats the dismissal and activity checks, so
            // the sheet fades out as soon as onDismiss sets the flag.
            AnimatedVisibility(
                visible = showBottomSheet && !(isOpenOrDismissedOnce) && state.mostPerformedCoachActivity != null,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // A half-transparent black scrim covers the whole screen behind the sheet.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.5f)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The primary button navigates to the most performed activity but leaves both
                    // sheet flags unchanged. Dismissing clears showBottomSheet, marks the sheet as
                    // seen, then leaves via onBack. The greeting keeps only the text before the
                    // first space: a userName of "first second" gives "Hey first,", and an empty
                    // name gives "Hey ,".
                    LevelBottomSheet(
                        primarybtnTitlee = "Start activity",
                        onprimarybtnclick = {
                            state.mostPerformedCoachActivity?.let { activity ->
                                navigateToActivity(activity, "")
                            }
                        },
                        onDismiss = {
                            showBottomSheet = false
                            isOpenOrDismissedOnce = true
                            onBack()
                        },
                        userName = "Hey ${userName.takeWhile { char -> char != ' ' }},",
                        description = stringResource(id = R.string.coach_dropp_off),
                    )
                }
            }
        }
    }
}

/**
 * Lays the page out as one LazyColumn: the description, the series row, an optional activities
 * header, then one SingleActivityCard per activity, with 20dp spacers between the blocks.
 */
@Composable
private fun CoachDetailsScreenContent(
    state: CoachScreenState,
    coachCardHeight: Dp,
    coachCardWidth: Dp,
    typography: Typography,
    seriesActivityCardHeight: Dp,
    seriesActivityCardWidth: Dp,
    singleActivityCardWidth: Dp,
    singleActivityCardHeight: Dp,
    isPremiumUser: Boolean,
    navigateToActivity: (ActivityResponse, String) -> Unit,
    eventHelper: EventHelper,
    startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    downloadMap: Map<Int, DownloadProgress>,
    deleteActivity: (Context, ActivityResponse) -> Unit,
    onFavouriteToggled: (ActivityResponse) -> Unit,
    onShareActivity: (Context, ActivityResponse) -> Unit,
    favouriteMap: Map<Int, Boolean>,
    checkFavourite: (ActivityResponse) -> Unit,
    navigateToPremium: () -> Unit,
) {
    // navigationBarsPadding keeps the last cards clear of the system navigation bar.
    LazyColumn(
        modifier = Modifier
            .navigationBarsPadding()
    ) {
        item {
            // Missing details or coach fields become empty strings, so the section still renders,
            // with a blank image URL and blank text.
            CoachDescriptionSection(
                imageUrl = state.currentCoachDetails?.coach?.thumbnail ?: "",
                coachCardWidth = coachCardWidth,
                coachCardHeight = coachCardHeight,
                description = state.currentCoachDetails?.coach?.description ?: "",
                typography = typography,
            )
        }
        item {
            Spacer(modifier = Modifier.height(20.dp))
        }
        item {
            // A null series list becomes empty, which makes SeriesByCoachSection draw nothing; the
            // spacers around it are still emitted.
            SeriesByCoachSection(
                series = state.currentCoachDetails?.series ?: emptyList(),
                typography = typography,
                seriesActivityCardWidth = seriesActivityCardWidth,
                seriesActivityCardHeight = seriesActivityCardHeight,
                isPremiumUser = isPremiumUser,
                navigateToActivity = navigateToActivity,
            )
        }
        item {
            Spacer(modifier = Modifier.height(20.dp))
        }
        // A null activities list makes the comparison null == false, which is false. So the header
        // appears only for a non-null, non-empty list, while the spacer below it is emitted either
        // way.
        if (state.currentCoachDetails?.activities?.isEmpty() == false)
            item {
                Text(
                    text = "Activities by ${state.currentCoachDetails?.coach?.name ?: ""}",
                    modifier = Modifier.padding(start = 20.dp),
                    color = Color.White,
                    style = typography.displaySmall
                )
            }
        item {
            Spacer(modifier = Modifier.height(20.dp))
        }
        val activities = state.currentCoachDetails?.activities
        if (activities != null) {
            // Each activity becomes its own lazy item keyed by position, and every card also
            // receives the whole screen state.
            items(activities) { activity ->
                SingleActivityCard(
                    activity = activity,
                    favouriteMap = favouriteMap,
                    navigateToActivity = navigateToActivity,
                    singleActivityCardHeight = singleActivityCardHeight,
                    singleActivityCardWidth = singleActivityCardWidth,
                    typography = typography,
                    eventHelper = eventHelper,
                    downloadMap = downloadMap,
                    startDownload = startDownload,
                    navigateToPremium = navigateToPremium,
                    deleteActivity = deleteActivity,
                    state = state,
                    onFavouriteToggled = onFavouriteToggled,
                    onShareActivity = onShareActivity,
                    checkFavourite = checkFavourite,
                )
            }
        }
    }
}

/**
 * Shows the coach image above a centred description on a rounded panel with a fixed dark fill.
 */
@Composable
internal fun CoachDescriptionSection(
    imageUrl: String,
    coachCardWidth: Dp,
    coachCardHeight: Dp,
    description: String,
    typography: Typography,
) {
    // Modifier order matters here. The first padding acts as a margin outside the filled
    // background, and the second padding, after fillMaxWidth, insets the content inside it.
    // IntrinsicSize.Max sets the column's height to its content's maximum intrinsic height.
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 0.dp)
            .background(Color(0xFF24173E), RoundedCornerShape(20.dp))
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 30.dp)
            .height(IntrinsicSize.Max)
            .clip(RoundedCornerShape(20.dp)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // Both width and height use coachCardHeight, giving a square frame. The yellow background
        // shows wherever the image leaves the frame uncovered.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(15.dp))
                .background(levelYellow)
                .height(coachCardHeight)
                .width(coachCardHeight),
            contentAlignment = Alignment.TopStart
        ) {
            // The image is requested at the same square size as its frame, and the clip above
            // rounds its corners to 15dp.
            imageUrl.loadImageForThisUrl(
                modifier = Modifier,
                width = coachCardHeight,
                height = coachCardHeight
            )
        }
        // The explicit fontSize of 18.sp takes precedence over the size in typography.titleSmall,
        // while the style's other attributes still apply.
        Text(
            text = description,
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp),
            color = Color.White,
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
            style = typography.titleSmall
        )
    }
}

/**
 * Draws a horizontal row of the coach's series under a fixed heading.
 */
@Composable
internal fun SeriesByCoachSection(
    series: List<ActivityResponse>,
    typography: Typography,
    seriesActivityCardWidth: Dp,
    seriesActivityCardHeight: Dp,
    isPremiumUser: Boolean,
    navigateToActivity: (ActivityResponse, String) -> Unit,
) {
    // An empty list emits nothing at all, not even the heading.
    if (series.isNotEmpty()) {
        Column(
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Meditation Series",
                modifier = Modifier.padding(start = 20.dp),
                color = Color.White,
                style = typography.displaySmall
            )
            // contentPadding insets the first and last cards by 20dp while still letting cards
            // scroll to the screen edge, and cards sit 15dp apart.
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // Items are generated by index, and each SeriesByCoachItem receives the full list
                // together with its index.
                items(series.size) { index ->
                    SeriesByCoachItem(
                        series = series,
                        index = index,
                        typography = typography,
                        seriesActivityCardWidth = seriesActivityCardWidth,
                        seriesActivityCardHeight = seriesActivityCardHeight,
                        navigateToActivity = navigateToActivity,
                    )
                }
            }
        }
    }
}
