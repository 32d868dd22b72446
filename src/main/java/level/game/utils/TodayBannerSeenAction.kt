/*
 * Marks a Today banner item as seen. It forwards the item string, a context and the premium status
 * id, which is read again on each call.
 */
package level.game.utils

import android.content.Context
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelUserType

class TodayBannerSeenAction (private val todayViewModel: TodayViewModel,private val context: Context, private val levelContext: LevelContext) : (String) -> Unit {
    override fun invoke(it: String) {
        todayViewModel.todayBannerItemSeen(it, context, levelContext.userPremiumStatus.value.id)
    }
}
