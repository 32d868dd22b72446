/*
 * A suspend effect that asks the hall-of-fame view model to load profile data for the given user
 * id.
 */
package level.game.utils

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import level.game.feature_hall_of_fame.presentation.HallOfFameEvents
import level.game.feature_hall_of_fame.presentation.HallOfFameViewModel

internal class LoadProfileEffect(private val userId: String,
                                private val viewModel: HallOfFameViewModel,
                                private val context: Context,) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An empty id sends no event, so nothing is loaded.
        if (userId.isNotEmpty()) {
            viewModel.onEvents(HallOfFameEvents.LoadProfileData(userId, context))
        }
    }

}
