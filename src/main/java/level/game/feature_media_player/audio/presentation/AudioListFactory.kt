package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import level.game.feature_media_player.audio.data.Track

//initialize mutableState with emptyList if you want an empty list with mutable State

class AudioListFactory : () -> MutableState<List<Track>> {
    /**
     * Every call builds a new state holder that starts as an empty list, so callers never share
     * one list state.
     */
    override fun invoke(): MutableState<List<Track>> {
        //empty list
        return mutableStateOf(emptyList())
    }

}
