/*
 * Shows the sleep player and keeps a bound MediaPlayerService instance in state for as long as the
 * screen is in composition, so the timer code can reach it. While sleepItem is null, only a loader
 * is drawn. Once the item arrives, isTimerScreenVisible decides between the timer list and the
 * player list. The nested AudioPlayer wraps the shared player controls and adds a row for the
 * timer and download plus the description. clearSleepTimer and skipSleepAction build the lambdas
 * handed to the timer for when it ends.
 */
package level.game.feature_media_player.audio.presentation

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import level.game.feature_media_player.audio.data.MediaPlayerService
import level.game.level_core.components.ApiLoader
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.AudioStoppageTime
import level.game.level_core.extensions.getThumbnailHeight
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.utils.stopMeditationService
import unnamed.levelContext

/**
 * The sleep player: the first commit's SleepPlayerScreenItem over the bound MediaPlayerService
 * (which runs the sleep timer), or the timer choices while the timer screen is open.
 */
@Composable
fun SleepPlayerScreen(
    eventHelper: EventHelper,
    sleepItem: ActivityResponse?,
    isEnded: Boolean,
    audioState: AudioPlayerStates,
    audioActions: (UIEvents) -> Unit,
    onBackClick: () -> Unit,
    coverImage: String,
    onWishlistClick: () -> Unit,
    isWishListed: Boolean,
    onSleepFavClick: () -> Unit,
    onDownloadClick: () -> Unit,
    singleSleepDownloadState: DownloadProgress,
    onTimerSet: (AudioStoppageTime?) -> Unit,
    sleepTimerState: String,
    onUrlShared: () -> Unit,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    val levelContext = levelContext()
    val typography = levelContext.typography ?: levelCompactTypography
    // Null until onServiceConnected runs, and null again after a disconnect, so anything given
    // service.value must cope with null.
    val service = remember { mutableStateOf<MediaPlayerService?>(null) }
    // Passed on as the MutableState itself, so TimerSelectionHandler and SleepPlayerScreenItem can
    // switch between the timer list and the player.
    val isTimerScreenVisible = remember { mutableStateOf(false) }
    // The cast lets the painter be handed on as an AsyncImagePainter; its image request is keyed
    // on coverImage.
    val painterState = rememberAsyncImagePainter(coverImage) as AsyncImagePainter
    // The sleep is over (ended, or the timer stopped it): onWishlistClick leaves the player.
    val skipSleep: (Boolean) -> Unit = { if (it) onWishlistClick() }
    // Keyed on Unit, so the bind happens once each time the screen enters composition, and the
    // unbind in onDispose runs when it leaves.
    DisposableEffect(Unit) {
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                // A binder of any other type gives null instead of throwing a cast failure.
                service.value = (binder as? MediaPlayerService.LocalMediaBinder)?.getService()
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                service.value = null
            }
        }
        // BIND_AUTO_CREATE starts the service if it is not running yet, so the connection callback
        // can fill in service.
        context.bindService(Intent(context, MediaPlayerService::class.java), connection, Context.BIND_AUTO_CREATE)
        onDispose { context.unbindService(connection) }
    }
    // Runs again whenever isEnded changes, but only a change to true ends the sleep.
    LaunchedEffect(isEnded) { if (isEnded) skipSleep(true) }
    // Back first closes the timer list if it is open, and leaves the player only when the list is
    // already closed.
    BackHandler {
        if (isTimerScreenVisible.value) isTimerScreenVisible.value = false else onBackClick()
    }
    // The effects above come before this early return, so the service is bound even while the item
    // is still loading.
    if (sleepItem == null) {
        ApiLoader()
        return
    }
    if (isTimerScreenVisible.value) {
        // Rebuilt on each recomposition, so it captures the current timer state and whichever
        // service instance is bound at that moment, possibly null.
        val select = TimerSelectionHandler(sleepTimerState, onTimerSet, service.value, isTimerScreenVisible, skipSleep, context)
        Column(Modifier.fillMaxSize().background(darkBackground).padding(20.dp)) {
            Text("Sleep timer", color = Color.White, style = typography.titleMedium)
            // Lists every AudioStoppageTime in declaration order and marks with (on) the one whose
            // name equals sleepTimerState; if no name matches, none is marked.
            AudioStoppageTime.entries.forEach { time ->
                TextButton(onClick = { select(time) }) {
                    Text(
                        if (time.name == sleepTimerState) "${time.description} (on)" else time.description,
                        color = Color.White
                    )
                }
            }
        }
        return
    }
    LazyColumn(Modifier.fillMaxSize().background(darkBackground).navigationBarsPadding()) {
        item {
            // SleepPlayerScreenItem returns an item block, which is invoked here on the item's
            // scope; the thumbnail height goes in as a plain Float computed from the screen
            // height.
            SleepPlayerScreenItem(
                sleepItem, getThumbnailHeight(levelContext.screenHeight).value, painterState, isEnded, audioState,
                audioActions, coverImage, typography, isWishListed, onSleepFavClick, onDownloadClick,
                singleSleepDownloadState, false, sleepTimerState, onUrlShared, onClick, onTimerSet, service.value,
                skipSleep, eventHelper, isTimerScreenVisible, onBackClick
            )(this)
        }
        // Close leaves through the same onBackClick that back uses once the timer list is closed.
        item {
            TextButton(onClick = onBackClick, modifier = Modifier.padding(horizontal = 20.dp)) {
                Text("Close", color = Color.White)
            }
        }
    }
}

/**
 * The sleep player's controls: the meditation player's [AudioPlayer] (banner, details, slider
 * and controls) with the timer, download, delete and description below it.
 */
@Composable
internal fun AudioPlayer(
    thumbnailHeight: Float,
    painterState: AsyncImagePainter,
    hasEnded: Boolean,
    state: AudioPlayerStates,
    onEvent: (UIEvents) -> Unit,
    timerClick: () -> Unit,
    cancelClick: () -> Unit,
    bannerUrl: String,
    name: String,
    coachName: String,
    typography: Typography,
    onSeek: (Float) -> Unit,
    isFavorite: Boolean,
    onFavorite: () -> Unit,
    onDownload: () -> Unit,
    downloadProgress: DownloadProgress,
    isFromDownloads: Boolean,
    onTimer: () -> Unit,
    currentTimer: String,
    onShare: () -> Unit,
    onDelete: () -> Unit,
    meditationDescription: String,
    categoryName: String,
) {
    Column {
        // The shared overload does the drawing: cancelClick serves as both skip and back, onSeek
        // becomes onProgress, and the end-of-audio and DND callbacks do nothing here.
        AudioPlayer(
            thumbnailHeight = thumbnailHeight.dp,
            hasEnded = hasEnded,
            states = state,
            onEvent = onEvent,
            skipMeditation = cancelClick,
            onAudioEnded = {},
            bannerUrl = bannerUrl,
            activityName = name,
            coachName = coachName,
            typography = typography,
            onProgress = onSeek,
            onFavorite = onFavorite,
            isFavorite = isFavorite,
            isDndOn = false,
            onDndModeToggled = {},
            onShare = onShare,
            shouldScroll = true,
            onBack = cancelClick,
            coachThumbnail = ""
        )
        Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            TextButton(onClick = onTimer) {
                // Shows the matching entry's description, or the raw timer string when no entry
                // name matches; an empty timer string shows just Timer.
                val chosen = AudioStoppageTime.entries.firstOrNull { it.name == currentTimer }?.description ?: currentTimer
                Text(if (currentTimer.isEmpty()) "Timer" else "Timer: $chosen", color = Color.White)
            }
            when {
                // Branch order matters: a track opened from the downloads, or already fully
                // downloaded, always offers delete, even when downloadProgress says NotDownloaded;
                // any state other than finished or not downloaded shows the Downloading text.
                isFromDownloads || downloadProgress == DownloadProgress.DownloadFinished ->
                    TextButton(onClick = onDelete) { Text("Delete download", color = Color.White) }
                downloadProgress == DownloadProgress.NotDownloaded ->
                    TextButton(onClick = onDownload) { Text("Download", color = Color.White) }
                else -> Text("Downloading", color = Color.White, style = typography.bodySmall)
            }
        }
        DescriptionSection(description = meditationDescription, typography = typography, title = categoryName)
    }
}

/** The timer's end listener when a running timer is cleared: nothing more to stop. */
internal fun clearSleepTimer(): () -> Unit = {}

/** The timer's end listener: the service has stopped the media, so the sleep is over. */
internal fun skipSleepAction(skipSleep: (Boolean) -> Unit, context: Context): () -> Unit = {
    context.stopMeditationService()
    skipSleep(true)
}
