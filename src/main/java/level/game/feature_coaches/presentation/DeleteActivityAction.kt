/*
 * Binds the delete callback to a context and activity so it can run later with no arguments, as
 * DeleteActivityHandler does with the delete dialog.
 */
package level.game.feature_coaches.presentation

import android.content.Context

import level.game.level_core.domain.ActivityResponse

internal class DeleteActivityAction(
    private val deleteActivity: (Context, ActivityResponse) -> Unit,
    private val context: Context,
    private val activity: ActivityResponse
) : Function0<Unit> {
    override fun invoke() {
        deleteActivity.invoke(context, activity)
    }
}
