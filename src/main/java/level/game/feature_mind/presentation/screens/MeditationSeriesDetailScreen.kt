/*
 * Renders the detail page of a meditation series in Jetpack Compose: a header image, the series
 * title with a share option, a coach summary, a do-not-disturb toggle, the list of episodes and
 * the full HTML description. MeditationSeriesDetailScreen works out sizes from levelContext and
 * hands the UI state to UI, which places a LevelScaffold. SeriesDetailContent builds the
 * scaffold's lazy list, and the scaffold's bottom bar can start the next episode. Data flows only
 * downward from MeditationDetailsUiState, and user actions go back up through onEvents,
 * startMeditation or navigateToPremium. The scaffold and the coach-row scroll action share one
 * LazyListState, which UI remembers along with a coroutine scope.
 */
package level.game.feature_mind.presentation.screens

import android.widget.TextView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.android.material.textview.MaterialTextView
import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.level_core.components.*
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.coachImageBorderColor
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.seriesPageBg
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Entry point for the series page; it draws nothing while screenState.isLoading is true and the
 * full UI otherwise. Example of the sizing: on an 800dp-tall screen the header is 800 × 0.33 =
 * 264dp.
 */
@Composable
fun MeditationSeriesDetailScreen(
    downloadMap: Map<Int, DownloadProgress> = mapOf(),
    screenState: MeditationDetailsUiState,
    onEvents: (MeditationScreenEvents) -> Unit,
    startMeditation: (item: ActivityResponse) -> Unit,
    navigateToPremium: () -> Unit,
) {
    val levelContext = levelContext()
    val headerImageHeight = levelContext.screenHeight * 0.33f
    // Falls back to the compact typography when the context carries none, so the children always
    // receive a non-null Typography.
    val typography = levelContext.typography ?: levelCompactTypography
    if (screenState.isLoading) {
    } else {
        UI(
            downloadMap = downloadMap,
            state = screenState,
            onEvents = onEvents,
            headerImageHeight = headerImageHeight,
            typography = typography,
            startMeditation = startMeditation,
            bottomPadding = levelContext.bottomNavHeight.dp,
            navigateToPremium = navigateToPremium
        )
    }
}

/**
 * Lays out the scaffold around the lazy list. The coach image is 20% of the screen width and its
 * verified badge is 65% of that, so a 400dp-wide screen gives an 80dp avatar and a 52dp badge.
 */
@Composable
private fun UI(
    downloadMap: Map<Int, DownloadProgress>,
    state: MeditationDetailsUiState,
    onEvents: (MeditationScreenEvents) -> Unit,
    headerImageHeight: Dp,
    typography: Typography,
    startMeditation: (item: ActivityResponse) -> Unit,
    bottomPadding: Dp,
    navigateToPremium: () -> Unit,
) {
    val levelContext = levelContext()
    // Remembered across recompositions, so the scroll position survives them; the same instance
    // goes both to the scaffold and to ScrollToFifthItemAction.
    val listState = rememberLazyListState()
    // Scope tied to this composable and handed to the scroll action, so any coroutine launched in
    // it is cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    val coachImageSize = levelContext.screenWidth * 0.2f
    val coachVerifiedImageSize = coachImageSize * 0.65f
    LevelScaffold(
        backgroundColor = seriesPageBg,
        contentColor = contentColor,
        topBarColor = seriesPageBg,
        onBack = {},
        actions = {},
        content = {
            SeriesDetailContent(
                downloadMap = downloadMap,
                typography = typography,
                state = state,
                onEvents = onEvents,
                headerImageHeight = headerImageHeight,
                coachImageSize = coachImageSize,
                coachVerifiedImageSize = coachVerifiedImageSize,
                scrollToDetailedDescription = ScrollToFifthItemAction(
                    coroutineScope,
                    listState
                ),
                startMeditation = startMeditation,
                navigateToPremium = navigateToPremium
            )
        },
        lazyListState = listState,
        bottomPadding = 50.dp,
        bottomBar = {
            if (state.isSeriesCompleted || state.nextMeditationToBePlayedFromSeries == null) {
            } else {
                // The button appears only while the series is unfinished and a next meditation is
                // known; if isSeriesCompleted is true or nextMeditationToBePlayedFromSeries is
                // null, the bottom bar is empty. The scaffold's own modifier is kept first and
                // then extended with full width, side padding and navigation-bar insets.
                LevelButton(
                    onClick = StartNextMeditationAction(startMeditation, state),
                    modifier = it.then(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .navigationBarsPadding()
                    ),
                    text = "Start Meditation",
                    textStyle = typography.titleSmall,
                    backgroundColor = purpleIconColor,
                    border = BorderStroke(2.dp, Color.White)
                )
            }
        },
    )
}

/**
 * Adds the page's rows to the scaffold's lazy list. Six item blocks are always emitted in the same
 * order, even when seriesItem is null or seriesData is empty, so each row keeps a fixed index:
 * header 0, title 1, coach 2, DND 3, episodes 4, description 5.
 */
private fun LazyListScope.SeriesDetailContent(
    downloadMap: Map<Int, DownloadProgress>,
    typography: Typography,
    state: MeditationDetailsUiState,
    onEvents: (MeditationScreenEvents) -> Unit,
    headerImageHeight: Dp,
    coachImageSize: Dp,
    coachVerifiedImageSize: Dp,
    scrollToDetailedDescription: () -> Unit,
    startMeditation: (item: ActivityResponse) -> Unit,
    navigateToPremium: () -> Unit,
) {
    item {
        HeaderWithGradient(
            imageRes = R.drawable.series_cloud_guy,
            gradientColor = seriesPageBg,
            height = headerImageHeight
        )
    }

    item {
        // Title and options render only when seriesItem is present; otherwise this item is emitted
        // with no content.
        state.seriesItem?.let {
            Column(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Download state is passed as NotDownloaded rather than read from downloadMap. The
                // option click sends a ShareMeditation event for the series, with false as its
                // second argument.
                OptionsSection(
                    downloadProgress = DownloadProgress.NotDownloaded,
                    item = it,
                    isLiked = state.isMeditationFavorite,
                    onOptionClick = { onEvents(MeditationScreenEvents.ShareMeditation(it, false)) },
                )
                Text(
                    text = it.name ?: "",
                    style = typography.titleLarge,
                    modifier = Modifier.padding(start = 20.dp)
                )
            }
        }
    }

    item {
        state.seriesItem?.let {
            CoachDetailsSectionSeries(
                state = state,
                coachImageSize = coachImageSize,
                coachVerifiedImageSize = coachVerifiedImageSize,
                typography = typography,
                scrollToDetailedDescription = scrollToDetailedDescription
            )
        }
    }

    item {
        val context = levelContext()
        val pContext = LocalContext.current
        // The DND toggle is hidden when the series has no episodes. The handler receives both
        // levelContext and the Android Context, which are read inside the item so they come from
        // the current composition.
        if (state.seriesData.isNotEmpty()) {
            DndSectionSeries(
                onToggle = DndModeToggledHandler(
                    onEvents,
                    context,
                    pContext
                ),
                completedSeries = state.completedSeries,
                isDndModeOn = state.isDndModeOn,
                typography = typography
            )
        }
    }

    item {
        // Episodes are drawn in a plain Column inside one lazy item, so all of them are composed
        // together rather than one by one as they scroll into view.
        SeriesItemsSection(
            downloadMap = downloadMap,
            onItemClicked = startMeditation,
            seriesData = state.seriesData,
            typography = typography,
            onEvents = onEvents,
            navigateToPremium = navigateToPremium
        )
    }

    item {
        // A missing description becomes an empty string, which leaves an empty text view under the
        // heading.
        ExtendedDescription(htmlDescription = state.seriesItem?.description ?: "")
    }
}

/**
 * Shows the coach avatar, the coach name and a two-line preview of the series description; tapping
 * anywhere on the row calls scrollToDetailedDescription. It renders nothing when seriesItem is
 * null.
 */
@Composable
private fun CoachDetailsSectionSeries(
    state: MeditationDetailsUiState,
    coachImageSize: Dp,
    coachVerifiedImageSize: Dp,
    typography: Typography,
    scrollToDetailedDescription: () -> Unit,
) {
    state.seriesItem?.let {
        // Compact mode separates block elements with single line breaks instead of blank lines.
        val sHtml = HtmlCompat.fromHtml(
            it.description ?: "",
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .clickable(
                    onClick = { scrollToDetailedDescription() }
                ),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The box sizes itself to the avatar. The badge is aligned to the box's bottom-end
            // corner and then shifted 13dp to the right, so it overhangs the circle's edge. With
            // no thumbnail URL, only the badge is drawn.
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // thumbnail image
                it.coachThumbnail?.let { url ->
                    url.loadImageForThisUrl(
                        modifier = Modifier
                            .clip(CircleShape)
                            .border(
                                width = 4.dp,
                                color = coachImageBorderColor,
                                shape = CircleShape
                            ),
                        height = coachImageSize,
                        width = coachImageSize
                    )
                }

                // verified icon
                Image(
                    painter = painterResource(id = R.drawable.ic_coach_verified),
                    contentDescription = "coach_verified_icon",
                    modifier = Modifier
                        .offset(x = 13.dp)
                        .size(coachVerifiedImageSize)
                        .align(Alignment.BottomEnd)
                )

            }

            // Takes 87% of the width left after the avatar. The arrow icon is weighted, so it is
            // measured last and fills whatever width remains.
            Column(
                modifier = Modifier.fillMaxWidth(0.87f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = it.coachName ?: "",
                    style = typography.titleSmall
                )

                // A MaterialTextView with maxLines limits the preview to two lines. The string
                // template turns the Spanned into plain text, so the view shows the description's
                // characters without span styling, with three dots appended even when the text is
                // short. update runs again on each recomposition.
                AndroidView(
                    factory = { context -> MaterialTextView(context) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    update = { textView ->
                        textView.text = "$sHtml..."
                        textView.maxLines = 2
                        textView.setTextColor(contentColor.toArgb())
                    }
                )
            }

            // The arrow only marks the row as tappable; the click itself is handled by the
            // enclosing Row.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = "expand_description",
                modifier = Modifier.weight(1f),
                tint = Color.Gray
            )
        }
    }
}

/**
 * Lists every episode of the series in order. Each row's action sends StartDownloadFromSeries
 * carrying the Android context, a DownloadAvailabilityHandler bound to that activity, and the
 * value the row passes to onAct. A tap on the row itself goes straight to onItemClicked, which is
 * startMeditation.
 */
@Composable
private fun SeriesItemsSection(
    downloadMap: Map<Int, DownloadProgress>,
    onItemClicked: (item: ActivityResponse) -> Unit,
    seriesData: List<ActivityResponse>,
    typography: Typography,
    onEvents: (MeditationScreenEvents) -> Unit,
    navigateToPremium: () -> Unit
) {
    val context = LocalContext.current
    val levelContext = levelContext()
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("item_downloading.json")
    )
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever,
    )

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The DownloadAvailabilityHandler is created inside the onAct lambda, so each invocation
        // builds a fresh handler bound to that row's activity.
        seriesData.forEach { activity ->
            SeriesActivityItem(
                title = activity.name ?: "",
                actResp = activity,
                onAct = {
                    onEvents.invoke(
                        MeditationScreenEvents.StartDownloadFromSeries(
                            context = context,
                            downloadAvailabilityCallback = DownloadAvailabilityHandler(
                                context = context,
                                levelContext = levelContext,
                                onEvents = onEvents,
                                activity = activity,
                                navigateToPremium = navigateToPremium
                            ),
                            it,
                        )
                    )
                },
                downloadMap = downloadMap,
                onItemClicked = { onItemClicked(it) },
                typography = typography
            )
        }
    }
}

/**
 * Shows a fixed heading with the full description rendered from HTML. The input is trimmed before
 * parsing, so whitespace around the source is dropped first.
 */
@Composable
fun ExtendedDescription(htmlDescription: String) {
    val sHtml = HtmlCompat.fromHtml(
        htmlDescription.trim(),
        HtmlCompat.FROM_HTML_MODE_COMPACT
    )

    Box(
        modifier = Modifier.padding(horizontal = 20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The heading uses levelCompactTypography directly rather than the typography chosen
            // from levelContext.
            Text(
                text = "About Meditation",
                style = levelCompactTypography.titleMedium,
                color = contentColor
            )
            SpacerHeight10()
            // Unlike the coach preview, this view receives the Spanned unchanged, so bold, links
            // and other spans survive, and no line limit is set. update resets the text on every
            // recomposition.
            AndroidView(
                factory = { context -> TextView(context) },
                modifier = Modifier,
                update = { textView ->
                    textView.text = sHtml
                    textView.setTextColor(contentColor.toArgb())
                }
            )
        }
    }
}
