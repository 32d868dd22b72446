/*
 * Builds the audio player screen for a meditation series as one lazy column: a banner player with
 * a seek bar and controls, a description, a card list of the series' days and an optional coach
 * section. MeditationPlayerSeriesScreen owns the list state and coroutine scope, reacts to changes
 * in the item list, the play state and the end flag, and passes the rest of its parameters down to
 * helper content functions. AudioPlayer draws the banner, the back icon, the seek bar, the time
 * labels and Controls. SeriesItemsSection draws one PlayerSeriesCard per item and turns a card tap
 * into a SelectedAudioChange event for that item's index. Back navigation works the same way in
 * the system back handler and the on-screen back icon: when shouldScroll is off, playback is
 * paused and the skip dialog is shown.
 */
package level.game.feature_media_player.audio.presentation

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.AudioPlayerDndSection
import level.game.level_core.components.PlayerScreenDetails
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.TrackSlider
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getThumbnailHeight
import level.game.level_core.extensions.LoadInsideImageForUrlOrDefaultImage
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleTitleColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Stateless screen: every value it shows and every action it takes comes in through its
 * parameters, and the callbacks report user actions back to the caller. The only state it keeps
 * itself is the lazy list position and a coroutine scope that lives as long as the composition.
 */
@Composable
fun MeditationPlayerSeriesScreen(
    favorites: Map<Int, Boolean>,
    eventHelper: EventHelper,
    shouldScroll: Boolean,
    currentPlayingActivity: ActivityResponse?,
    hasEnded: Boolean,
    state: AudioPlayerStates,
    onEvent: (UIEvents) -> Unit,
    skipMeditation: () -> Unit,
    onAudioEnded: () -> Unit,
    bannerUrl: String,
    seriesItems: List<ActivityResponse>,
    onSeriesItemPlayed: (ActivityResponse) -> Unit,
    downloadMap: Map<Int, DownloadProgress>,
    onDownloadClicked: (ActivityResponse) -> Unit,
    onDelete: (ActivityResponse) -> Unit,
    onFavorite: (ActivityResponse, Boolean) -> Unit,
    isFavorite: Boolean,
    coachName: String,
    coachThumbnail: String,
    onDndToggled: (Boolean) -> Unit,
    isDndOn: Boolean,
    onShare: (ActivityResponse, Boolean) -> Unit,
    seriesDetails: ActivityResponse?,
    isLoading: Boolean,
    onScrollStart: (ActivityResponse) -> Unit,
    checkFavourite: (activity: ActivityResponse?) -> Unit
) {

    val levelContext = levelContext()
    val coroutineScope = rememberCoroutineScope()

    // The thumbnail height sizes the banner and is also used as the offset when scrolling to the
    // playing series item, so the two stay in proportion on every screen height.
    val thumbnailHeight = getThumbnailHeight(levelContext.screenHeight)
    val cardHeight = levelContext.screenHeight.getHeightFor(ActivityCardType.RECTANGLE_CARD)
    val screenWidth = levelContext.screenWidth
    // Falls back to the compact typography when the context gives none.
    val typography = levelContext.typography ?: levelCompactTypography

    val listState = rememberLazyListState()

    // Keyed on the item list, so this runs when the screen first appears and again each time a
    // different list arrives. With an empty list, or with shouldScroll off, it does nothing.
    LaunchedEffect(seriesItems) {
        if (shouldScroll && seriesItems.isNotEmpty()) {
            // The scroll is started in the remembered scope rather than in the effect's own scope,
            // so it is not cancelled when the effect restarts for a newer list.
            coroutineScope.launch {
                scrollToSeriesPlaying(listState, thumbnailHeight)
            }
        }
    }

    // Runs on every change of isPlaying but reports only the switch to playing. If no activity is
    // playing, a default-constructed ActivityResponse is passed, so onScrollStart never gets null.
    LaunchedEffect(state.isPlaying) {
        if (shouldScroll && state.isPlaying) {
            onScrollStart(currentPlayingActivity ?: ActivityResponse())
        }
    }

    // Keyed on hasEnded, so onAudioEnded fires once per change to true, not on every recomposition
    // while the flag stays true.
    LaunchedEffect(hasEnded) {
        if (hasEnded)
            onAudioEnded()
    }

    // This mirrors the back icon in AudioPlayer; keep the two in step. When shouldScroll is off,
    // playback is paused before the dialog opens. The first dialog callback sends PlayPause again
    // only if playback was paused here, toggling it back.
    BackHandler {
        // With shouldScroll on, back skips right away with no dialog and no pause.
        if (shouldScroll) skipMeditation()
        else {
            // Read once when back is pressed, so the dialog's resume callback, which runs later,
            // acts on that moment's play state.
            val wasPlaying = state.isPlaying
            if (wasPlaying) {
                onEvent(UIEvents.PlayPause)
            }
            levelContext.toggleSkippingMeditationDialog(
                {
                    if (wasPlaying) onEvent(UIEvents.PlayPause)
                },
                skipMeditation,
                true
            )
        }
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(darkBackground)
    ) {
        // While loading, the loader takes the place of the whole list, so none of the items below
        // are composed.
        if (isLoading) ApiLoader()
        else LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(darkBackground)
                .navigationBarsPadding(),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // Each content helper returns a function, and that function is called here with the
            // item's scope as its argument.
            item {
                ActivityItemContent(
                    currentPlayingActivity,
                    thumbnailHeight,
                    hasEnded,
                    state,
                    onEvent,
                    skipMeditation,
                    bannerUrl,
                    coachName,
                    typography,
                    isFavorite,
                    isDndOn,
                    onDndToggled,
                    shouldScroll,
                    coachThumbnail,
                    onFavorite,
                    onShare
                )(this)
            }

            item {
                ActivityDescriptionItemContent(currentPlayingActivity, typography)(this)
            }

            // listState and coroutineScope are passed down so the series section can scroll this
            // same list.
            item {
                SeriesItemContent(
                    eventHelper,
                    favorites,
                    state,
                    seriesItems,
                    screenWidth,
                    cardHeight,
                    typography,
                    downloadMap,
                    currentPlayingActivity,
                    onEvent,
                    onDownloadClicked,
                    onDelete,
                    onFavorite,
                    onShare,
                    checkFavourite,
                    coroutineScope,
                    onSeriesItemPlayed,
                    listState
                )(this)
            }

            // The coach item is added only when there is a usable coach name and the playing
            // activity has a non-empty description. A coachName of "0" is treated the same as an
            // empty one.
            if (coachName != "0" && coachName.isNotEmpty()) {
                val coachDescription: String? =
                    currentPlayingActivity?.coachDescription
                if (!coachDescription.isNullOrEmpty()) {
                    item {
                        SeriesCoachContent(
                            coachThumbnail,
                            currentPlayingActivity,
                            coachName,
                            typography
                        )(this)
                    }
                }
            }
        }
    }
}

/**
 * Draws the player part of the screen: a banner with a buffering spinner and a back icon, then the
 * details row, the seek bar, the elapsed and remaining times, and the control row. Playback
 * changes go out through onEvent, and backward seeks go out through onProgress.
 */
@Composable
internal fun AudioPlayer(
    modifier: Modifier = Modifier,
    thumbnailHeight: Dp,
    hasEnded: Boolean,
    states: AudioPlayerStates,
    onEvent: (UIEvents) -> Unit,
    skipMeditation: () -> Unit,
    onAudioEnded: () -> Unit,
    bannerUrl: String,
    activityName: String,
    coachName: String,
    typography: Typography,
    onProgress: (Float) -> Unit,
    onFavorite: () -> Unit,
    isFavorite: Boolean,
    isDndOn: Boolean,
    onDndModeToggled: (Boolean) -> Unit,
    onShare: () -> Unit,
    shouldScroll: Boolean,
    onBack: () -> Unit,
    coachThumbnail: String
) {

    // Kept with rememberSaveable, so the forward-seek hint appears only once per screen and is not
    // shown again after a configuration change.
    var initialFowardActionDone by rememberSaveable { mutableStateOf(false) }
    val context = LocalContext.current

    val levelContext = levelContext()

    Column(
        modifier = modifier.fillMaxSize()
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(thumbnailHeight)
        ) {
            LoadInsideImageForUrlOrDefaultImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics {}
                    .fillMaxHeight()
                    .clip(shape = RoundedCornerShape(bottomEnd = 20.dp, bottomStart = 20.dp)),
                imageUrl = bannerUrl,
                activityType = 2
            )

            // The spinner is drawn over the centre of the banner only while the player reports
            // buffering.
            if (states.isBuffering) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(70.dp),
                    color = Color.White
                )
            }


            // Uses the same pause-then-dialog sequence as the screen's BackHandler. One
            // difference: with shouldScroll on, this icon calls onBack, while the BackHandler
            // calls skipMeditation.
            Icon(
                painter = painterResource(id = R.drawable.back_btn_toolbar),
                contentDescription = "navigate_back",
                modifier = Modifier
                    .padding(start = 20.dp, top = 20.dp)
                    .statusBarsPadding()
                    .size(23.dp)
                    .bounceClick {
                        if (shouldScroll) onBack()
                        else {
                            // Captured before the pause event is sent, so the resume callback
                            // knows whether it needs to restart playback.
                            val wasPlaying = states.isPlaying
                            if (wasPlaying) {
                                onEvent(UIEvents.PlayPause)
                            }
                            levelContext.toggleSkippingMeditationDialog(
                                {
                                    if (wasPlaying) onEvent(UIEvents.PlayPause)
                                },
                                skipMeditation,
                                true
                            )
                        }
                    },
                tint = Color.White
            )
        }


        SpacerHeight20()
        PlayerScreenDetails(
            activityName,
            coachName,
            Color.White,
            typography,
            onShare,
            {},
            onFavorite,
            isFavorite,
            false,
            coachThumbnail
        )
        // The slider value comes from states.progress, and the slider never moves itself: any
        // change has to come back through a new states value.
        TrackSlider(
            value = states.progress,
            duration = states.duration,
            onValueChange = { position: Float ->
                // Seeking forward is not allowed; a hint is shown once instead
                if (position > states.progress) {
                    // Example: with progress at 0.4, a drag to 0.6 is ignored and shows the toast
                    // the first time only. A drag to 0.2 reaches onProgress(0.2). A position equal
                    // to the current progress also goes to onProgress.
                    if (!initialFowardActionDone) {
                        Toast.makeText(
                            context,
                            context.getString(
                                R.string.activity_scroll_message
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                        initialFowardActionDone = true
                    }
                } else
                    onProgress(position)
            },
            onValueChangeFinished = {
            },
            false
        )
        // Progress Numbers
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = states.progressString,
                color = Color.White,
                style = typography.bodySmall
            )
            // The remaining time is shown with a leading minus sign, so it counts down next to the
            // elapsed time.
            Text(
                text = "-${states.remainingProgress}",
                color = Color.White,
                style = typography.bodySmall
            )
        }
        // isSeries is false here, so the 10-second replay and forward icons are the ones drawn,
        // and both send seek events.
        Controls(
            isSeries = false,
            states = states,
            onEvent = onEvent,
            controlSectionColor = Color.White,
            isDndOn = isDndOn,
            onDndToggled = onDndModeToggled,
            typography = typography
        )
    }
}

/**
 * Draws the control row: a centred group of back, play/pause and forward buttons, with the
 * do-not-disturb section pinned to the end of the same box. isSeries only picks which icons and
 * actions the outer buttons use.
 */
@Composable
private fun Controls(
    isSeries: Boolean,
    modifier: Modifier = Modifier,
    states: AudioPlayerStates,
    onEvent: (UIEvents) -> Unit,
    controlSectionColor: Color,
    isDndOn: Boolean,
    onDndToggled: (Boolean) -> Unit,
    typography: Typography
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Transparent),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The button row and the do-not-disturb section share this box, so they are placed by
        // alignment inside it rather than laid out one after the other.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .align(Alignment.Center),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                if (isSeries)
                    IconButton(onClick = {}) {
                        Icon(
                            painter = painterResource(id = R.drawable.level_player_next_button),
                            contentDescription = "previous_button",
                            modifier = Modifier
                                .size(
                                    LevelPlayerPreviousNextButtonSize
                                ),
                            tint = controlSectionColor
                        )
                    }
                else IconButton(onClick = {
                    onEvent(UIEvents.SeekBackward)
                }) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_baseline_replay_10_24),
                        contentDescription = "previous_button",
                        modifier = Modifier
                            .size(
                                LevelPlayer10ForwardBackwardButtonSize
                            ),
                        tint = controlSectionColor
                    )
                }

                // The same PlayPause event is sent in both states. Only the icon changes, and it
                // follows states.isPlaying.
                IconButton(onClick = {
                    onEvent(UIEvents.PlayPause)
                }) {
                    if (states.isPlaying) Icon(
                        painter = painterResource(id = R.drawable.ic_music_pause),
                        contentDescription = "pause_button",
                        modifier = Modifier
                            .size(
                                LevelPlayerPlayPauseButtonSize
                            ),
                        tint = controlSectionColor
                    )
                    else Icon(
                        painter = painterResource(id = R.drawable.ic_music_play),
                        contentDescription = "play_button",
                        modifier = Modifier
                            .size(
                                LevelPlayerPlayPauseButtonSize
                            )
                            .testTag("play"),
                        tint = controlSectionColor
                    )
                }
                // In both branches the forward button sends SeekForward; the branches differ only
                // in icon and size.
                if (isSeries)
                    IconButton(onClick = {
                        onEvent(UIEvents.SeekForward)
                    }) {
                        Icon(
                            painter = painterResource(id = R.drawable.level_player_next_button),
                            contentDescription = "previous_button",
                            modifier = Modifier
                                .size(
                                    LevelPlayerPreviousNextButtonSize
                                ),
                            tint = controlSectionColor
                        )
                    }
                else IconButton(onClick = {
                    onEvent(UIEvents.SeekForward)
                }) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_baseline_forward_10_24),
                        contentDescription = "previous_button",
                        modifier = Modifier
                            .size(
                                LevelPlayer10ForwardBackwardButtonSize
                            ),
                        tint = controlSectionColor
                    )
                }
            }
            // Sits at the right edge of the box, on top of the same area as the centred buttons.
            AudioPlayerDndSection(
                modifier = Modifier
                    .align(Alignment.CenterEnd),
                isDndOn = isDndOn,
                onDndToggled = onDndToggled,
                typography = typography
            )
        }
    }
}

/**
 * Draws every series item inside one rounded card. It is a plain Column rather than a lazy list,
 * so all cards are composed at once, and the section fits inside a single item of the screen's
 * lazy list.
 */
@Composable
fun SeriesItemsSection(
    eventHelper: EventHelper,
    favorites: Map<Int, Boolean>,
    playState: Boolean,
    items: List<ActivityResponse>,
    onActivityClicked: (activity: ActivityResponse) -> Unit,
    cardWidth: Dp,
    cardHeight: Dp,
    typography: Typography,
    downloadMap: Map<Int, DownloadProgress>,
    currentPlayingActivity: ActivityResponse?,
    onEvent: (UIEvents) -> Unit,
    onDownloadClicked: (ActivityResponse) -> Unit,
    onDelete: (ActivityResponse) -> Unit,
    onFavoriteClicked: (ActivityResponse) -> Unit,
    onShareClicked: (ActivityResponse, Boolean) -> Unit,
    checkFavourite: (ActivityResponse?) -> Unit
) {
    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .background(
                color = activityCardBackgroundColor,
                shape = RoundedCornerShape(20.dp)
            )
            .clip(RoundedCornerShape(20.dp))
    )
    {
        Column(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // Missing entries have defaults: an id not found in favorites counts as not favourite,
            // and an id not found in downloadMap counts as NotDownloaded.
            items.forEachIndexed { index, activity ->
                val isFavorite = favorites[activity.id] ?: false
                // The label comes from the item's position in the list, not from its data. The
                // first item, at index 0, becomes "Day 1".
                val day = "Day ${index + 1}"
                val downloadProgress = downloadMap[activity.id] ?: DownloadProgress.NotDownloaded
                // Uses ActivityResponse equality, so whether a card is marked as playing depends
                // on how that type defines ==. With a null current activity, no card is marked.
                val isPlaying = activity == currentPlayingActivity
                PlayerSeriesCard(
                    eventHelper = eventHelper,
                    isFavorite = isFavorite,
                    cardWidth = cardWidth,
                    cardHeight = cardHeight,
                    activity = activity,
                    onActivityClicked = {
                        if (!isPlaying) onEvent(
                            UIEvents.SelectedAudioChange(
                                index
                            )
                        )
                        onActivityClicked(activity)
                    },
                    typeColor = purpleTitleColor,
                    typography = typography,
                    type = day,
                    downloadProgress = downloadProgress,
                    isPlaying = isPlaying,
                    onDownloadClicked = onDownloadClicked,
                    onDelete = onDelete,
                    onFavouritesClicked = onFavoriteClicked,
                    onShareClicked = { onShareClicked(it, false) },
                    playState = playState,
                    checkFavourite = { checkFavourite(activity) }
                )
            }
        }
    }
}
