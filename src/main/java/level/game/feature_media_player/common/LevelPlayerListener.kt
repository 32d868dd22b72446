/*
 * Wraps one injected ExoPlayer: it loads single items or looping lists into it and turns player
 * callbacks and UI events into one StateFlow of LevelAudioState values. The class registers itself
 * as the player's listener when it is built, so onPlaybackStateChanged and onIsPlayingChanged
 * publish buffering, ready, ended, playing and current-track states as the player changes. UI
 * actions go through onPlayerEvents, which seeks, toggles playback, or sets repeat mode and speed.
 * While playing, a coroutine held in progressJob republishes a Progress snapshot every 500 ms, and
 * each launch cancels the previous loop first.
 */
package level.game.feature_media_player.common

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_media_player.audio.data.Track

private const val TAG = "LevelPlayerListener"

@Singleton
class LevelPlayerListener @Inject constructor(
    private val exoPlayer: ExoPlayer
) : Player.Listener {
    /**
     * Holds only the latest state, so a value set and then overwritten at once, as in
     * onIsPlayingChanged, may never reach a collector.
     */
    private val _audioState: MutableStateFlow<LevelAudioState> =
        MutableStateFlow(LevelAudioState.Initial)
    val audioState= _audioState.asStateFlow()
    /**
     * The running progress loop, or null before the first launch; it is replaced on each launch,
     * never reused.
     */
    private var progressJob: Job? = null

    /**
     * Registering here means callbacks arrive from the first item loaded onward.
     */
    init {
        exoPlayer.addListener(this)
    }
    /**
     * Stops and empties the queue, but leaves the repeat mode and the listener in place.
     */
    fun resetPlayer(){
        exoPlayer.stop()
        exoPlayer.clearMediaItems()
    }
    fun addMediaItem(mediaItem: MediaItem,isFirstScroll:Boolean=false) {
        exoPlayer.playWhenReady = true
        // A single item with repeat off plays once and reaches STATE_ENDED, which publishes Ended.
        exoPlayer.repeatMode = Player.REPEAT_MODE_OFF
        exoPlayer.setMediaItem(mediaItem)
        Log.d(TAG, "addMediaItem: ${exoPlayer.currentMediaItem}")
        exoPlayer.prepare()
        // pause() sets playWhenReady back to false, so the first item is prepared and buffers
        // without sound.
        if (isFirstScroll){
            exoPlayer.pause()
        }else{
            exoPlayer.play()
        }
    }

    fun setMediaItemList(mediaItems: List<MediaItem>,currentIndex:Int) {
        exoPlayer.setMediaItems(mediaItems)
        // The list loops, and max clamps a negative index to 0; for example, -1 starts at the
        // first item.
        exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
        exoPlayer.seekToDefaultPosition(max(currentIndex, 0))
        exoPlayer.prepare()
      exoPlayer.play()

    }
    fun playAudio(url:String){
// A URI-only item has empty metadata, so the track built in onIsPlayingChanged gets the string
// "null" for its name.
val mediaItem = MediaItem.fromUri(url)
     exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()
        exoPlayer.play()
    }

    /** Plays a streamed video (the workout player) in the given view, titled with the activity's name. */
    fun playVideo(playerView: PlayerView?, url: String, context: Context, title: String) {
        // With a null view the video still plays but is shown nowhere; the view is bound before
        // the item loads.
        playerView?.player = exoPlayer
        addMediaItem(MediaItem.Builder().setUri(url).setMediaMetadata(MediaMetadata.Builder().setTitle(title).build()).build())
    }

    /** Plays a downloaded video from the app's storage; url is the file's path. */
    fun playDownloadedVideos(playerView: PlayerView?, url: String, context: Context) {
        playerView?.player = exoPlayer
        // The url is treated as a local path and turned into a file URI.
        addMediaItem(MediaItem.fromUri(Uri.fromFile(File(url))))
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            ExoPlayer.STATE_BUFFERING -> _audioState.value = LevelAudioState.Buffering(
                exoPlayer.currentPosition
            )

            // Duration is in milliseconds and is C.TIME_UNSET while it is unknown.
            ExoPlayer.STATE_READY -> _audioState.value = LevelAudioState.Ready(
                exoPlayer.duration
            )
            // Idle is published as Buffering at the current position, the same as the buffering
            // state.
            ExoPlayer.STATE_IDLE -> _audioState.value = LevelAudioState.Buffering(
                exoPlayer.currentPosition
            )

            Player.STATE_ENDED -> _audioState.value= LevelAudioState.Ended

            else -> Unit
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        _audioState.value = LevelAudioState.Playing(isPlaying)
        // A current item always has metadata, so this runs whenever an item is loaded and replaces
        // the Playing value set just above; missing extras give "" or 0.
        exoPlayer.currentMediaItem?.mediaMetadata?.let { mediaMetadata ->

            _audioState.value = LevelAudioState.CurrentPlaying(
                Track(
                    trackId = exoPlayer.currentMediaItem?.mediaId?:"",
                    trackName = (exoPlayer.currentMediaItem?.mediaMetadata?.displayTitle ?: exoPlayer.currentMediaItem?.mediaMetadata?.title).toString(),
                    trackImageUrl = exoPlayer.currentMediaItem?.mediaMetadata?.artworkUri.toString(),
                    coachName = exoPlayer.currentMediaItem?.mediaMetadata?.artist.toString(),
                    trackType = exoPlayer.currentMediaItem?.mediaMetadata?.extras?.getString("ActivityType") ?:"",
                    isSeries = exoPlayer.currentMediaItem?.mediaMetadata?.extras?.getInt("IsTrackSeries") ?:0,
                    isFromDownloads = exoPlayer.currentMediaItem?.mediaMetadata?.extras?.getInt("IsTrackFromDownloads") ?:0,
                    isPaid = exoPlayer.currentMediaItem?.mediaMetadata?.extras?.getInt("isTrackPaid") ?:0
                )
            )
        }
        // When playback stops, only a Playing(false) state is published here.
        if (isPlaying) {
            launchProgressUpdate()
        } else {
            stopProgressUpdate()
        }
    }

    /**
     * selectedIndex is read only for SelectedAudioChange, and seekPosition only for SeekTo, in
     * milliseconds.
     */
    suspend fun onPlayerEvents(
        playerEvents: PlayerEvents,
        selectedIndex: Int = 0,
        seekPosition: Long = 0
    ) {
        when (playerEvents) {
            PlayerEvents.Backward -> exoPlayer.seekToPrevious()
            // Uses the player's own seek-forward increment, unlike SeekForward, which jumps a
            // fixed 10000 ms.
            PlayerEvents.Forward -> exoPlayer.seekForward()
            PlayerEvents.SeekToNext -> exoPlayer.seekToNext()
            PlayerEvents.SeekTo -> exoPlayer.seekTo(seekPosition)
            PlayerEvents.PlayPause -> {
                playORPause()
            }
            PlayerEvents.SelectedAudioChange -> {
                when (selectedIndex) {
                    // Tapping the item that is already current toggles it; any other index jumps
                    // to that item's default start.
                    exoPlayer.currentMediaItemIndex -> playORPause()
                    else -> {
                        exoPlayer.seekToDefaultPosition(max(selectedIndex, 0))
                        _audioState.value = LevelAudioState.Playing(isPlaying = true)
                        // startProgressUpdate never returns, so it runs in its own coroutine and
                        // this call to onPlayerEvents returns.
                        launchProgressUpdate()
                    }
                }
            }
            is PlayerEvents.ChangeRepeatMode -> {
                exoPlayer.repeatMode = playerEvents.repeatMode
            }

            is PlayerEvents.PlaybackSpeed -> {
                exoPlayer.setPlaybackParameters(
                    PlaybackParameters(playerEvents.speed)
                )
            }

            is PlayerEvents.UpdateProgress -> {
                // newProgress is a fraction of the duration; for example, 0.25 of 200000 ms seeks
                // to 50000 ms.
                exoPlayer.seekTo((exoPlayer.duration * playerEvents.newProgress).toLong())
            }
            PlayerEvents.SeekForward-> {exoPlayer.seekTo(exoPlayer.currentPosition + 10000L)}
            // From 4000 ms this requests -6000 ms.
            PlayerEvents.SeekBackward -> {exoPlayer.seekTo(exoPlayer.currentPosition - 10000L)}


        }
    }

    private suspend fun playORPause() {
        // Decides by isPlaying, not playWhenReady, so a buffering player with play requested takes
        // the play branch again.
        if (exoPlayer.isPlaying) {
            Log.d(TAG, "playORPause: pause")
            exoPlayer.pause()
            _audioState.value = LevelAudioState.Playing(isPlaying = false)
        } else {
            Log.d(TAG, "playORPause: ${exoPlayer.currentMediaItem}")

            exoPlayer.play()
            _audioState.update { LevelAudioState.Playing(isPlaying = true) }
            // startProgressUpdate never returns, so it runs in its own coroutine while the caller
            // continues.
            launchProgressUpdate()
        }
    }

    private fun launchProgressUpdate() {
        // Cancelling first keeps repeated play events from stacking several loops that publish at
        // once.
        progressJob?.cancel()
        // Runs on the main thread, so each read of the player happens there.
        progressJob = GlobalScope.launch(Dispatchers.Main) {
            startProgressUpdate()
        }
    }

    // Publishes the playback progress every 500 ms; never returns.
    private suspend fun startProgressUpdate() {
        // The first snapshot comes 500 ms after launch, and the loop ends only when the job is
        // cancelled while it waits in delay.
        while (true) {
            delay(500L)
            _audioState.value = LevelAudioState.Progress(
                progress=exoPlayer.currentPosition,
                duration = exoPlayer.duration,
                isPlaying = exoPlayer.isPlaying
                    ,
                playbackSpeed = exoPlayer.playbackParameters.speed,
                repeatMode = exoPlayer.repeatMode,
                isBuffering =  exoPlayer.isLoading ,
                track = Track(
                    trackId = exoPlayer.currentMediaItem?.mediaId ?:"",
                    trackName = (exoPlayer.currentMediaItem?.mediaMetadata?.displayTitle ?: exoPlayer.currentMediaItem?.mediaMetadata?.title).toString(),
                    trackImageUrl = exoPlayer.currentMediaItem?.mediaMetadata?.artworkUri.toString(),
                    coachName = exoPlayer.currentMediaItem?.mediaMetadata?.albumArtist.toString(),
                    trackType = exoPlayer.currentMediaItem?.mediaMetadata?.extras?.getString("ActivityType") ?:"",
                    isPaid = exoPlayer.currentMediaItem?.mediaMetadata?.extras?.getInt("isTrackPaid") ?:0
                    )
            )
        }
    }

    /**
     * Publishes the paused state only.
     */
    private fun stopProgressUpdate() {
        _audioState.value = LevelAudioState.Playing(isPlaying = false)
    }
}
