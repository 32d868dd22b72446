/*
 * Ensures playback is running when a series item is played and tells the meditation view model
 * which item it was.
 */
package level.game.utils

import android.util.Log
import androidx.compose.runtime.MutableState
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.domain.ActivityResponse

/**
	 * Callback invoked when an item from the series is played.
	 */
internal class SeriesItemPlayedListener(
	private val audioPlayerViewModel: AudioViewModel,
	private val meditationViewModel: MeditationViewModel,
	private val isFirstPlay: MutableState<Boolean>
) : Function1<ActivityResponse, Unit> {
	override fun invoke(it: ActivityResponse) {
		Log.d("LevelPlayerListener", "onSeriesItemPlayed: ${it.activityUrl}")
							// Guarded so that the toggle never pauses a player that is already
							// playing.
							if(!audioPlayerViewModel.isPlaying) {
								audioPlayerViewModel.playOrPause()
							}
							// Clears the caller-owned first-play flag.
							isFirstPlay.value = false
							meditationViewModel.onEvent(
								MeditationScreenEvents.OnSeriesItemPlayed(it)
							)
							// Clears the completed flag after the item event has been sent.
							audioPlayerViewModel.setIsCompletedToFalse()

	}
}
