/*
 * Callable object that shares the workout fixed at construction by passing it, with the stored
 * Context, to the share callback.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.level_core.domain.ActivityResponse

internal class CategoryScreenContentShareLambda(
    private val onShareActivity: (Context, ActivityResponse) -> Unit,
    val context: Context,
    val workout: ActivityResponse
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        // The passed activity is unused.
        onShareActivity(context, workout)
    }
}
