/*
 * Runs the video player screen for activity sessions. addVideoUrl starts one collector on
 * LevelPlayerListener's state, then plays either a downloaded file or a streamed URL. For regular
 * activities it also sends mediaRepo.callPlayVideoApi a JWT built from the session details.
 * Controls (play/pause, seek, speed, skip, finish) go to the listener as PlayerEvents, and
 * progress comes back through calculateProgressValue, which derives percentages, time strings and
 * the 70% checks. Most UI state is SavedStateHandle-backed Compose state, so it survives
 * recreation. When a Cast session appears, the local ExoPlayer is stopped and the item moves to a
 * CastPlayer; it moves back when the session ends.
 */
package level.game.feature_media_player.video.ui

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import androidx.media3.cast.CastPlayer
import androidx.media3.cast.SessionAvailabilityListener
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_media_player.common.LevelAudioState
import level.game.feature_media_player.common.LevelPlayerListener
import level.game.feature_media_player.common.MediaRepo
import level.game.feature_media_player.common.PlayerEvents
import level.game.level_core.components.LevelContext
import level.game.level_core.data.ActivityReward
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.DndModeChecker
import level.game.level_core.domain.User
import level.game.level_core.extensions.convertToExoplayerFormat
import level.game.level_core.room.domain.CommonOfflineRepo

/**
 * Hilt injects every collaborator. The one ExoPlayer is driven two ways: through playerListener
 * for playback events, and directly here for stop() and for reading position and duration.
 */
@OptIn(SavedStateHandleSaveableApi::class)
@HiltViewModel
class VideoPlayerViewModel @Inject constructor(
    internal val savedStateHandle: SavedStateHandle,
    internal val playerListener: LevelPlayerListener,
    val player: ExoPlayer,
    private val userPreferenceRepo: UserDataRepository,
    internal val mediaRepo: MediaRepo,
    internal val jwtBuilder: JwtBuilder,
    val commonOfflineRepo: CommonOfflineRepo,
    internal val eventHelper: EventHelper,
    private val dndModeChecker: DndModeChecker,
    internal val dataPreferencesManager: DataPreferencesManager,
    private val levelContext: LevelContext,
) : ViewModel() {

    /**
     * Read-only view of the "activityReward" saved-state key. It shows ActivityReward.Xp(10) until
     * something writes that key.
     */
    var activityReward: StateFlow<ActivityReward> = savedStateHandle.getStateFlow(
        "activityReward", ActivityReward.Xp(10)
    )

    /**
     * Starts as an empty User and is replaced by the first stored value once the init coroutine
     * runs. Until then, code that reads it sees no uuid.
     */
    internal val userData = MutableStateFlow(User())

    /**
     * Tracks which player currently holds the media. It is switched to castPlayer in castVideo and
     * back to player in stopCasting.
     */
    private var currentPlayer: Player = player
    internal lateinit var castPlayer: CastPlayer
    internal lateinit var castContext: CastContext

    /**
     * Takes only the first emission of the stored user, so later changes to stored user data do
     * not reach userData.
     */
    init {
        viewModelScope.launch {
            userData.update {
                userPreferenceRepo.getData().first()
            }
        }
    }

    /**
     * getNextPlaybackSpeedAccordingToTheCurrent cycles through these speeds in this order.
     */
    val playbackSpeeds = listOf(0.5f, 1.0f, 1.5f, 2.0f)

    /**
     * Saveable properties are Compose state kept in the SavedStateHandle: UI that reads them
     * recomposes on change, and values survive process recreation. This flag is set only in
     * addVideoUrl's download branch. While it is true, non-download calls start no playback.
     */
    internal var isPlayingFromDownloads: Boolean by savedStateHandle.saveable {
        mutableStateOf(false)
    }

    internal var currentPlaybackSpeed: Float by savedStateHandle.saveable {
        mutableStateOf(1f)
    }

    internal var currentPlayingVideoUrl: String by savedStateHandle.saveable {
        mutableStateOf("")
    }

    /**
     * Total length in milliseconds. calculateProgressValue divides by this field, not by its
     * totalDuration argument.
     */
    internal var duration: Long by savedStateHandle.saveable {
        mutableStateOf(0L)
    }

    /**
     * Percentage from 0 to 100, not a 0–1 fraction. seekTo expects the same scale.
     */
    internal var progress: Float by savedStateHandle.saveable {
        mutableStateOf(0f)
    }

    internal var progressString: String by savedStateHandle.saveable {
        mutableStateOf("00:00")
    }

    internal var coinsRewarded: Boolean by savedStateHandle.saveable {
        mutableStateOf(false)
    }

    /**
     * Grows by 10000 per forward press and by the target position of each seekTo. It is not
     * reduced by backward seeks, and resetStates leaves it unchanged.
     */
    var totalSkippedDuration: Long by savedStateHandle.saveable {
        mutableStateOf(0L)
    }

    internal var progressInLong: Long by savedStateHandle.saveable {
        mutableStateOf(0L)
    }

    var remainingProgress: String by savedStateHandle.saveable {
        mutableStateOf("")
    }

    var isPlaying: Boolean by savedStateHandle.saveable {
        mutableStateOf(false)
    }

    var isStartLottieAnimationPlayed: Boolean by savedStateHandle.saveable {
        mutableStateOf(false)
    }

    var isEndLottieAnimationPlayed: Boolean by savedStateHandle.saveable {
        mutableStateOf(false)
    }

    /**
     * Internal mutable holder, exposed read-only as observableAudioState.
     */
    internal val _observableAudioState = MutableStateFlow(VideoPlayerState())
    val observableAudioState: StateFlow<VideoPlayerState> =
        _observableAudioState.asStateFlow()

    var isEnded: Boolean by savedStateHandle.saveable {
        mutableStateOf(false)
    }

    internal var currentWorkoutName: String by savedStateHandle.saveable {
        mutableStateOf("")
    }

    internal var currentCoachName: String by savedStateHandle.saveable {
        mutableStateOf("")
    }

    internal var currentWorkoutCategory: String by savedStateHandle.saveable {
        mutableStateOf("")
    }

    internal var isSkipped: Boolean by savedStateHandle.saveable {
        mutableStateOf(false)
    }

    /**
     * Plain fields, unlike the saveable ones above, so they are lost when the process is
     * recreated. addVideoUrl fills them, and activitySkipped and the skip API JWT read them.
     */
    internal var activityId = ""
    internal var activityType = ""
    internal var activityXp = ""
    internal var imFrom = ""
    internal var subSection = ""

    /**
     * Guards the skip report in checkIfFifteenPercentCompleted. Once true, a skip sends no JWT;
     * resetStates sets it back to false.
     */
    var isCompletedApiCalled: Boolean by savedStateHandle.saveable {
        mutableStateOf(false)
    }

    fun disableDndMode() {
        viewModelScope.launch {
            dndModeChecker.turnOffSilentMode()
        }
    }

    fun addVideoUrl(
        playerView: PlayerView? = null,
        context: Context,
        castButton: MediaRouteButton? = null,
        url: String,
        currActivityCat: String,
        currActivityId: String,
        currActivityXp: String,
        currActivityType: String,
        isFromDownloads: Boolean = false,
        currActivityName: String = "",
        currCoachName: String,
        _imFrom: String,
        _subSection: String
    ) {
        // Runs on the main thread because the player, PlayerView and Cast setup below are touched
        // from this coroutine.
        viewModelScope.launch(Dispatchers.Main) {

            // The collector on the listener's state is started once and then kept.
            startObservingState()

            // The download branch only plays the file. It does not set the activity fields or
            // casting, and it does not call the API.
            if (isFromDownloads) {
                isPlayingFromDownloads = true
                playerListener.playDownloadedVideos(
                    playerView,
                    url,
                    context
                )
            } else {
                if (!isPlayingFromDownloads) {
                    //for activities like rest and stretch. We don't need to call online apis.

                    if ((currActivityId == "-1" && currActivityType == "-1") || (currActivityId == "1000" && currActivityType == "1000")) {
                        eventHelper.screenViewEvent(_imFrom)

                        playerListener.playVideo(
                            playerView,
                            url,
                            context,
                            currActivityName
                        )

                        currentWorkoutName = currActivityName
                        currentCoachName = currCoachName
                        subSection = _subSection

                        imFrom = _imFrom
                        currentPlayingVideoUrl = url

                        // Here casting is set up after playback starts; the online branch sets it
                        // up before playVideo.
                        setUpCasting(context)

                        castButton?.let {
                            CastButtonFactory.setUpMediaRouteButton(
                                context,
                                castButton
                            )
                        }

                    } else {
                        // userData is filled asynchronously in init; until it is, the stored user
                        // is read here. With no signed-in user this branch neither plays nor calls the API.
                        (userData.value.takeIf { it.uuid != null } ?: userPreferenceRepo.getData().first()).takeIf { it.uuid != null }?.let { user ->

                            eventHelper.liveSessionScreenEvent(
                                currCoachName,
                                "Workout",
                                "Live Session Start"
                            )

                            setUpCasting(context)

                            playerListener.playVideo(
                                playerView,
                                url,
                                context,
                                currActivityName
                            )

                            castButton?.let {
                                CastButtonFactory.setUpMediaRouteButton(
                                    context,
                                    castButton
                                )
                            }

                            // Maps a numeric age group to the effect sent in the JWT. For example,
                            // "5" falls in 4..10 and gives "energising", and "12" gives
                            // "structured". Null, empty or out-of-range values such as "0" or
                            // "120" give "calm".
                            val effectOnLiveSession = if (user.ageGroup.isNullOrEmpty()) {
                                "calm"
                            } else when (user.ageGroup?.toInt()) {
                                in 1..3 -> "calm"
                                in 4..10 -> "energising"
                                in 11..13 -> "structured"
                                in 14..99 -> "invigorating"
                                else -> {
                                    "calm"
                                }
                            }

                            // The JWT carries the coach, category and activity identifiers, and it
                            // is built only after playback has been requested.
                            val jwt = jwtBuilder.createJwt(
                                mapOf(
                                    "coach" to currCoachName,
                                    "type" to "presentation",
                                    "effect" to effectOnLiveSession,
                                    "category" to currActivityCat,
                                    "activity_id" to currActivityId,
                                    "activity_type" to currActivityType
                                )
                            )

                            mediaRepo.callPlayVideoApi(jwt)
                        }
                    }
                }

                // Recorded for both online branches, even when no user was found and nothing
                // played. activitySkipped and the skip JWT later read these fields.
                currentWorkoutCategory = currActivityCat
                activityId = currActivityId
                activityXp = currActivityXp
                activityType = currActivityType
                currentWorkoutName = currActivityName
                currentCoachName = currCoachName
                imFrom = _imFrom
                subSection = _subSection
            }
        }
    }

    /**
     * Casts to the default media receiver, which plays a plain URI with its metadata (all castVideo sends).
     * castPlayer and castContext are lateinit: castVideo and stopCasting run only through the listener
     * registered in initCastPlayer, after both are assigned. As in loadVideoUrl, a Cast framework that
     * cannot start (no Play services, no valid receiver) is ignored and the video plays on the device.
     */
    private fun setUpCasting(context: Context) {
        // The executor lambda runs callbacks inline on the calling thread. Each call stores the
        // latest CastContext and re-sets the receiver id, but the isInitialized check means only
        // one CastPlayer and one availability listener are ever created.
        CastContext.getSharedInstance(context) { it.run() }.addOnSuccessListener { cast ->
            castContext = cast
            if (!::castPlayer.isInitialized) {
                castPlayer = CastPlayer(cast)
                initCastPlayer()
            }
            cast.setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
        }
    }

    internal fun initCastPlayer() {
        castPlayer.setSessionAvailabilityListener(CastAvailabilityListener())
    }

    /**
     * The new speed is computed from currentPlaybackSpeed, logged, and only then sent to the
     * listener. This method does not write currentPlaybackSpeed itself.
     */
    fun onPlaybackSpeedChanged() {
        val newSpeed = getNextPlaybackSpeedAccordingToTheCurrent()
        eventHelper.buttonClickedEvent("Playback Speed Change", imFrom, newSpeed.toString())
        viewModelScope.launch {
            playerListener.onPlayerEvents(
                PlayerEvents.PlaybackSpeed(
                    newSpeed
                )
            )
        }
    }

    fun onCastClicked() {
        eventHelper.buttonClickedEvent("Cast button", imFrom, subSection)
    }

    /**
     * Stored in saved state, so the flag stays set after the screen is recreated.
     */
    fun startAnimationFinished() {
        isStartLottieAnimationPlayed = true
    }

    fun endAnimationFinished() {
        isEndLottieAnimationPlayed = true
    }

    /**
     * Moves one step forward and wraps at the end. For example, 1.0 (index 1) gives 1.5, and 2.0
     * (last index 3) gives 0.5. A speed not in the list makes indexOf return -1, so the result is
     * 0.5.
     */
    private fun getNextPlaybackSpeedAccordingToTheCurrent(): Float {
        val currentIndex = playbackSpeeds.indexOf(currentPlaybackSpeed)
        val nextIndex = if (currentIndex < playbackSpeeds.size - 1) {
            currentIndex + 1
        } else {
            0
        }
        return playbackSpeeds[nextIndex]
    }

    /**
     * Holds the single collector job. A job that has completed or been cancelled lets
     * startObservingState launch a new one.
     */
    private var observingJob: Job? = null

    internal fun startObservingState() {
        if (observingJob?.isActive == true) return
        observingJob = viewModelScope.launch {
            playerListener.audioState.collect(ObservingStateCollector<Unit>(this@VideoPlayerViewModel))
        }
    }

    fun playOrPause() {
        viewModelScope.launch {
            playerListener.onPlayerEvents(PlayerEvents.PlayPause)
        }
    }

    fun goBackward() {
        viewModelScope.launch {
            playerListener.onPlayerEvents(
                PlayerEvents.SeekBackward
            )
        }
    }


    /**
     * Counts a fixed 10000 toward totalSkippedDuration whatever the listener's actual seek step
     * is.
     */
    fun forward() {
        viewModelScope.launch {
            totalSkippedDuration += 10000
            playerListener.onPlayerEvents(
                PlayerEvents.SeekForward
            )
        }
    }

    /**
     * position is a percentage of duration. For example, duration 600000 ms at 25f gives 150000
     * ms. That absolute target, not the distance moved, is added to totalSkippedDuration.
     */
    fun seekTo(position: Float) {
        viewModelScope.launch {
            val seekToPosition: Long = (((duration * position) / 100f).toLong())
            playerListener.onPlayerEvents(PlayerEvents.SeekTo,
                0,
                seekToPosition)
            totalSkippedDuration += seekToPosition
        }
    }

    /**
     * Called with positions in milliseconds. For example, currentProgress 30000 with duration and
     * totalDuration 120000 gives progress 25, progressString for 30000 and remainingProgress for
     * 90000. When currentProgress exceeds totalDuration, remainingProgress is empty.
     */
    internal fun calculateProgressValue(currentProgress: Long, totalDuration: Long) {
        // A zero totalDuration, as before the media length is known, never marks the video ended.
        if (currentProgress >= totalDuration && totalDuration > 0L) {
            isEnded = true
        }
        if (currentProgress > 0L) {
            progress = (currentProgress / duration.toFloat()) * 100f
        }
        remainingProgress =
            if (totalDuration >= currentProgress) convertToExoplayerFormat(
                totalDuration.minus(
                    currentProgress
                )
            ) else ""
        progressString = convertToExoplayerFormat(currentProgress)

        if (currentProgress > 0L) {
            checkIfSeventyPercentCompleted(totalDuration = totalDuration,currentProgress = currentProgress)
        }
    }

    /**
     * progressInLong is updated on every positive update, before the threshold test. For example,
     * 84000 of 120000 is exactly 0.7 and passes. Each call at or past 70% sets dfadCompleted and
     * launches launchSeventyPercentChecks again.
     */
    private fun checkIfSeventyPercentCompleted(totalDuration: Long, currentProgress: Long) {
        progressInLong = currentProgress
        if (totalDuration <= 0L || currentProgress.toFloat() / totalDuration < 0.7f) return
        levelContext.dfadCompleted.value = true
        viewModelScope.launch {
            launchSeventyPercentChecks(
                scope = this,
                currentProgress = currentProgress,
                totalDuration = totalDuration
            )
        }
    }

    /**
     * Sends the skip report only when strictly more than 15% was watched. For example, 20000 of
     * 120000 (about 0.167) reports, while 18000 (0.15) does not. time_done is the progress
     * percentage, not a time.
     */
    private fun checkIfFifteenPercentCompleted(totalDuration: Long, currentProgress: Long) {
        if ((currentProgress.toFloat() / totalDuration) > 0.15f && !isCompletedApiCalled) {
            viewModelScope.launch {
                val jwt = jwtBuilder.createJwt(
                    mapOf(
                        "activity_id" to activityId,
                        "activity_type" to activityType,
                        "time_done" to progress,
                        "stopped_at" to player.currentPosition,
                        "content_length" to player.duration,
                    )
                )

                mediaRepo.callTaskSkippedApi(jwt)
            }
        }
    }

    /**
     * Activity ids, names, totalSkippedDuration, coinsRewarded and isPlayingFromDownloads are left
     * unchanged. The listener is also told to return to 1x speed.
     */
    private fun resetStates() {
        viewModelScope.launch {
            currentPlaybackSpeed = 1f
            duration = 0L
            progress = 0f
            progressString = "00:00"
            remainingProgress = ""
            isPlaying = false
            isStartLottieAnimationPlayed = false
            isEndLottieAnimationPlayed = false
            isEnded = false
            isSkipped = false
            isCompletedApiCalled = false
            imFrom = ""
            subSection = ""
            playerListener.onPlayerEvents(
                PlayerEvents.PlaybackSpeed(
                    currentPlaybackSpeed
                )
            )
        }
    }

    /**
     * The skip event and the 15% check both read the player's duration and position. They run
     * before player.stop() and resetStates in this coroutine.
     */
    fun activitySkipped() {
        viewModelScope.launch {
            isSkipped = true
            // Activity type "4" is reported as Breathwork; every other type is reported as
            // Workout.
            eventHelper.activityEvent(
                coachName = currentCoachName,
                activityType = if (activityType == "4") "Breathwork" else "Workout",
                activityAction = EventHelper.ActivityAction.Skip,
                imFrom = imFrom,
                subSection = subSection,
                activityId = activityId,
                activityName = currentWorkoutName,
                activityUrl = currentPlayingVideoUrl.toString(),
                activityCategory = currentWorkoutCategory,
                // Player positions are in milliseconds
                activityTotalTime = TimeUnit.MILLISECONDS.toMinutes(player.duration).toString(),
                activitySkipTime = TimeUnit.MILLISECONDS.toMinutes(player.currentPosition).toString(),
                activitySkipTimePercent = progress.toString()
            )
            // Must run before resetStates, which launches its own coroutine that zeroes progress
            // and clears isCompletedApiCalled.
            checkIfFifteenPercentCompleted(
                totalDuration = player.duration,
                currentProgress = player.currentPosition
            )
            player.stop()
            resetStates()
        }
    }

    /**
     * Only the listener's speed is reset; currentPlaybackSpeed keeps its last value.
     */
    fun activityFinished() {
        viewModelScope.launch {
            playerListener.onPlayerEvents(
                PlayerEvents.PlaybackSpeed(
                    1f
                )
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        player.stop()
    }

    /**
     * Runs from the Cast availability listener, so castPlayer is already assigned. The cast item
     * starts at the local player's current position and carries only the title and URL.
     */
    private fun castVideo() {
        player.stop()
        currentPlayer = castPlayer

        val mediaMetadata = MediaMetadata.Builder()
            .setTitle(currentWorkoutName)
            .build()

        val mediaItem = MediaItem.Builder()
            .setMediaMetadata(mediaMetadata)
            .setMimeType("video/*")
            .setUri(currentPlayingVideoUrl)
            .build()

        castPlayer.setMediaItem(mediaItem, player.currentPosition)
    }

    /**
     * The cast position is read before castPlayer.stop(), so the local player resumes from where
     * the receiver was. The local player is prepared here but not started.
     */
    private fun stopCasting() {
        val position = castPlayer.currentPosition
        castPlayer.stop()
        currentPlayer = player
        player.setMediaItem(MediaItem.fromUri(currentPlayingVideoUrl), position)
        player.prepare()
    }

    /**
     * Inner class so its callbacks reach castVideo and stopCasting on this ViewModel. It is
     * registered once, in initCastPlayer.
     */
    private inner class CastAvailabilityListener : SessionAvailabilityListener {

        override fun onCastSessionAvailable() {
            castVideo()
        }

        override fun onCastSessionUnavailable() {
            stopCasting()
        }
    }
}
