/*
 * A callback that passes each music screen event it receives straight to the view model's onEvent.
 */
package level.game.utils

import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel

class MusicScreenEventForwarder(private val receiver: MusicViewModel) : (MusicScreenEvents) -> Unit {
    override fun invoke(p1: MusicScreenEvents) {
        receiver.onEvent(p1)
    }
}
