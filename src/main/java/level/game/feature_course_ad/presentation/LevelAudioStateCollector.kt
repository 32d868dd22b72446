/*
 * Watches audio player states and, only when playback ends, resets the player and clears the
 * page's loading and playing flags; every other state is ignored.
 */
package level.game.feature_course_ad.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.feature_media_player.common.LevelAudioState

class LevelAudioStateCollector(
    private val viewModel: CourseViewModel,
) : FlowCollector<LevelAudioState> {
    override suspend fun emit(value: LevelAudioState) {
        if (value == LevelAudioState.Ended) {
            viewModel.levelPlayerListener.resetPlayer()
            viewModel._coursePageState.update {
                it.copy(
                    isLoadingCourseAd = false,
                    isPlaying = false
                )
            }
        }
    }
}
