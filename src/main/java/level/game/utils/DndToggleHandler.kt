/*
 * Turns a Boolean toggle into an OnDndModeToggled event for the MeditationViewModel, with a
 * ShowDndPermissionAction attached as the onGivePermission callback.
 */
package level.game.utils

import android.content.Context
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext

class DndToggleHandler(
        private val meditationViewModel: MeditationViewModel,
        private val levelContext: LevelContext,
        private val context: Context
    ) : (Boolean) -> Unit {
        override fun invoke(enabled: Boolean) {
            meditationViewModel.onEvent(
                MeditationScreenEvents.OnDndModeToggled(
                    toggledTo = enabled,
                    onGivePermission = ShowDndPermissionAction(levelContext, context)
                )
            )
        }
    }
