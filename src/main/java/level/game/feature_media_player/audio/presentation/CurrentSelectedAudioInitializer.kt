/*
 * Each invoke wraps a newly default-constructed Track in its own MutableState, so separate callers
 * never share the Track instance or its holder.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import level.game.feature_media_player.audio.data.Track

internal data object CurrentSelectedAudioInitializer : () -> MutableState<Track> {
    override fun invoke(): MutableState<Track> = mutableStateOf(Track())
}
