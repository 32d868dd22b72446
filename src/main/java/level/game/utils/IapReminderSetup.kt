/*
 * When the screen state has no purchased IAP data yet, this requests those details, passing the
 * user's premium status, and sets two default reminders. Once data is present, run does nothing.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_iap.presentation.IapSectionEvents
import level.game.feature_iap.presentation.IapViewModel
import level.game.feature_iap.presentation.PurchasesIapScreenState
import level.game.feature_reminder.presentation.ReminderViewModel
import level.game.level_core.components.LevelContext

internal class IapReminderSetup(
    private val iapViewModel: IapViewModel,
    private val iapId: String?,
    private val levelContext: LevelContext,
    private val reminderViewModel: ReminderViewModel,
    private val purchasesIapScreenState: State<PurchasesIapScreenState>
) {
    fun run() {
        val purchasesState = purchasesIapScreenState.value
        if (purchasesState.purchasedIapData == null) {
            iapViewModel.onEvent(
                IapSectionEvents.GetPurchasedIapDetails(
                    iapId.toString(),
                    levelContext.userPremiumStatus.value
                )
            )
            // The three lists are parallel: index 0 pairs 08:00 AM, Meditation and id 99, and
            // index 1 pairs 08:00 PM, Sleep Story and id 100. They are passed as times, ids, then
            // names.
            val listOfDataString = listOf("08:00 AM", "08:00 PM")
            val listOfNotificationNames = listOf("Meditation", "Sleep Story")
            val listOfNotificationIds = listOf(99, 100)
            reminderViewModel.setDefaultReminders(
                listOfDataString,
                listOfNotificationIds,
                listOfNotificationNames
            )
        }
    }
}
