package level.game.feature_breathwork.presentation

import android.content.Context
import level.game.level_core.domain.ActivityResponse

/**
 * Emits a share event carrying both the context and the activity.
 */
class ShareActivityClick(private val onEvents: (BreathworkEvents) -> Unit): (Context, ActivityResponse) ->Unit{
    override fun invoke(contex: Context, activity: ActivityResponse) {
        onEvents.invoke(BreathworkEvents.ShareParticularBreathework(contex,activity))
    }
}
