package level.game.feature_breathwork.presentation

import android.content.Context
import level.game.level_core.domain.ActivityResponse

/**
 * Only emits a DeleteActivity event. The deletion happens wherever onEvents is handled.
 */
class DeleteActivityClick(private val onEvents: (BreathworkEvents) -> Unit):(Context, ActivityResponse)->Unit{
    override fun invoke(contex: Context, activity: ActivityResponse) {
        onEvents.invoke(BreathworkEvents.DeleteActivity(contex,activity))
    }
}
