/*
 * Lays out the single meditation screen as a lazy list of sections for the playing activity, and
 * holds its player controls. The screen picks which sections to show from the activity, the group
 * and whether the item came from downloads, then passes its many callbacks on to the section
 * builders. The internal AudioPlayer wraps the other AudioPlayer overload with fixed settings and
 * adds group and download controls below it.
 */
package level.game.feature_media_player.audio.presentation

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
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import level.game.level_core.components.ApiLoader
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.AudioPlayerDisplayedUser
import level.game.level_core.extensions.getThumbnailHeight
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import unnamed.levelContext

/**
 * The single meditation player: the player, the description, the coach and the invitation to
 * meditate with friends, each one of the first commit's MeditationPlayerScreen*Item pieces.
 */
@Composable
fun MeditationPlayerScreen(
    currentPlayingActivity: ActivityResponse?,
    isLoading: Boolean,
    state: AudioPlayerStates,
    onEvent: (UIEvents) -> Unit,
    skipMeditation: () -> Unit,
    removeFromGroup: () -> Unit,
    groupUsers: List<AudioPlayerDisplayedUser>,
    onDownload: () -> Unit,
    downloadState: DownloadProgress,
    onFavorite: () -> Unit,
    isFavorite: Boolean,
    isFromDownloads: Boolean,
    onShare: () -> Unit,
    onDelete: () -> Unit,
    isDndOn: Boolean,
    onDndToggled: (Boolean) -> Unit,
    navigateToMeditateWithFriends: () -> Unit,
) {
    val levelContext = levelContext()
    val typography = levelContext.typography ?: levelCompactTypography
    // The thumbnail height is derived from the screen height in the level context.
    val thumbnailHeight = getThumbnailHeight(levelContext.screenHeight)
    val bannerUrl = currentPlayingActivity?.insideImage ?: ""
    val painterState = rememberAsyncImagePainter(bannerUrl) as AsyncImagePainter
    // Registered before the early return, so back skips the meditation even while the loader
    // shows.
    BackHandler { skipMeditation() }
    // A null activity is treated the same as loading.
    if (isLoading || currentPlayingActivity == null) {
        ApiLoader()
        return
    }
    // The list keeps the dark background and stays clear of the navigation bar.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // Each section builder returns a function of the item scope, which is called here with
        // this item's scope.
        item {
            MeditationPlayerScreenAudioPlayerItem(
                currentPlayingActivity, thumbnailHeight, painterState, state, onEvent, skipMeditation,
                removeFromGroup, bannerUrl, typography, groupUsers, onDownload, downloadState, onFavorite,
                isFavorite, isFromDownloads, onShare, onDelete, isDndOn, onDndToggled
            )(this)
        }
        item { MeditationPlayerScreenDescriptionItem(currentPlayingActivity, typography)(this) }
        // The coach section is left out when the activity has no coach name.
        if (!currentPlayingActivity.coachName.isNullOrEmpty()) {
            item { MeditationPlayerScreenCoachItem(currentPlayingActivity, typography)(this) }
        }
        // The invitation shows only when the user is not in a group and the item is not played
        // from downloads.
        if (groupUsers.isEmpty() && !isFromDownloads) {
            item { MeditationPlayerScreenMeditateWithFriendsItem(typography, navigateToMeditateWithFriends)(this) }
        }
    }
}

/**
 * The single player's controls: the series player's [AudioPlayer] (banner, details, slider and
 * controls) with the group's members and the download and delete actions below it.
 */
@Composable
internal fun AudioPlayer(
    thumbnailHeight: Dp,
    painterState: AsyncImagePainter,
    state: AudioPlayerStates,
    onEvent: (UIEvents) -> Unit,
    skipMeditation: () -> Unit,
    removeFromGroup: () -> Unit,
    bannerUrl: String,
    name: String,
    coach: String,
    typography: Typography,
    seekTo: (Float) -> Unit,
    groupUsers: List<AudioPlayerDisplayedUser>,
    onDownload: () -> Unit,
    downloadState: DownloadProgress,
    onFavorite: () -> Unit,
    isFavorite: Boolean,
    isFromDownloads: Boolean,
    onShare: () -> Unit,
    onDelete: () -> Unit,
    isDndOn: Boolean,
    onDndToggled: (Boolean) -> Unit,
    coachThumbnail: String,
) {
    Column {
        // Calls the other AudioPlayer overload with hasEnded and shouldScroll set to false and an
        // empty end handler. Back and skip both run skipMeditation, and slider moves go to seekTo.
        AudioPlayer(
            thumbnailHeight = thumbnailHeight,
            hasEnded = false,
            states = state,
            onEvent = onEvent,
            skipMeditation = skipMeditation,
            onAudioEnded = {},
            bannerUrl = bannerUrl,
            activityName = name,
            coachName = coach,
            typography = typography,
            onProgress = seekTo,
            onFavorite = onFavorite,
            isFavorite = isFavorite,
            isDndOn = isDndOn,
            onDndModeToggled = onDndToggled,
            onShare = onShare,
            shouldScroll = false,
            onBack = skipMeditation,
            coachThumbnail = coachThumbnail
        )
        // Members are joined with commas: two members named A and B show as "A, B".
        if (groupUsers.isNotEmpty()) {
            Text(
                text = groupUsers.joinToString { it.name },
                color = Color.White,
                style = typography.bodySmall,
                modifier = Modifier.padding(horizontal = 20.dp)
            )
            TextButton(onClick = removeFromGroup) { Text("Leave group", color = Color.White) }
        }
        Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            when {
                // Order matters here: an item from downloads always gets Delete whatever
                // downloadState says, and only a NotDownloaded item offers Download.
                isFromDownloads || downloadState == DownloadProgress.DownloadFinished ->
                    TextButton(onClick = onDelete) { Text("Delete download", color = Color.White) }
                // Every other download state shows a Downloading label with no action.
                downloadState == DownloadProgress.NotDownloaded ->
                    TextButton(onClick = onDownload) { Text("Download", color = Color.White) }
                else -> Text("Downloading", color = Color.White, style = typography.bodySmall)
            }
        }
    }
}

/** The invitation to start this meditation as a group. */
@Composable
internal fun MeditationWithFriends(typography: Typography, navigateToMeditateWithFriends: () -> Unit) {
    // The button's only action is the navigation callback.
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
        Text("Meditate with friends", color = Color.White, style = typography.titleMedium)
        Button(onClick = navigateToMeditateWithFriends) { Text("Invite friends") }
    }
}
