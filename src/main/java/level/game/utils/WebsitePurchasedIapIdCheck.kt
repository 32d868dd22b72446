/*
 * Reads websitePurchasedIapId from the current Today screen state value and returns nothing.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_today.presentation.states.TodayScreenState

suspend fun websitePurchasedIapIdCheck(
    todayScreenState: State<TodayScreenState>
) {
    todayScreenState.value.websitePurchasedIapId
}
