/*
 * Connects the audio player screen to the shared LevelPlayerListener. loadActivityData (one
 * activity) and loadPlaylist (several) build media3 MediaItems and hand them to the player, then
 * startObservingStates collects the player's audioState through AudioStateCollector.
 * calculateProgressValue turns a position and total into progress text and drives the completion
 * checks. Every UI command (play, seek, speed, repeat) is sent as a PlayerEvents value inside
 * viewModelScope. Most screen fields are Compose state saved in the SavedStateHandle, so they come
 * back after process recreation. resetStates clears both that state and the player; resetState
 * clears only the state.
 */
package level.game.feature_media_player.audio.presentation

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.net.toUri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.saveable
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_media_player.audio.data.AudioRepository
import level.game.feature_media_player.audio.data.AudioState
import level.game.feature_media_player.audio.data.Track
import level.game.feature_media_player.common.LevelAudioState
import level.game.feature_media_player.common.LevelPlayerListener
import level.game.feature_media_player.common.MediaRepo
import level.game.feature_media_player.common.PlayerEvents
import level.game.level_core.components.LevelContext
import level.game.level_core.data.ActivityReward
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.EventHelper.ActivityAction
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.User
import level.game.level_core.extensions.convertToExoplayerFormat
import level.game.level_core.extensions.getActivityNameFromType
import level.game.level_core.extensions.removeSpecialChars
import level.game.level_core.room.domain.CommonOfflineRepo
import level.game.level_core.use_cases.ActivityFavoriteUseCase
import level.game.feature_media_player.audio.presentation.onAudioUiEvents as audioUiEventsAction

/**
 * Several collaborators are internal, so the same-module helpers this class passes itself to
 * (AudioStateCollector and the completion and UI-event functions) can read them.
 */
@HiltViewModel
class AudioViewModel @Inject constructor(
    internal val levelPlayer: LevelPlayerListener,
    internal val savedStateHandle: SavedStateHandle,
    private val audioRepository: AudioRepository,
    private val userPreferenceRepo: UserDataRepository,
    internal val dataPreferencesManager: DataPreferencesManager,
    internal val mediaRepo: MediaRepo,
    internal val jwtBuilder: JwtBuilder,
    private val activityFavoriteUseCase: ActivityFavoriteUseCase,
    val commonOfflineRepo: CommonOfflineRepo,
    internal val eventHelper: EventHelper,
    private val preferencesDataRepository: DataPreferencesManager,
    private val levelContext: LevelContext,
) : ViewModel() {

    /**
     * Starts as an empty User and is replaced by the first value of the user preference flow once
     * the init coroutine runs, so early readers can see the default.
     */
    internal val userData = MutableStateFlow(User())

    init {
        viewModelScope.launch {
            userData.update { userPreferenceRepo.data.first() }
        }
    }

    /**
     * Speeds the UI can offer; changePlaybackState accepts any float, not only these.
     */
    val playbackSpeeds = listOf(0.5f, 1f, 1.5f, 2f)

    /**
     * Fields built with saveable keep their values in the SavedStateHandle across process
     * recreation. Plain vars such as imFrom and subSection do not, and come back empty.
     */
    var currentlyPlayingIapId by savedStateHandle.saveable { mutableIntStateOf(0) }
    var isFromIap by savedStateHandle.saveable { mutableStateOf(false) }
    /**
     * Guards the completion checks: the 15% check and the one-second loop in
     * calculateProgressValue only run while this is false.
     */
    var isCompletedApiCalled by savedStateHandle.saveable { mutableStateOf(false) }

    var coinsRewarded by savedStateHandle.saveable { mutableStateOf(false) }
    var isActivitySkipped by savedStateHandle.saveable { mutableStateOf(false) }
    internal var currentPlaybackSpeed by savedStateHandle.saveable { mutableFloatStateOf(1f) }
    var duration by savedStateHandle.saveable { mutableLongStateOf(0L) }
    var progress by savedStateHandle.saveable { mutableFloatStateOf(0f) }
    var progressString by savedStateHandle.saveable { mutableStateOf("00:00") }
    var remainingProgress by savedStateHandle.saveable { mutableStateOf("00:00") }
    var isPlaying by savedStateHandle.saveable { mutableStateOf(false) }
    var currentSelectedAudio by savedStateHandle.saveable { mutableStateOf(Track()) }
    private var audioList by savedStateHandle.saveable { mutableStateOf(listOf<Track>()) }
    internal var currentRepeatMode by savedStateHandle.saveable { mutableIntStateOf(Player.REPEAT_MODE_OFF) }
    var isEnded by savedStateHandle.saveable { mutableStateOf(false) }
    internal var isOfflineActivity by savedStateHandle.saveable { mutableStateOf(false) }
    private var currentProgressInLong by savedStateHandle.saveable { mutableLongStateOf(0L) }
    internal var totalSkippedDuration by savedStateHandle.saveable { mutableLongStateOf(0L) }

    /**
     * Read from the SavedStateHandle key "activityReward", so writing that key elsewhere updates
     * collectors. It falls back to 10 XP when the key is unset.
     */
    var activityReward: StateFlow<ActivityReward> = savedStateHandle.getStateFlow("activityReward",
        ActivityReward.Xp(10.toInt())
    )

    var currentPlayingActivityId by savedStateHandle.saveable { mutableStateOf("") }
    var currentPlayingActivityUrl by savedStateHandle.saveable { mutableStateOf("") }
    var currentPlayingActivityCategory by savedStateHandle.saveable { mutableStateOf("") }
    var currentPlayingActivityType by savedStateHandle.saveable { mutableStateOf("") }
    var imFrom = ""
    var currentPlayingJourneyId by savedStateHandle.saveable { mutableStateOf("") }
    var currentPlayingStage by savedStateHandle.saveable { mutableStateOf("") }
    var currentPlayingSeriesId by savedStateHandle.saveable { mutableStateOf("") }
    var subSection = ""

    var currentPlayingActivityXpPoints by savedStateHandle.saveable { mutableIntStateOf(0) }
    var currentPlayingActivityTime by savedStateHandle.saveable { mutableIntStateOf(0) }
    var isCurrentActivityFavorite by savedStateHandle.saveable { mutableStateOf(false) }
    var currentPlayingActivityName by savedStateHandle.saveable { mutableStateOf("") }
    var currentPlayingCoachName by savedStateHandle.saveable { mutableStateOf("") }

    /**
     * Publicly mutable; resetStates and resetState set it to Ended.
     */
    val _audioState = MutableStateFlow<AudioState>(AudioState.Initial)
    private val _journeyState = MutableStateFlow(JourneyState())
    val journeyState = _journeyState.asStateFlow()
    internal val _observableAudioState = MutableStateFlow(AudioPlayerStates())
    val observableAudioState = _observableAudioState.asStateFlow()

    fun checkifAlreadyPlaying(
        loadActivityDetails: () -> Unit = {},
    ) {
        // Only a player already in the Progress state counts as playing, for example when the
        // screen comes back while audio keeps running.
        val state = if (levelPlayer.audioState.value is LevelAudioState.Progress) true else false
        if (state) {
            startObservingStates()
            loadActivityDetails()
        }
    }

    /**
     * Sets isActivitySkipped even when isSkipped is false; only the analytics event depends on the
     * flag. The 15% check runs first so a partly heard activity can still be counted before the
     * state is cleared.
     */
    fun activitySkipped(isSkipped: Boolean = true) {
        viewModelScope.launch {
            checkIfFifteenPercentCompleted(
                totalDuration = duration, currentProgress = currentProgressInLong
            )
            isActivitySkipped = true
            val data = currentSelectedAudio
            if (isSkipped) {
                eventHelper.activityEvent(
                    coachName = currentPlayingCoachName,
                    activityType = getActivityNameFromType(
                        currentPlayingActivityType.toIntOrNull() ?: 0
                    ),
                    activityAction = ActivityAction.Skip,
                    imFrom = imFrom,
                    subSection = subSection,
                    activityId = data.trackId,
                    activityName = data.trackName,
                    activityUrl = currentPlayingActivityUrl,
                    activityCategory = currentPlayingActivityCategory,
                    activityTotalTime = TimeUnit.SECONDS.toMinutes(duration).toString(),
                    activitySkipTime = TimeUnit.SECONDS.toMinutes(currentProgressInLong).toString(),
                    activitySkipTimePercent = progress.toString()
                )
            }
            stopThePlayer()
        }
    }

    fun setIsCompletedToFalse() {
        isCompletedApiCalled = false
    }

    /**
     * The ratio uses the last stored progress. For example, 20 of 120 gives about 0.167, which is
     * above 0.15, so the same-named helper gets this ViewModel, the progress and the total.
     */
    private fun checkIfFifteenPercentCompleted(totalDuration: Long, currentProgress: Long) {
        val totalTime = totalDuration
        val currentTime = currentProgress

        val percentageCompleted = (currentTime.toFloat() / totalTime)

        if (percentageCompleted > 0.15f && !isCompletedApiCalled) {
            viewModelScope.launch {
                checkIfFifteenPercentCompleted(
                    this@AudioViewModel, currentProgress, totalDuration
                )
            }
        }
    }

    fun loadActivityData(
        activityResponse: ActivityResponse,
        context: Context,
        isFromDownloads: Boolean = false,
        _imFrom: String,
        _subSection: String,
        journeyId: String = "",
        stageId: String = "",
        seriesId: String = "",
        shouldScroll: Boolean = false,
        isfromIap: Boolean = false,
        iapId: Int = 0
    ) {
        // Clears the player before the new item is added, so the previous activity does not stay
        // queued.
        levelPlayer.resetPlayer()
        // The offline and IAP flags are only set to true here and are never cleared. They stay set
        // until the ViewModel is recreated without them.
        if (isFromDownloads) {
            isOfflineActivity = true
        }
        if (isfromIap && iapId != 0) {
            isFromIap = true
            currentlyPlayingIapId = iapId
        }
        // Looks for a downloaded copy at <external files>/LevelApp/Mind/<sanitized name>_<id>.mp3.
        // If the file exists, its file URI replaces the remote URL.
        val parentDir = File(context.getExternalFilesDir("LevelApp"), "Mind").absolutePath
        val filePath =
            parentDir + "/" + "${activityResponse.name?.removeSpecialChars()}_${activityResponse.id}.mp3"
        val file = File(filePath)
        val exists = file.exists()

        currentPlayingActivityId = activityResponse.id.toString()
        currentPlayingActivityUrl = activityResponse.activityUrl.toString()
        currentPlayingActivityCategory = activityResponse.category.toString()
        currentPlayingActivityName = activityResponse.name.toString()
        currentPlayingCoachName = activityResponse.coachName ?: ""

        currentPlayingActivityType = activityResponse.activityType.toString()
        currentPlayingActivityXpPoints = activityResponse.xp ?: 0
        currentPlayingCoachName = activityResponse.coachName ?: ""
        // Integer division of seconds gives whole minutes, so 330 s becomes 5.
        currentPlayingActivityTime = activityResponse.timeInSeconds?.div(60) ?: 0
        currentPlayingJourneyId = journeyId
        currentPlayingStage = stageId
        currentPlayingSeriesId = seriesId
        imFrom = _imFrom
        subSection = _subSection
        
        // When activityUrl is null, currentSelectedAudio keeps its previous value, and
        // setMediaItem below still sends that value to the player.
        activityResponse.activityUrl?.let { url ->
            currentSelectedAudio = audioRepository.setSingleAudioItem(activityResponse).copy(
                trackUrl = if (exists) file.toUri().toString() else url
            )
        }

        // The media item must be set before observation starts, so the collector sees states for
        // this item.
        setMediaItem(shouldScroll)
        startObservingStates()
    }

    fun loadPlaylist(
        journeyId: String = "",
        _imFrom: String = "",
        _subSection: String = "",
        musics: List<ActivityResponse>,
        firstItemPosition: Int,
        seriesId: String = ""
    ) {
        // An empty list changes nothing, and the player is not reset.
        if (musics.isNotEmpty()) {
            currentPlayingJourneyId = journeyId
            imFrom = _imFrom
            subSection = _subSection
            levelPlayer.resetPlayer()
            // Type, category, URL and coach are taken from the first item only, so events for
            // later tracks report the first track's values.
            currentPlayingActivityType = musics[0].activityType.toString()
            currentPlayingActivityCategory = musics[0].category.toString()
            currentPlayingActivityUrl = musics[0].activityUrl.toString()
            currentPlayingCoachName = musics[0].coachName ?: ""
            currentPlayingSeriesId = seriesId
            audioList = audioRepository.setAudioList(musics)
            setMediaItems(firstItemPosition)
            startObservingStates()
        }
    }

    private fun setMediaItems(firstItemPosition: Int) {
        // Each track becomes a MediaItem with the same four extras keys as setMediaItem. The
        // artist is blank when coachName is null or "0".
        val mediaItems = audioList.map { audio ->
            MediaItem.Builder().setMediaId(audio.trackId).setUri(audio.trackUrl)
                .setMediaMetadata(MediaMetadata.Builder().setArtist(
                        audio.coachName.let {
                            if (it == "0" || it == null) "" else it
                        }
                    ).setDisplayTitle(audio.trackName).setExtras(
                        Bundle().apply {
                            putInt("IsTrackFromDownloads", audio.isFromDownloads)
                            putInt("IsTrackSeries", audio.isSeries)
                            putString("ActivityType", audio.trackType)
                            putInt("isTrackPaid", audio.isPaid)
                        }
                    ).setArtworkUri(Uri.parse(audio.trackImageUrl)).build()).build()
        }
        // firstItemPosition is passed through unchecked and chooses the track that plays first.
        levelPlayer.setMediaItemList(mediaItems, firstItemPosition)
    }

    internal fun changePlaybackState(speed: Float) {
        viewModelScope.launch {
            levelPlayer.onPlayerEvents(PlayerEvents.PlaybackSpeed(speed))
            // The stored speed is updated only after the event has been sent, inside the same
            // coroutine.
            currentPlaybackSpeed = speed
        }
    }

    private fun setMediaItem(shouldScroll: Boolean = false) {
        val extras = Bundle().apply {
            putInt("IsTrackFromDownloads", currentSelectedAudio.isFromDownloads)
            putInt("IsTrackSeries", currentSelectedAudio.isSeries)
            putString("ActivityType", currentSelectedAudio.trackType)
            putInt("isTrackPaid", currentSelectedAudio.isPaid)
        }
        val mediaItem =
            MediaItem.Builder().setMediaId(currentSelectedAudio.trackId).setUri(currentSelectedAudio.trackUrl)
                .setMediaMetadata(
                    MediaMetadata.Builder().setExtras(extras).setArtist(
                            currentSelectedAudio.coachName.let {
                                if (it == "0" || it == null) "" else it
                            }).setDisplayTitle(currentSelectedAudio.trackName)
                        .setArtworkUri(Uri.parse(currentSelectedAudio.trackImageUrl)).build()
                ).build()
        // shouldScroll is passed through to the player unchanged.
        levelPlayer.addMediaItem(mediaItem, shouldScroll)
    }

    /**
     * Holds the one active audioState collector, so repeated loads do not stack collectors.
     */
    private var observeStatesJob: Job? = null

    private fun startObservingStates() {
        // Without this cancel, an older collector would keep writing progress and state from the
        // same flow alongside the new one.
        observeStatesJob?.cancel()
        observeStatesJob = viewModelScope.launch {
            // Collects until viewModelScope is cancelled. Each call replaces the previous collector.
            levelPlayer.audioState.collect(AudioStateCollector(this@AudioViewModel))
        }
    }

    /**
     * A full reset: the UI state, the player, and the completion, skip and skipped-time counters.
     */
    fun resetStates() {
        _audioState.update { AudioState.Ended }
        _observableAudioState.update { AudioPlayerStates() }
        currentSelectedAudio = Track()
        levelPlayer.resetPlayer()
        isCompletedApiCalled = false
        isActivitySkipped = false
        totalSkippedDuration = 0L
    }

    internal fun calculateProgressValue(
        currentProgress: Long, totalDuration: Long
    ) {
        // The end is only marked when a known total (above 0) has been reached. Nothing here sets
        // isEnded back to false.
        if (currentProgress >= totalDuration && totalDuration > 0) {
            isEnded = true
        }
        currentProgressInLong = currentProgress
        // The percentage divides by the duration field, not the totalDuration parameter. For
        // example, 30 of 120 gives 25.0. A position of 0 leaves the previous progress unchanged.
        if (currentProgress > 0) progress =
            (if (currentProgress > 0) (currentProgress.toFloat() / duration .toFloat()) * 100 else 0f) as Float
        // Shows an empty string when the position has passed the total.
        remainingProgress =
            if (totalDuration >= currentProgress) convertToExoplayerFormat(totalDuration - currentProgress) else ""
        progressString = convertToExoplayerFormat(currentProgress)
        // Each call starts its own loop. Once a second the loop checks the seventy-percent rule
        // with the values captured by that call, and it stops only when isCompletedApiCalled
        // becomes true.
        viewModelScope.launch {
            while (!isCompletedApiCalled) {
                delay(1000)
                checkIfSeventyPercentCompleted(totalDuration, currentProgress)
            }
        }
    }

    fun goBackward() {
        viewModelScope.launch {
            levelPlayer.onPlayerEvents(PlayerEvents.Backward)
        }
    }

    fun forward() {
        viewModelScope.launch {
            levelPlayer.onPlayerEvents(PlayerEvents.Forward)
        }
    }

    fun seekTo(position: Float) {
        viewModelScope.launch {
            // position is a percentage from 0 to 100 of the duration field. For example, a
            // duration of 120000 at position 25 gives a seek target of 30000.
            levelPlayer.onPlayerEvents(
                PlayerEvents.SeekTo, seekPosition = (((duration * position) / 100f).toLong())
            )
        }
    }

    fun seekToNext() {
        viewModelScope.launch {
            levelPlayer.onPlayerEvents(PlayerEvents.SeekToNext)
        }
    }

    fun playOrPause() {
        viewModelScope.launch {
            levelPlayer.onPlayerEvents(PlayerEvents.PlayPause)
        }
    }

    fun selectedIndexChanged(index: Int) {
        viewModelScope.launch {
            levelPlayer.onPlayerEvents(
                PlayerEvents.SelectedAudioChange, selectedIndex = index
            )
        }
    }

    fun updateProgress(newProgress: Float) {
        viewModelScope.launch {
            levelPlayer.onPlayerEvents(PlayerEvents.UpdateProgress(newProgress))
            // Local progress is updated only after the player event has been sent.
            progress = newProgress
        }
    }

    fun stopThePlayer() {
        // Delegates to resetState, which clears the screen state but does not reset the player
        // itself.
        resetState()
    }

    fun seekForward() {
        viewModelScope.launch {
            // Adds 10_000 for each forward skip, before the seek event is sent. resetStates sets
            // the total back to 0.
            totalSkippedDuration += 10_000
            levelPlayer.onPlayerEvents(PlayerEvents.SeekForward)
        }
    }

    fun seekBackward() {
        viewModelScope.launch {
            levelPlayer.onPlayerEvents(PlayerEvents.SeekBackward)
        }
    }

    fun changeRepeatMode(repeatMode: Int) {
        viewModelScope.launch {
            levelPlayer.onPlayerEvents(PlayerEvents.ChangeRepeatMode(repeatMode))
        }
        // Runs right away, before the launched event reaches the player, so the UI shows the new
        // mode first.
        currentRepeatMode = repeatMode
    }

    private fun checkIfSeventyPercentCompleted(totalDuration: Long, currentProgress: Long) {
        if (totalDuration <= 0) return // while buffering the duration is not yet known (0)
        viewModelScope.launch {
            // The two actions run as sibling coroutines, so neither waits for the other and their
            // order is not fixed.
            launch {
                seventyPercentFirstAction(this@AudioViewModel, currentProgress, totalDuration)
            }
            launch {
                seventyPercentSecondAction(currentProgress, this@AudioViewModel, totalDuration)
            }
        }
    }

    /**
     * Clears the screen state when the ViewModel is destroyed. resetState runs twice here, because
     * stopThePlayer calls it again.
     */
    override fun onCleared() {
        super.onCleared()
        resetState()
        stopThePlayer()
    }

    /**
     * Unlike resetStates, this leaves the player and the completion and skip flags as they are.
     */
    private fun resetState() {
        _audioState.update { AudioState.Ended }
        _observableAudioState.update { AudioPlayerStates() }
        currentSelectedAudio = Track()
    }

    /**
     * Hands the event to the imported onAudioUiEvents helper, renamed audioUiEventsAction to avoid
     * clashing with this method. The returned Job lets a caller wait for it or cancel it.
     */
    fun onAudioUiEvents(uiEvents: UIEvents): Job = viewModelScope.launch {
        audioUiEventsAction(uiEvents)
    }

    /**
     * Suspends until the favorite use case answers for this id and type.
     */
    internal suspend fun isCurrentActivityFavoriteOrNot(
        activityId: String, activityType: Int
    ): Boolean {
        return activityFavoriteUseCase.checkIfActivityIsFavorite(
            activityId = activityId, activityType = activityType
        )
    }
}
