/*
 * Builds a no-argument callback that opens the activity delete dialog through LevelContext. The
 * dialog's confirm action is a DeleteMeditationAction bound to the downloaded activity held in the
 * given state.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

class DeleteDownloadedMeditationAction(
            private val downloadedActivity: State<ActivityResponse?>,
            private val levelContext: LevelContext,
            private val meditationViewModel: MeditationViewModel,
            private val context: Context
        ) : () -> Unit {
            override fun invoke() {
                // The state is read when the callback runs, not when it is built, so the dialog
                // targets the activity held at click time. A null value leaves the dialog closed.
                val activity = downloadedActivity.value
                if (activity != null) {
                    levelContext.toggleActivityDeleteDialog(
                        isVisible = true,
                        confirmAction = DeleteMeditationAction(
                            meditationViewModel = meditationViewModel,
                            context = context,
                            activity = activity
                        )
                    )
                }
            }
        }
