/*
 * Renders the activity history screen in Jetpack Compose: a header with the selected day, a
 * scrolling list of that day's activities as rectangle cards, and a calendar overlay for picking
 * another day. HistoryScreen keeps no screen data of its own. It reads HistoryScreenState and the
 * download and favourite maps, and sends each user action back through the callbacks it is given,
 * so the caller owns selection, favourites, downloads and deletion. HistoryScreen wraps the
 * scaffold and hands everything to UI, whose only local state is whether the calendar is open.
 * Picking a day in CalendarDialog calls onDaySelected and closes the overlay, while changing month
 * calls onMonthToggled with the month number, year and selected dates.
 */
package level.game.feature_history.presentation

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.components.RectangleActivityCard
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.components.CalenderDateSpanner
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Stateless entry point: every value it shows comes from its parameters, and the only change it
 * makes before forwarding a callback is to bind deleteActivity to the current Context, so UI's
 * cards can delete with just the activity.
 */
@Composable
fun HistoryScreen(
    eventHelper: EventHelper,
    onBack: () -> Unit,
    uiState: HistoryScreenState,
    onMonthToggled: (Int,Int,Set<LocalDate>) -> Unit,
    onDaySelected: (LocalDate) -> Unit,
    onActivityClicked: (ActivityResponse) -> Unit,
    startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    downloadMap: Map<Int, DownloadProgress>,
    deleteActivity: (Context, ActivityResponse) -> Unit,
    onFavouriteToggled: (ActivityResponse) -> Unit,
    onShareActivity: (Context, ActivityResponse) -> Unit,
    favouriteMap: Map<Int, Boolean>,
    checkFavorite: (ActivityResponse) -> Unit,
    navigateToPremium: () -> Unit,
) {

    // levelContext supplies the screen size and typography used below, and UI also uses it to open
    // the delete dialog.
    val localised = levelContext()

    val context = LocalContext.current


    // Card size is derived once from the screen dimensions through getWidthFor and getHeightFor
    // for the rectangle card type, and the same size is passed to every card in the list.
    val cardWidth = localised.screenWidth.getWidthFor(ActivityCardType.RECTANGLE_CARD)
    val cardHeight = localised.screenHeight.getHeightFor(ActivityCardType.RECTANGLE_CARD)
    // Falls back to levelCompactTypography when levelContext provides no typography; the content
    // below applies the same fallback again.
    val typography = localised.typography?:levelCompactTypography

    // Uses the scaffold variant without a fade, with a dark top bar and a fixed white "Activity
    // History" title.
    LevelScaffoldWithoutFade (
        topBarColor = darkBackground,
        title = {
            Text(
                text = "Activity History",
                color =  Color.White,
                style = typography.titleMedium
            )
        },
        contentColor = Color.White,
        backgroundColor = darkBackground,
        onBack = onBack,
        content = { padding ->
            // Below the scaffold's top bar, so the date and the calendar button take their taps.
            Box(Modifier.padding(padding)) { UI(
                eventHelper,
                uiState,
                localised.typography ?: levelCompactTypography,
                onMonthToggled,
                cardWidth,
                cardHeight,
                onDaySelected,
                onActivityClicked,
                startDownload,
                downloadMap,
                { deleteActivity(context, it) },
                onFavouriteToggled,
                onShareActivity,
                favouriteMap,
                checkFavorite,
                navigateToPremium
            ) }
        },
    )
}

/**
 * Lays out the header, the activity list or empty state, and the calendar overlay, and turns card
 * actions into calls on the hoisted callbacks.
 */
@Composable
private fun UI(
    helper: EventHelper,
    state: HistoryScreenState,
    typography: Typography,
    onMonthToggled: (Int,Int,Set<LocalDate>) -> Unit,
    cardWidth: Dp,
    cardHeight: Dp,
    onDaySelected: (LocalDate) -> Unit,
    onActivityClicked: (ActivityResponse) -> Unit,
    startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    downloadMap: Map<Int, DownloadProgress>,
    deleteActivity: (ActivityResponse) -> Unit,
    onFavouriteToggled: (ActivityResponse) -> Unit,
    onShareActivity: (Context, ActivityResponse) -> Unit,
    favouriteMap: Map<Int, Boolean>,
    checkFavorite: (ActivityResponse) -> Unit,
    navigateToPremium: () -> Unit,
) {
    // Calendar visibility is kept with remember rather than in HistoryScreenState, so the caller
    // never sees it, and it resets whenever UI leaves and re-enters composition.
    val isCalendarVisible = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val localised = levelContext()
    // Keyed on selectedDate, so the formatter runs again only when the selected day changes; the
    // pattern gives a two-digit day, a short month name in the default locale and a four-digit
    // year, so the fifth day shows as "05".
    val parsedDate by remember(state.selectedDate) {
        derivedStateOf {
            state.selectedDate.format(
                DateTimeFormatter.ofPattern(
                    "dd MMM yyyy",
                    Locale.getDefault()
                )
            )
        }
    }
    // Stacks the main column and the calendar overlay, so the overlay, which is declared later,
    // draws on top of the list.
    Box(
        modifier = Modifier.background(
            darkBackground
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(darkBackground)
                .navigationBarsPadding()
                .padding(bottom = 20.dp),
            horizontalAlignment = Alignment.Start
        )
        {
            // Header row: SpaceBetween pushes the date to the left edge and the calendar button to
            // the right.
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    parsedDate,
                    color = Color.White,
                    style = typography.headlineSmall
                )
                // The circular background is painted before clip, and the icon inside gets the
                // 12dp padding, which sets the size of the tappable circle.
                Box(
                    modifier = Modifier
                        .background(
                            activityCardBackgroundColor,
                            shape = CircleShape
                        ).clip(CircleShape)
                )
                {
                    Icon(
                        painter = painterResource(R.drawable.activity_history_calendar),
                        contentDescription = "calendar",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .bounceClick {
                                // One button both opens and closes the calendar; the analytics
                                // event is sent only when the toggle opens it, not when it closes
                                // it.
                                isCalendarVisible.value =
                                    !isCalendarVisible.value
                                if (isCalendarVisible.value) helper.buttonClickedEvent("Calendar","My History")
                            }
                            .padding(all = 12.dp)
                            .size(24.dp),
                        tint = purpleIconColor
                    )
                }


            }
            SpacerHeight20()
            // Only this inner column scrolls, so the date header stays fixed while cards scroll,
            // with 15dp between cards.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalAlignment = Alignment.Start
            ) {
                if (state.currentDisplayedItems.isNotEmpty()) {
                    // Cards appear in list order. An item with a null category is skipped, so
                    // fewer cards than list entries can appear even when the list is not empty.
                    repeat(state.currentDisplayedItems.size) {
                        state.currentDisplayedItems[it].let { activity ->
                            // Activities without a category are not shown
                            activity.category?.run {
                                // A missing map entry counts as not favourite, the same as an
                                // explicit false.
                                val isLike = favouriteMap[activity.id] == true

                                // The download callback wraps startDownload: it builds a
                                // DownloadStatusHandler from the context, navigateToPremium and
                                // startDownload itself, and passes it as the availability
                                // callback. The download control is hidden only when activityType
                                // equals 4, and a missing downloadMap entry shows as
                                // NotDownloaded.
                                RectangleActivityCard(
                                    cardWidth = cardWidth,
                                    cardHeight = cardHeight,
                                    typography = typography,
                                    activity = activity,
                                    onActivityClicked = onActivityClicked,
                                    category = activity.getFormattedCategoryStringForThisActivity(),
                                    eventHelper = helper,
                                    imFrom = "My History",
                                    subSection = "",
                                    onDownloadClicked = { act ->
                                        startDownload(context, DownloadStatusHandler(localised, context, navigateToPremium, startDownload, act), act)
                                    },
                                    downloadProgress = downloadMap[activity.id] ?: DownloadProgress.NotDownloaded,
                                    onDelete = {
                                        localised.toggleActivityDeleteDialog (true,{
                                            // deleteActivity is not called directly; it is handed
                                            // to toggleActivityDeleteDialog together with true, so
                                            // it runs only if that call invokes the callback. It
                                            // already carries the Context bound in HistoryScreen.
                                            deleteActivity(it)
                                        })
                                    },
                                    onFavouritesClicked = {
                                        if (favouriteMap[it.id] == true) {
                                            // The toast reads favouriteMap before
                                            // onFavouriteToggled runs, so its wording describes
                                            // the change about to happen. For example, a
                                            // favourited item in the "Sleep Stories" category
                                            // shows "Sleep Story removed from Favourites".
                                            val category = it.getFormattedCategoryStringForThisActivity()
                                            Toast.makeText(
                                                context,
                                                "${
                                                    if (category == "Sleep Stories") "Sleep Story" else category
                                                } removed from Favourites",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        } else {
                                            // This branch covers both a false entry and a missing
                                            // one. Any category other than "Sleep Stories" appears
                                            // unchanged in the message, e.g. "Meditation added to
                                            // Favourites".
                                            val category = it.getFormattedCategoryStringForThisActivity()
                                            Toast.makeText(
                                                context,
                                                "${
                                                    if (category == "Sleep Stories") "Sleep Story" else category
                                                } added to Favourites",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }

                                        onFavouriteToggled(it)
                                    },
                                    onShareClicked = {
                                        onShareActivity(
                                            context,
                                            it
                                        )
                                    },
                                    isFavorite = isLike,
                                    showDownload = activity.activityType != 4,
                                    checkFavourite = {
                                        checkFavorite(activity)
                                    })
                            }
                        }
                    }
                } else {
                    // Shown only when the list itself is empty; a non-empty list whose items all
                    // lack a category shows neither cards nor this message.
                    Box(
                        modifier = Modifier
                            .fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            modifier = Modifier
                                .align(Alignment.Center),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The 60dp spacer places the empty message below the top of the scroll
                            // area rather than at its edge.
                            SpacerHeight60()
                            EmptyHistoryComposable(Modifier, typography = typography)
                        }
                    }
                }
            }
        }

            // The wrapper clickable has no indication and does nothing, so a tap that reaches it
            // shows no ripple and has no effect.
            val eventSource = remember { MutableInteractionSource() }
            // Fades the calendar in and out. While hidden, no calendar is composed at all.
            AnimatedVisibility(
                visible = isCalendarVisible.value,
                modifier = Modifier
                    .clickable(
                        interactionSource = eventSource,
                        indication = null,
                        onClick = {}
                    ),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Tapping outside the calendar only hides it, while picking a day first reports
                // the date and then hides it. The month and the marked dates come from
                // HistoryScreenState, so the calendar shows what the caller last set.
                CalendarDialog(
                    dismissDialog = {
                        isCalendarVisible.value = false
                    },
                    screenWidth = localised.screenWidth,
                    selectedDates = state.calendarSelectedDates,
                    month = state.selectedCalendarMonth,
                    onMonthToggled = onMonthToggled,
                    onDaySelected = {
                        onDaySelected(it)
                        isCalendarVisible.value = false
                    },
                    state.freezeDates
                )
            }


    }
}


/**
 * Full-screen dimmed overlay holding the calendar. freezeDates is passed straight to
 * CalenderDateSpanner without being read here.
 */
@Composable
private fun CalendarDialog(
    dismissDialog: () -> Unit,
    screenWidth: Dp,
    selectedDates: Set<LocalDate>,
    month: YearMonth,
    onMonthToggled: (Int,Int,Set<LocalDate>) -> Unit,
    onDaySelected: (LocalDate) -> Unit,
    freezeDates: List<String>,
) {
    // The 70 percent alpha background lets the list show through, and the clickable on this whole
    // area dismisses the overlay.
    Box(
        modifier = Modifier
            .background(darkBackground.copy(alpha = .7f))
            .clickable(onClick = { dismissDialog() })
            .fillMaxSize()
            .padding(all = 20.dp)
    ) {
        // The calendar is fixed at 400dp high and told its width is the screen width minus 20dp.
        // Its month callback passes a YearMonth, which is split into month number first, then
        // year: a March month is sent as 3, then the year, then the dates.
        CalenderDateSpanner(
            freezeDates,
            Modifier
                .clip(RoundedCornerShape(20.dp))
                .align(Alignment.Center)
                .fillMaxWidth()
                .height(400.dp),
            screenWidth - 20.dp,
            month,
            selectedDates,
            onMonthToggled = { month, dates ->
                onMonthToggled(month.monthValue, month.year, dates)
            },
            onDaySelected = onDaySelected
        )
    }
}

/** Shown when the selected day has no completed activity. */
@Composable
private fun EmptyHistoryComposable(modifier: Modifier, typography: Typography) {
    // The caller's modifier is extended with fillMaxWidth so the message is centred horizontally
    // across the width it is given.
    Column(modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = "No activities on this day", color = Color.White, style = typography.titleSmall)
    }
}
